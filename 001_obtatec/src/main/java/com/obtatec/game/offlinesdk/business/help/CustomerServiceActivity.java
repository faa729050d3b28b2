/*
 * Shows a dialog-styled help screen with up to five rows: phone, QQ, WeChat, service hours and a
 * guardianship web link. onCreate fills each row from ServerConfig values and hides any row whose
 * value is empty, except the guardianship row, which is always shown. The phone, QQ and
 * guardianship rows share one click listener that branches on the clicked row's view id. Phone
 * opens the dialer, QQ opens a chat URI, and guardianship logs a statistics event and opens the
 * link in WebViewActivity.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class CustomerServiceActivity extends DialogThemeBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GameSdkR.layout.zzz_customer_service);
		initTitle(Utils.getString(GameSdkR.string.zzz_customer_service));
		// Each setter looks up its own row by id, so these calls are independent and their order
		// only matters to the reader.
		setTelephoneView();
		setQQView();
		setWechatView();
		setServiceTimeIntervalView();
		setSuperviseView();
	}
	
	private void setTelephoneView() {
		View contentView = findViewById(GameSdkR.id.zzz_telephone);
		String phone = ServerConfig.getServicePhoneNum();
		if (TextUtils.isEmpty(phone)) {
			// With no configured number the row is hidden and gets no listener, so it can never be
			// clicked.
			contentView.setVisibility(View.GONE);
			return;
		}
		Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_telephone);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_telephone);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_detail, phone);
		// Clicks reach mOnClickListener, which matches this row by the zzz_telephone id.
		contentView.setOnClickListener(mOnClickListener);
	}

	private void setQQView() {
		View contentView = findViewById(GameSdkR.id.zzz_qq);
		String qq = ServerConfig.getCustomerServiceQQ();
		if (TextUtils.isEmpty(qq)) {
			contentView.setVisibility(View.GONE);
			return;
		}
		Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_qq);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_official_qq);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_detail, qq);
		// The listener matches the zzz_qq id here; the row id and the listener branch must stay in
		// step.
		contentView.setOnClickListener(mOnClickListener);
	}

	private void setWechatView() {
		View contentView = findViewById(GameSdkR.id.zzz_wechat);
		String account = ServerConfig.getWechatAccount();
		if (TextUtils.isEmpty(account)) {
			contentView.setVisibility(View.GONE);
			return;
		}
		Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_wechat);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_wechat_official_account);
		// Unlike the phone and QQ rows, this row gets grey detail text and no click listener, so
		// it is display-only.
		TextView detail = (TextView)contentView.findViewById(GameSdkR.id.zzz_detail);
		detail.setText(account);
		detail.setTextColor(Utils.getColor(GameSdkR.color.zzz_customer_service_detail_grey_color));
	}
	
	private void setServiceTimeIntervalView() {
		View contentView = findViewById(GameSdkR.id.zzz_working_time);
		String workTime = ServerConfig.getServiceWorkTime();
		if (TextUtils.isEmpty(workTime)) {
			contentView.setVisibility(View.GONE);
			return;
		}
		Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_service_time_interval);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_service_time_interval);
		TextView detail = (TextView)contentView.findViewById(GameSdkR.id.zzz_detail);
		// Display-only like the WeChat row: grey text and no listener.
		detail.setTextColor(Utils.getColor(GameSdkR.color.zzz_customer_service_detail_grey_color));
		detail.setText(workTime);
	}
	
	private void setSuperviseView() {
		// This row never depends on ServerConfig, so it is never hidden.
		View contentView = findViewById(GameSdkR.id.zzz_supervise);
		Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_supervise);
		Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_supervise);
		TextView detail = (TextView)contentView.findViewById(GameSdkR.id.zzz_detail);
	  // The same URL is opened in the click branch for zzz_supervise; if one changes, the other
	  // must change too or the shown link and the opened page differ.
	  detail.setText("http://portal.games.example/Guardianship/index");
		contentView.setOnClickListener(mOnClickListener);
	}

	/**
	 * This is a field initializer, so it runs during construction, before onCreate; the setters
	 * can therefore attach it without a null check.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == GameSdkR.id.zzz_telephone) {
				// The number is read from ServerConfig again at click time rather than taken from
				// the row's text.
				gotoCallActivity(ServerConfig.getServicePhoneNum());
			} else if (id == GameSdkR.id.zzz_qq) {
				gotoOpenQQ(ServerConfig.getCustomerServiceQQ());
			} else if (id == GameSdkR.id.zzz_supervise) {
				StatisHelper.get().send("帮助", "点击家长监护");
				goToWebviewActivity("http://portal.games.example/Guardianship/index", GameSdkR.string.zzz_supervise);
			}
		}

	};

	/**
	 * 跳转到拨号界面, 让用户自己选择是否直接拨打
	 */
	public void gotoCallActivity(String number) {
		// If no app can handle the dial intent, startActivity throws, and the user sees a limited
		// toast instead of a crash.
		try {
			// ACTION_DIAL only fills in the dialer; the user still has to press call.
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phoneIntent);
		} catch (Exception e) {
			ToastUtils.showLimited(GameSdkR.string.zzz_open_call_error);
		}
	}
	
	/**
	 * 启动到QQ联系界面
	 */
	public void gotoOpenQQ(String number) {
		try{
			// The QQ number is appended as the uin query value; starting the intent throws when no
			// app handles the mqqwpa scheme, which falls into the catch below.
			String urlString = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
			Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
			startActivity(qqIntent);
		}catch(Exception e){
			ToastUtils.showLimited(GameSdkR.string.zzz_open_qq_error);
		}
	}
	
	public void goToWebviewActivity(String url, int titleId){
		// The title resource is resolved to text here, so WebViewActivity receives a plain string
		// extra, not an id.
		String title = Utils.getString(titleId);
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("disablePull",false);
        startActivity(intent);
    }
	

}
