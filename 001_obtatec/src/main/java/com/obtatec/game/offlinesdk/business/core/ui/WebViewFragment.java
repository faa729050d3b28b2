/*
 * Fragment showing a WebViewContainer for the URL in its arguments. It loads at creation only when
 * no ViewPagerHelper is set or it is the page the helper shows; otherwise it waits for the
 * helper's loadPage to call initLoad. The load-end listener can arrive before the container
 * exists, so it is stored and applied again on each onCreateView.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;

public class WebViewFragment extends BaseFragment {

	protected static final String URL = "url";

	private IOnLoadEndListener mOnLoadEndListener;
	private WebViewContainer mWebViewContainer;
	private View mFragmentView;

	/**
	 * The URL and page index travel in the arguments, where onCreateView and getPageIndex read
	 * them.
	 */
	public static WebViewFragment newInstance(String url, int index) {
		WebViewFragment frag = new WebViewFragment();
		frag.setArguments(getBundle(url, index));
		return frag;
	}

	protected static Bundle getBundle(String url, int index) {
		Bundle args = new Bundle();
		args.putInt(INDEX, index);
		args.putString(URL, url);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and returned on later calls, so the loaded page is not rebuilt
		// when the fragment is attached again.
		if (mFragmentView == null) {
			String url = getArguments().getString(URL);
			mWebViewContainer = initWebViewContainer(url);
			if (mViewPageHelper == null
					|| mViewPageHelper.getPageIndex() == getPageIndex()) {
				initLoad();
			}
			mFragmentView = mWebViewContainer.getRootView();
			addGameListener();
		}
		// Runs on every call, since setOnLoadEndListener may have been called before the container
		// existed.
		setWebViewOnLoadEndListener();
		return mFragmentView;
	}

	protected WebViewContainer initWebViewContainer(String url) {
		return new WebViewContainer(mActivity, url);
	}

	protected void addGameListener() {
	}

	protected void reload() {
		// The reload runs later through the application's post, not within this call.
		GameSdkApplication.getInstance().post(new Runnable() {

			@Override
			public void run() {
				mWebViewContainer.getWebViewHelper().reloadUrl();
			}
		});
	}
	
	private void setWebViewOnLoadEndListener() {
		if (mOnLoadEndListener != null 
				&& mWebViewContainer != null 
				&& mWebViewContainer.getWebViewHelper() != null) {
			mWebViewContainer.getWebViewHelper().setOnLoadEndListener(mOnLoadEndListener);
		}
	}
	
	public void setOnLoadEndListener(IOnLoadEndListener listener) {
		mOnLoadEndListener = listener;
		setWebViewOnLoadEndListener();
	}
	
	@Override
	protected void initLoad() {
		// Guarded because loadPage can call this before onCreateView has made the container.
		if (mWebViewContainer != null) {
			mWebViewContainer.initLoad();
		}
	}
	
	@Override
	public void recycle() {
		mWebViewContainer.recycle();
	}
	
	@Override
	public void exit() {
		recycle();
	}
}
