/*
 * Adapter that draws the mixed rows built by OfflineGameDataManager. Gift rows get a remaining-key
 * progress bar and a grab button, and recommended-game rows get a download button. getView picks a
 * holder by row type and inflates a new layout on each call, so convertView is never reused. Each
 * holder shows its section header only on its section's first row (mPosition 0). Drawing the last
 * row calls onFoot.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.AlphaAnimImageView;
import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData.GiftData;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData.RecommendGameData;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.IconsManager;
import com.obtatec.gameservice.download.DownloadArgs;
import com.obtatec.gameservice.download.DownloadButton;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.GiftUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class OfflineGameListAdapter extends GameBaseAdapter<OfflineGameListData> {

    private static final int START = 0;

    public OfflineGameListAdapter(AbstractGameListView<OfflineGameListData> gameListView, IconsManager iconsManager) {
        super(gameListView, iconsManager, -1);
    }

    /**
     * Not used by getView here, which creates its own holder for each row type.
     */
    @Override
    protected AbstractGameViewHolder createHolder() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a null item the incoming view is returned as it is, which may itself be null.
        OfflineGameListData data = getItem(position);
        if (null == data) {
            return convertView;
        }

        AbstractGameViewHolder holder = null;
        // An unknown mType leaves convertView as it came in and returns it unbound.
        switch (data.mType) {
        case OfflineGameListData.GIFT:
            holder = new GiftViewHolder();
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied.
            convertView = Utils.getInflater().inflate(GameSdkR.layout.zzz_offline_game_gift_item, null);
            holder.initView(convertView, mIconsManager);
            holder.setItemView(position, data);
            break;

        case OfflineGameListData.RECOMMEND_GAME:
            holder = new RecommendGameViewHolder();
            convertView = Utils.getInflater().inflate(GameSdkR.layout.zzz_offline_recommend_game_item, null);
            holder.initView(convertView, mIconsManager);
            holder.setItemView(position, data);
            break;

        default:
            break;
        }

        // Checked on every call, so the last row (position 4 of 5 rows, say) calls onFoot each
        // time it is drawn, not only the first time.
        if (position == getCount() - 1) {
            onFoot();
        }

        return convertView;
    }

    /**
     * Binds one gift row; a new holder is made for every getView call, so its fields last only for
     * that binding.
     */
    private static class GiftViewHolder extends AbstractGameViewHolder {
        private View mHeadHintView;
        private View mSeperateLineView;
        private AlphaAnimImageView mGiftIcon;
        private TextView mGiftName;
        private ImageView mRemainderProgress;
        private TextView mGiftRemainderText;
        private TextView mGiftGrab;
        private GiftData mGiftData;

        private IconsManager mIconsManager;

        @Override
        public void initView(View convertView, IconsManager iconsManager) {
            mHeadHintView = convertView.findViewById(GameSdkR.id.zzz_gift_hint);
            mSeperateLineView = convertView.findViewById(GameSdkR.id.zzz_gift_seperate_line);
            mGiftIcon = (AlphaAnimImageView) convertView.findViewById(GameSdkR.id.zzz_alpha_anim_icon);
            mGiftName = (TextView) convertView.findViewById(GameSdkR.id.zzz_gift_name);
            mRemainderProgress = (ImageView) convertView.findViewById(GameSdkR.id.zzz_activation_progress);
            mGiftRemainderText = (TextView) convertView.findViewById(GameSdkR.id.zzz_gift_remainder_text);
            mGiftGrab = (TextView) convertView.findViewById(GameSdkR.id.zzz_grab_gift_btn);
            // The listener reads the GiftData from the button's tag, not from the holder, and does
            // nothing when there is no top activity.
            mGiftGrab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Object object = v.getTag();
                    if (null != object && object instanceof GiftData) {
                        Activity activity = GameSdkApplication.getInstance().getTopActivity();
                        if (null == activity) {
                            return;
                        }
                        // The click statistic is sent before opening the gift detail screen.
                        sendStatis((GiftData)object);
                        com.obtatec.game.offlinesdk.floatwindow.utils.Utils.gotoGiftDetailActivity(activity,
                                (GiftData) object);
                    }
                }
            });

            mIconsManager = iconsManager;
        }
        
        private void sendStatis(GiftData data) {
            Map<String, Object> extraInfoTagMap = new HashMap<String, Object>();
            extraInfoTagMap.put("礼包id", data.mGiftId);
            StatisHelper.get().send("单机游戏礼包", "点击领取礼包", extraInfoTagMap);
        }

        @Override
        public void setItemView(int position, Object data) {
            OfflineGameListData offlineGameListData = (OfflineGameListData) data;
            mGiftData = (GiftData) offlineGameListData.mData;

            // Only the first gift of the server's list shows the header hint; every other gift row
            // hides it with GONE, so it takes no space.
            if (0 == offlineGameListData.mPosition) {
                mHeadHintView.setVisibility(View.VISIBLE);
            } else {
                mHeadHintView.setVisibility(View.GONE);
            }

            // The icon is tagged with the adapter position, which is also the key given to
            // setBitmap together with the URL and the default drawable.
            mGiftIcon.setTag(position);
            mIconsManager.setBitmap(position, mGiftData.mGameIconUrl, mGiftIcon, GameSdkR.drawable.zzz_default_icon);
            mGiftName.setText(mGiftData.mTitle);

            setProgress(mGiftData);
            mGiftGrab.setText(Utils.getString(GameSdkR.string.zzz_offline_get_gift));
            // Set on every bind so the click handler opens this row's gift.
            mGiftGrab.setTag(mGiftData);
        }

        /**
         * Draws the bar from remaining against total keys and shows the same ratio as percentage
         * text.
         */
        private void setProgress(GiftData item) {
            GiftUtils.setGiftRemainderProgress(mRemainderProgress, item.mKeyRemains, item.mKeyTotal);
            mGiftRemainderText.setText(OfflineGameDataManager.getRemainderText(item));
        }
    }

    /**
     * Binds one recommended-game row: header hint for the first game of its section, icon, title,
     * download button state and the size and download-count line.
     */
    private static class RecommendGameViewHolder extends AbstractGameViewHolder {
        private View mHeadHintView;
        private View mHeadTopLine;
        private View mSeperateLineView;
        private AlphaAnimImageView mGameIcon;
        private TextView mGameName;
        private TextView mGameRemainderText;
        private DownloadButton mGameDownload;
        private RecommendGameData mGameData;
        private IconsManager mIconsManager;
        
        @Override
        public void initView(View convertView, IconsManager iconsManager) {
        	mHeadTopLine = convertView.findViewById(GameSdkR.id.zzz_top_blank_line);
        	mHeadHintView = convertView.findViewById(GameSdkR.id.zzz_game_hint);
            mSeperateLineView = convertView.findViewById(GameSdkR.id.zzz_recommend_seperate_line);
            mGameIcon = (AlphaAnimImageView) convertView.findViewById(GameSdkR.id.zzz_alpha_anim_icon);
            mGameName = (TextView) convertView.findViewById(GameSdkR.id.zzz_game_name);
            mGameRemainderText = (TextView) convertView.findViewById(GameSdkR.id.zzz_game_remainder_text);
            mGameDownload = (DownloadButton) convertView.findViewById(GameSdkR.id.zzz_game_download_btn);

            mIconsManager = iconsManager;
        }
        
        @Override
        public void setItemView(int position, Object data) {
            OfflineGameListData offlineGameListData = (OfflineGameListData) data;
            mGameData = (RecommendGameData) offlineGameListData.mData;

            if (0 == offlineGameListData.mPosition) {
                mHeadHintView.setVisibility(View.VISIBLE);
            } else {
                mHeadHintView.setVisibility(View.GONE);
            }

            mGameIcon.setTag(position);
            mIconsManager.setBitmap(position, mGameData.mGameIconUrl, mGameIcon, GameSdkR.drawable.zzz_default_icon);
            mGameName.setText(mGameData.mTitle);
            // The button state is refreshed on each bind from a DownloadArgs built from the game's
            // id, URL, size, package name and title.
            mGameDownload.updateButtonStatus(new DownloadArgs(mGameData.mGameId, mGameData.mDownloadUrl,
                    mGameData.mSize, mGameData.mPackageName, mGameData.mTitle));
            // Size and download count are shown as received, joined by five spaces.
            mGameRemainderText.setText(mGameData.mSize + "     " + mGameData.mDownloadCount);
        }
    }
}
