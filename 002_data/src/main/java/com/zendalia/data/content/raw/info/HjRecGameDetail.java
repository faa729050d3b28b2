/*
 * Plain holder for a game's name and package name, both starting empty.
 */
package com.zendalia.data.content.raw.info;

/**
 * 相关游戏
 */
public class HjRecGameDetail {
	public String game_name = "";
	public String package_name = "";
}
