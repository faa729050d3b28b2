/*
 * Registers every SDK activity with the shared GameSdkApplication when it is created and
 * unregisters it when destroyed, so finishAll can close all game pages. Subclasses also get a
 * title bar whose text closes the page when tapped.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

/**
 * 保存游戏页面的Activity，方便finish游戏所有的页面 
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is already set up when it is added to the
        // list.
        GameSdkApplication.getInstance().addGameActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
    
	public void initTitle(String title) {
		// Call only after setContentView with a layout that has zzz_title_name; otherwise
		// findViewById returns null and setText throws.
		TextView titleText = (TextView) this.findViewById(GameSdkR.id.zzz_title_name);
		titleText.setText(title);
		titleText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the shared list from holding destroyed activities.
        GameSdkApplication.getInstance().removeGameActivity(this);

    }
}
