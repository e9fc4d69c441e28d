package com.renlania.hindishayariimages.version13.listeners;

/**
 * Callback for loading more items into a list
 */
public interface OnLoadMoreListener {
    /**
     * No page or offset is passed, so the listener tracks what to load next.
     */
    void onLoadMore();
}
