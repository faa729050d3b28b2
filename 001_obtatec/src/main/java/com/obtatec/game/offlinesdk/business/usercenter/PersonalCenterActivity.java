/*
 * Shows the personal-center dialog with the user's avatar, the account name and links to welfare,
 * events and customer service. It keeps the avatar and name current while the dialog is open.
 * onCreate builds the views, then registers a listener for login-success and icon-downloaded
 * events. The listener posts a Runnable through GameSdkApplication for each event instead of
 * touching views in the callback. The icon fetched after a login is kept in mUserIcon and passed
 * to recycleBitmap on the next fetch and in onDestroy, where the listener is also removed.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.statis.StatisHelper;

public class PersonalCenterActivity extends DialogThemeBaseActivity {

    
    private ImageView mUserIconView;
    private TextView mNameView; 
    private GameListener mGameListener;
    /**
     * This holds only the bitmap from getUserIcon; the icons set in initView and on icon download
     * are not stored here.
     */
    private Bitmap mUserIcon;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_personal_center_activity);
        StatisHelper.get().send("个人中心", "显示个人中心");
        initTitle(Utils.getString(GameSdkR.string.zzz_personal_center));
        hideBackView();
        initView();
        // initGameListener must run first, or addGameListener would register a null listener.
        initGameListener();
        addGameListener();
    }
    
    protected void addGameListener() {
        GameListenerManager.addListener(mGameListener, new int[] {
            GameListenerManager.LOGIN_SUCCESS,
            GameListenerManager.ACCOUNT_ICON_DOWNLOADED
        });
    }

    private void initView() {
        mUserIconView = (ImageView) findViewById(GameSdkR.id.zzz_user_icon);
        mUserIconView.setImageBitmap(AccountManager.getUserIcon());
        mNameView = (TextView) findViewById(GameSdkR.id.zzz_user_name);
        String account = AccountManager.getAccountName();
        // The account name is shown only when it is non-empty and the game hall is logged on. For
        // example, a stored name without a hall logon still shows the go-to-login prompt.
        String name = (!TextUtils.isEmpty(account) && FloatWindowService.isLogonGameHall()) ? account
                : getString(GameSdkR.string.zzz_offline_goto_login);
        mNameView.setText(name);
        View welfare = findViewById(GameSdkR.id.zzz_personal_center_welfare);
        View event = findViewById(GameSdkR.id.zzz_personal_center_event);
        View service = findViewById(GameSdkR.id.zzz_personal_center_customer_service);
        mUserIconView.setOnClickListener(mOnClickListener);
        mNameView.setOnClickListener(mOnClickListener);
        welfare.setOnClickListener(mOnClickListener);
        event.setOnClickListener(mOnClickListener);
        service.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Tapping either the avatar or the name opens the mine screen, and the tapped view is
            // passed along.
            if (id == GameSdkR.id.zzz_user_icon || id == GameSdkR.id.zzz_user_name) {
                Utils.gotoMineActivity(PersonalCenterActivity.this, v);
            } else if (id == GameSdkR.id.zzz_personal_center_welfare) {
                Utils.gotoGameGiftActivity("个人中心");                
            } else if (id == GameSdkR.id.zzz_personal_center_event) {
                Utils.gotoEventListActivity("个人中心");
            } else if (id == GameSdkR.id.zzz_personal_center_customer_service) {
                Utils.gotoServiceActivity(PersonalCenterActivity.this);
            }
        }
    };
    
    private void initGameListener() {
        mGameListener = new GameListener() {

            @Override
            public void onEvent(final int key, Object... params) {
                // The key is final so the posted Runnable can capture it; the switch runs later,
                // inside that Runnable.
                GameSdkApplication.getInstance().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        switch (key) {
                        case GameListenerManager.LOGIN_SUCCESS:
                            // A login success refreshes both the name and the icon and makes both
                            // views clickable.
                            updateUserName();
                            updateUserIcon();
                            break;
                        case GameListenerManager.ACCOUNT_ICON_DOWNLOADED:
                            // This bitmap is not stored in mUserIcon, so getUserIcon and onDestroy
                            // never pass it to recycleBitmap.
                            mUserIconView.setImageBitmap(AccountManager.getUserIcon());
                            break;
                        default:
                            break;
                        }
                    }
                });
            }
            
        };
    }
    
    private void updateUserName() {
        String accountName = AccountManager.getAccountName();
        // Unlike initView, this makes no hall-logon check, so an empty account name shows as empty
        // text instead of the login prompt.
        mNameView.setText(accountName);
        mNameView.setClickable(true);
    }

    private void updateUserIcon() {
        mUserIconView.setImageBitmap(getUserIcon());
        mUserIconView.setClickable(true);
    }

    private Bitmap getUserIcon() {
        // The previous bitmap is passed to recycleBitmap before it is replaced; on the first call
        // mUserIcon is still null.
        com.obtatec.gameservice.utils.Utils.recycleBitmap(mUserIcon);
        mUserIcon = AccountManager.getUserIcon();
        return mUserIcon;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops new events from posting updates for this destroyed
        // activity's views.
        GameListenerManager.removeListener(mGameListener);
        com.obtatec.gameservice.utils.Utils.recycleBitmap(mUserIcon);
        // The float view's hidden flag is cleared only when the shake tip has not been shown yet.
        if (!FloatWindowsManager.getInstance().hasShownShakeTip()) {
            FloatWindowService.sHidFloatView = false;
        }
    }
}
