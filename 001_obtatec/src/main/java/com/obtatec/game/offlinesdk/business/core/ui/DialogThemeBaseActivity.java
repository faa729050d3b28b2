/*
 * Serves as a base for dialog-styled screens: it wires a shared title bar and turns login success
 * events into an overridable hook. initTitle sets the title text and hooks the back button to
 * finish this activity and the close button to finish all activities through CommonApplication. A
 * listener registered in onCreate for LOGIN_SUCCESS alone is removed again in onDestroy.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.BaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

public abstract class DialogThemeBaseActivity extends BaseActivity {
    private View mBackView;
    private GameListener mGameListener = new GameListener() {
        @Override
        public void onEvent(int msg, Object... args) {
            // The message and arguments are ignored; the listener is registered only for
            // LOGIN_SUCCESS, so every call is treated as a login success.
            onLoginSuccess();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameListenerManager.addListener(mGameListener, new int[]{GameListenerManager.LOGIN_SUCCESS});
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void initTitle(String title) {
        TextView titleText = (TextView)findViewById(GameSdkR.id.zzz_title_name);
        titleText.setText(title);
        // initTitle must run after a layout with the title, back and close ids is set, since it
        // looks them up and attaches click handlers.
        initBackView();
        initCloseView();
    }

    private void initBackView() {
        mBackView = findViewById(GameSdkR.id.zzz_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Relies on initTitle having set mBackView first; INVISIBLE still keeps the button's space in
     * the bar.
     */
    protected void hideBackView() {
        mBackView.setVisibility(View.INVISIBLE);
    }

    private void initCloseView() {
        View closeView = findViewById(GameSdkR.id.zzz_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonApplication.getInstance().finishAll();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameListenerManager.removeListener(mGameListener);
    }

    /**
     * Does nothing by default; subclasses override it to react after login.
     */
    public void onLoginSuccess() {
    }
}
