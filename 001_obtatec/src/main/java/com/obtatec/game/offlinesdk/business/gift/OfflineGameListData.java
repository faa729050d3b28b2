/*
 * One row of the offline gift list: mType is GIFT or RECOMMEND_GAME and tells which
 * OfflineBaseData subclass mData holds, while mPosition is the row's index within its own section,
 * with 0 marking that section's first row.
 */
package com.obtatec.game.offlinesdk.business.gift;

public class OfflineGameListData {
    public int mType;
    public OfflineBaseData mData;
    public int mPosition;
    
    public static final int GIFT = 1;
    public static final int RECOMMEND_GAME = 2;
    
    static class OfflineBaseData {
        public String mGameIconUrl;
        public String mTitle;
        public String mGameId;

        private OfflineBaseData() {
        }
    }
    
    public static class GiftData extends OfflineBaseData {
        public String mGiftId;
        public int mKeyRemains;
        public int mKeyTotal;
    }
    
    public static class RecommendGameData extends OfflineBaseData {
        public String mSize;
        public String mDownloadCount;
        public String mPackageName;
        public String mDownloadUrl;
        public String mLink;
        public int mStatus;
    }
}
