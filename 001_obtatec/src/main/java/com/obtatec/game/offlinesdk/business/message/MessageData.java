/*
 * A plain holder for one parsed message: MessageCommon.parseMessageItem fills its public fields,
 * and the list view and its view holder read them.
 */
package com.obtatec.game.offlinesdk.business.message;

public class MessageData {
	public String mId;
	public String mType;
	public String mTitle;
	public String mContent;
	
	public String mViewType;
	public String mParam;
	public String mDisplayTime;
	public long mTimeStamp;
	public long mStartTime;
	
	public String mUserName;
	public String mSource;
	public String mExtraType;
	
}
