/*
 * Turns the merged event list into rows. Each row's type picks one of two holders, which bind the
 * name, the image and, for events, a progress line into a freshly inflated item layout. Images
 * load through the shared IconsManager, with the row position stored as the view tag. Binding the
 * last row calls onFoot so the next page can be requested.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.RatioImageView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.IconsManager;
import com.obtatec.gameservice.utils.Utils;

public class EventListAdapter extends GameBaseAdapter<EventListData> {

    public EventListAdapter(AbstractGameListView<EventListData> gameListView, IconsManager iconsManager) {
        super(gameListView, iconsManager, -1);
    }

    @Override
    protected AbstractGameViewHolder createHolder() {
        return null;
    }

    /**
     * Every call inflates a new layout and builds a new holder, so convertView is returned
     * unchanged only when the item is null or its type matches no case. DAILY_SIGN and
     * COST_BILLBOARD rows use the lottery holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventListData data = getItem(position);

        if (null == data) {
            return convertView;
        }

        AbstractGameViewHolder holder;
        switch (data.mType) {
        case EventListData.EVENT:
            holder = new EventItemViewHolder();
            convertView = Utils.getInflater().inflate(GameSdkR.layout.zzz_event_list_item, null);
            holder.initView(convertView, mIconsManager);
            holder.setItemView(position, data.mData);
            break;
        case EventListData.LOTTERY:
        case EventListData.DAILY_SIGN:
        case EventListData.COST_BILLBOARD:
            holder = new LotteryItemViewHolder();
            convertView = Utils.getInflater().inflate(GameSdkR.layout.zzz_event_list_item, null);
            holder.initView(convertView, mIconsManager);
            holder.setItemView(position, data.mData);
            break;
        default:
            break;
        }

        // Binding the last row counts as reaching the end of the list and triggers the next-page
        // check.
        if (position == getCount() - 1) {
            onFoot();
        }
        return convertView;
    }

    /**
     * Binds an EventItem: its name, a banner image with a fixed default aspect ratio, and the
     * active-progress text.
     */
    private static class EventItemViewHolder extends AbstractGameViewHolder {
        private static final float DEFAULT_RATIO = 2.5538461F;
        private TextView mEventName;
        private RatioImageView mEventImage;
        private IconsManager mIconsManager;
        private TextView mActiveProgress;

        @Override
        public void initView(View convertView, IconsManager iconsManager) {
            mEventName = (TextView) convertView.findViewById(GameSdkR.id.zzz_event_name);
            mEventImage = (RatioImageView) convertView.findViewById(GameSdkR.id.zzz_event_image);
            mEventImage.setDefaultRatio(DEFAULT_RATIO);
            mActiveProgress = (TextView) convertView.findViewById(GameSdkR.id.zzz_event_active_progress);
            mIconsManager = iconsManager;
        }

        @Override
        public void setItemView(int position, Object data) {
            setText(position, (EventListData.EventItem) data);
            setImage(position, (EventListData.EventItem) data);
        }

        private void setText(int position, EventListData.EventItem data) {
            mEventName.setText(data.mName);
            mActiveProgress.setText(data.mActiveProgress);
            // The parser yields an empty string when the field is missing, and an empty string
            // hides the line instead of leaving a blank gap.
            mActiveProgress.setVisibility(data.mActiveProgress.isEmpty() ? View.GONE : View.VISIBLE);
        }

        /**
         * An invalid URL gets the default drawable directly. Otherwise the position is set as the
         * tag before the icon manager loads the bitmap, with the same drawable as placeholder.
         */
        private void setImage(int position, EventListData.EventItem data) {
            ImageView icon = mEventImage;
            String iconUri = data.mImageUrl;
            if (Utils.isUrlInvalid(iconUri)) {
                icon.setImageResource(GameSdkR.drawable.zzz_event_item_default);
                return;
            }
            icon.setTag(position);
            mIconsManager.setBitmap(position, iconUri, icon, GameSdkR.drawable.zzz_event_item_default);
        }
    }

    /**
     * Binds only the name and image, with no aspect ratio or progress line. It serves lottery,
     * daily-sign and cost-billboard rows.
     */
    private static class LotteryItemViewHolder extends AbstractGameViewHolder {
        private TextView mEventName;
        private ImageView mEventImage;
        private IconsManager mIconsManager;

        @Override
        public void initView(View convertView, IconsManager iconsManager) {
            mEventName = (TextView) convertView.findViewById(GameSdkR.id.zzz_event_name);
            mEventImage = (ImageView) convertView.findViewById(GameSdkR.id.zzz_event_image);
            mIconsManager = iconsManager;
        }

        @Override
        public void setItemView(int position, Object data) {
            // The cast needs mData to be a LotteryItem, which the parser builds for every type
            // this holder serves.
            setText(position, (EventListData.LotteryItem) data);
            setImage(position, (EventListData.LotteryItem) data);
        }

        private void setText(int position, EventListData.LotteryItem data) {
            mEventName.setText(data.mName);
        }

        private void setImage(int position, EventListData.LotteryItem data) {
            ImageView icon = mEventImage;
            String iconUri = data.mImageUrl;
            if (Utils.isUrlInvalid(iconUri)) {
                icon.setImageResource(GameSdkR.drawable.zzz_event_item_default);
                return;
            }
            icon.setTag(position);
            mIconsManager.setBitmap(position, iconUri, icon, GameSdkR.drawable.zzz_event_item_default);
        }
    }

}
