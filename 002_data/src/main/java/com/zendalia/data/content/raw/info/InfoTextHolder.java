/*
 * A plain mutable holder for a single text value, with no logic of its own.
 */
package com.zendalia.data.content.raw.info;

public class InfoTextHolder {
	
	public String text;
}
