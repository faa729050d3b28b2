/*
 * Holds the message type names and groups them into five lowercase lists, built once in the static
 * initializer. isMessageType checks a name against the full list, ignoring case. MessageCommon
 * uses it to reject messages of unknown types.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MessageType {
//	消息类型：
//	custom表示自定义的消息
//	ATickExpire表示账户a币过期的消息
//	ATickGive表示账户a币充值成功的消息
//	PointGive表示账户积分充值成功的消息
//	msgPush（推送消息）
//	msgInstalled（安装成功的消息）
//	msgFavor（收藏更新的消息）
//	expire（a币过期的消息）
//	give（a币或积分充值成功的消息）
	
	public static final String CUSTOM = "custom";
	/**
	 * These names keep mixed case for readability; every list stores them lowercased.
	 */
	public static final String A_TICK_EXPIRE = "ATickExpire";
	public static final String A_TICK_GIVE = "ATickGive";
	public static final String POINT_GIVE = "PointGive";
	
	private static final String MSG_PUSH = "msgPush";
	private static final String MSG_INSTALLED = "msgInstalled";
	private static final String MSG_FAVOR = "msgFavor";
	protected static final String MSG_TEXT = "msgText";
	private static final String GIFT_GIVE = "giftGive";
	
	public static final String EXPIRE = "expire";
	public static final String GIVE = "give";
	/**
	 * subscribeDownload is added to none of the lists below, so isMessageType returns false for
	 * it.
	 */
	public static final String SUBSCRIBE_DOWNLOAD = "subscribeDownload";
	public static final String GAME_TICKET_EXPIRE = "gameTickExpire";
	
	/**
	 * Each list is a fixed set of lowercased names, filled once and not changed by the code shown.
	 */
	private static ArrayList<String> sMessageTypeList;
	/**
	 * This list has the same twelve entries as sMessageTypeList.
	 */
	private static ArrayList<String> sMessageNotificationTypeList;  // 需要在状态栏显示通知的消息类型
	/**
	 * Nine entries: every known type except msgPush, msgInstalled and msgFavor. It equals the
	 * system list plus the custom list.
	 */
	private static ArrayList<String> sMyMessageTypeList;
	/**
	 * Seven entries: the account and game-ticket types, without custom, msgText or the three
	 * push-style types.
	 */
	private static ArrayList<String> sSystemMessageTypeList;
	/**
	 * Two entries: custom and msgText.
	 */
	private static ArrayList<String> sCustomMessageTypeList;
	
	static {
		// The static block runs at class initialisation, so the lists are complete before any
		// static method can be called.
		initMessageTypeList();
		initMessageNotificationTypeList();
		initMyMessageTypeList();
		initSystemMessageTypeList();
		initCustomMessageTypeList();
	}
	
	private static void initMessageTypeList() {
		sMessageTypeList = new ArrayList<String>();
		sMessageTypeList.add(toLowerCase(CUSTOM));
		sMessageTypeList.add(toLowerCase(A_TICK_EXPIRE));
		sMessageTypeList.add(toLowerCase(A_TICK_GIVE));
		sMessageTypeList.add(toLowerCase(POINT_GIVE));
		sMessageTypeList.add(toLowerCase(MSG_PUSH));
		sMessageTypeList.add(toLowerCase(MSG_INSTALLED));
		sMessageTypeList.add(toLowerCase(MSG_FAVOR));
		sMessageTypeList.add(toLowerCase(EXPIRE));
		sMessageTypeList.add(toLowerCase(GIVE));
		sMessageTypeList.add(toLowerCase(MSG_TEXT));
		sMessageTypeList.add(toLowerCase(GIFT_GIVE));
		sMessageTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
	}
	
	private static void initMessageNotificationTypeList() {
		sMessageNotificationTypeList = new ArrayList<String>();
		sMessageNotificationTypeList.add(toLowerCase(CUSTOM));
		sMessageNotificationTypeList.add(toLowerCase(A_TICK_EXPIRE));
		sMessageNotificationTypeList.add(toLowerCase(A_TICK_GIVE));
		sMessageNotificationTypeList.add(toLowerCase(POINT_GIVE));
		sMessageNotificationTypeList.add(toLowerCase(MSG_PUSH));
		sMessageNotificationTypeList.add(toLowerCase(MSG_INSTALLED));
		sMessageNotificationTypeList.add(toLowerCase(MSG_FAVOR));
		sMessageNotificationTypeList.add(toLowerCase(EXPIRE));
		sMessageNotificationTypeList.add(toLowerCase(GIVE));
		sMessageNotificationTypeList.add(toLowerCase(MSG_TEXT));
		sMessageNotificationTypeList.add(toLowerCase(GIFT_GIVE));
		sMessageNotificationTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
	}
	
	private static void initMyMessageTypeList() {
		sMyMessageTypeList = new ArrayList<String>();
		sMyMessageTypeList.add(toLowerCase(CUSTOM));
		sMyMessageTypeList.add(toLowerCase(A_TICK_EXPIRE));
		sMyMessageTypeList.add(toLowerCase(A_TICK_GIVE));
		sMyMessageTypeList.add(toLowerCase(POINT_GIVE));
		sMyMessageTypeList.add(toLowerCase(EXPIRE));
		sMyMessageTypeList.add(toLowerCase(GIVE));
		sMyMessageTypeList.add(toLowerCase(MSG_TEXT));
		sMyMessageTypeList.add(toLowerCase(GIFT_GIVE));
		sMyMessageTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
	}
	
	private static void initSystemMessageTypeList() {
		sSystemMessageTypeList = new ArrayList<String>();
		sSystemMessageTypeList.add(toLowerCase(A_TICK_EXPIRE));
		sSystemMessageTypeList.add(toLowerCase(A_TICK_GIVE));
		sSystemMessageTypeList.add(toLowerCase(POINT_GIVE));
		sSystemMessageTypeList.add(toLowerCase(EXPIRE));
		sSystemMessageTypeList.add(toLowerCase(GIVE));
		sSystemMessageTypeList.add(toLowerCase(GIFT_GIVE));
		sSystemMessageTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
	}
	
	private static void initCustomMessageTypeList() {
		sCustomMessageTypeList = new ArrayList<String>();
		sCustomMessageTypeList.add(toLowerCase(CUSTOM));
		sCustomMessageTypeList.add(toLowerCase(MSG_TEXT));
	}
	
	public static boolean isMessageType(String messageType) {
		// Empty or null input is rejected first, which also keeps toLowerCase from being called on
		// null.
		if (TextUtils.isEmpty(messageType)) {
			return false;
		}
		String lcType = toLowerCase(messageType);
		// The comparison ignores case on both sides. For example, "ATICKEXPIRE" becomes
		// "atickexpire", which matches the stored A_TICK_EXPIRE entry.
		return sMessageTypeList.contains(lcType);
	}
	
	private static String toLowerCase(String messageType) {
		// Locale.US keeps lowercasing stable on every device; under a Turkish default locale, the
		// "I" in "msgInstalled" would become a dotless i and fail to match.
		return messageType.toLowerCase(Locale.US);
	}
	
}
