/*
 * Single callback. PullToRefreshViewHelper calls it after ending any running pull refresh.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

/**
 * Told when a page has finished loading, with content or with the exception view.
 */
public interface IOnLoadEndListener {
    void onLoadEnd();
}
