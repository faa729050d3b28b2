/*
 * Shows a day-hours-minutes-seconds countdown built from CountDownItem digit views and a day icon,
 * all looked up from an inflated layout. setCountDownView stores the remaining seconds, applies
 * colours and icon, and (re)starts a single runnable through the application's post methods. Each
 * run takes one second off the stored value, splits it into units, and writes one digit per item.
 * It then reposts itself a second later. When a run finds the count at zero it raises the
 * billboard end event through GameListenerManager and stops reposting, and exit cancels any
 * pending run.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.Utils;

public class CountDownViewGroup extends RelativeLayout {
    private static final String TAG = "CountDownView";
    /**
     * Remaining seconds, set by setCountDownView and decremented by the runnable, which stops only
     * when this equals zero.
     */
    private long mSeconds;
    /**
     * Opaque ARGB colours applied as soon as the children are found, before any caller sets its
     * own.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = 0xFFF35916;
    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFD;

    private CountDownItem mDayItem;
    private CountDownItem mHoursH;
    private CountDownItem mHoursL;
    private CountDownItem mMinutesH;
    private CountDownItem mMinutesL;
    private CountDownItem mSecondsH;
    private CountDownItem mSecondsL;
    private ImageView mDayIconImg;

    private TextView mColonLeft;
    private TextView mColonRight;

    public CountDownViewGroup(Context context) {
        this(context, null);
    }

    public CountDownViewGroup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountDownViewGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(context, GameSdkR.layout.zzz_count_down_view, this);
        // inflate() finishes the children only; a group made in code gets no onFinishInflate call.
        onFinishInflate();
    }

    /**
     * The children come from the layout inflated in the constructor. They must be looked up here
     * before any colour or number is applied. The constructor calls it, and a layout holding the
     * group calls it again, which looks the same children up again.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initDayView();
        initDayImageIcon();
        initHoursViews();
        initMinutesViews();
        initSecondsViews();
        initColon();
        // Applying defaults here means the digits have colours even if setCountDownView is never
        // called.
        initCountItemViewColor(DEFAULT_BACKGROUND_COLOR, DEFAULT_TEXT_COLOR, "");
    }

    private void initDayView() {
        mDayItem = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_day);
    }

    private void initDayImageIcon() {
        mDayIconImg = (ImageView)findViewById(GameSdkR.id.zzz_count_down_day_img);
    }

    private void initHoursViews() {
        mHoursH = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_hours_h);
        mHoursL = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_hours_l);
    }

    private void initMinutesViews() {
        mMinutesH = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_minis_h);
        mMinutesL = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_minis_l);
    }

    private void initSecondsViews() {
        mSecondsH = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_seconds_h);
        mSecondsL = (CountDownItem)findViewById(GameSdkR.id.zzz_count_down_seconds_l);
    }

    private void initColon() {
        mColonLeft = (TextView)findViewById(GameSdkR.id.zzz_count_down_hours_minis_split_text);
        mColonRight = (TextView)findViewById(GameSdkR.id.zzz_count_down_minis_seconds_split_text);
    }

    public void setCountDownView(
            final long seconds,
            final int backgroundColor,
            final int textColor,
            String icon) {
        mSeconds = seconds;
        initCountItemViewColor(backgroundColor, textColor, icon);
        // Removing the pending run first keeps a single chain alive, so repeated calls do not make
        // the count drop twice per second.
        GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
        // The first run happens at once and already subtracts one, so 90 seconds first shows 0,
        // 00:01:29.
        GameSdkApplication.getInstance().post(mCountDownRunnable);
    }

    private void initCountItemViewColor(int backgroundColor, int textColor, String icon) {
        mDayItem.initColor(backgroundColor, textColor);
        mHoursH.initColor(backgroundColor, textColor);
        mHoursL.initColor(backgroundColor, textColor);
        mMinutesH.initColor(backgroundColor, textColor);
        mMinutesL.initColor(backgroundColor, textColor);
        mSecondsH.initColor(backgroundColor, textColor);
        mSecondsL.initColor(backgroundColor, textColor);

        // The colons take the card background colour, not the digit text colour.
        mColonLeft.setTextColor(backgroundColor);
        mColonRight.setTextColor(backgroundColor);

        // The icon string is decoded as base64 into the bitmap for the day image.
        mDayIconImg.setImageBitmap(Utils.base64ToBitmap(icon));
    }

    /**
     * One shared instance, so removeCallbacks can match and cancel it.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Zero is tested before subtracting: from 1, one run shows all zeros and reposts, and
            // the next run a second later raises the end event.
            if (mSeconds == 0) {
                // Countdown finished
                GameListenerManager.onEvent(GameListenerManager.BILLBOARD_COUNT_DOWN_END);
                return;
            }

            mSeconds -= 1;

            long[] time = new long[3];
            // Index 0 is seconds, 1 is minutes, 2 is total hours; 93784 gives seconds 4, minutes
            // 3, hours 26.
            time[0] = mSeconds % 60;
            time[1] = mSeconds / 60 % 60;
            time[2] = mSeconds / 60 / 60;

            initCountDownNumber(time[2], time[1], time[0]);

            GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, 1000);
        }
    };

    /**
     * Hours 26, minutes 3, seconds 4 show day 1, hours 0 2, minutes 0 3, seconds 0 4; more than 9
     * days shows a multi-digit string in the single day item.
     */
    private void initCountDownNumber(long hour, long minutes, long seconds) {
        mDayItem.setText(String.valueOf(hour/24));
        mHoursH.setText(String.valueOf((hour%24)/10));
        mHoursL.setText(String.valueOf((hour%24)%10));

        mMinutesH.setText(String.valueOf((minutes%60)/10));
        mMinutesL.setText(String.valueOf((minutes%60)%10));

        mSecondsH.setText(String.valueOf((seconds%60)/10));
        mSecondsL.setText(String.valueOf((seconds%60)%10));

    }

    /**
     * Cancels the pending tick; after this the end event is not raised unless setCountDownView
     * starts the countdown again.
     */
    public void exit() {
        GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
    }
}
