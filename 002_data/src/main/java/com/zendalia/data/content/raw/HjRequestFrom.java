/*
 * Constant order fixes each source's number, so reordering changes what is sent.
 */
package com.zendalia.data.content.raw;

/**
 * 请求方来源, sent as from=0..7.
 */
public enum HjRequestFrom {
	hj_default, hj_gamedetial, hj_more, hj_gamecenter, hj_album, hj_tag, hj_search, hj_floating
}
