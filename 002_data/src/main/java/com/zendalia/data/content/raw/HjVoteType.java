/*
 * Declares the three kinds of object a vote can target.
 */
package com.zendalia.data.content.raw;

/**
 * 投票对象类型: picks the vote URL's path word.
 */
public enum HjVoteType {
	article, gallery, video
}
