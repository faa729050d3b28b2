/*
 * Base fragment for pager pages: it keeps the attaching Activity, an optional pager helper and a
 * page index read from its arguments, with empty hooks for loading, recycling and exit that
 * subclasses fill in.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;

public class BaseFragment extends Fragment {
    protected ViewPagerHelper mViewPageHelper;
    protected static final String INDEX = "index";
    protected Activity mActivity;
    
    protected void initLoad() {
        
    }
    
    /**
     * Requires an arguments bundle; a missing "index" gives page 0.
     */
    protected int getPageIndex() {
        return getArguments().getInt(INDEX, 0);
    }
    
    public void setViewPageHelper(ViewPagerHelper helper) {
        mViewPageHelper = helper;
    }
    
    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    public void recycle(){
        
    }
    
    public void exit() {
        
    }
}
