/*
 * Holds the parsed recommended games. getList returns the stored list itself, which starts as an
 * empty ArrayList.
 */
package com.zendalia.data.content.raw.info;

import java.util.ArrayList;
import java.util.List;

public class RecGameList {
	private List<HjRecGameDetail> list = new ArrayList<HjRecGameDetail>();

	public List<HjRecGameDetail> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "HjRecGameList [list=" + list + "]";
	}
}
