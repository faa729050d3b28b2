/*
 * Holds one event-list row: a type code, the parsed item, and the item's index within the JSON
 * array it came from.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

public class EventListData {
    public static final int EVENT = 1;
    public static final int LOTTERY = 2;
    public static final int DAILY_SIGN = 3;
    public static final int COST_BILLBOARD = 4;

    /**
     * One of the four constants above, though the parser only ever sets EVENT or LOTTERY.
     */
    public int mType;
    public EventBaseData mData;
    public int mPosition;

    public static class EventBaseData {
        public String mName;
        public String mUrl;
        public String mImageUrl;
        public String mEventId;

    }

    public static class EventItem extends EventBaseData {
        public boolean mIsShowRecharge;
        public String mActiveProgress;
    }

    public static class LotteryItem extends EventBaseData {

    }

}
