// Stand-in for SmartRefreshLayout 1.x's RefreshInternal (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What the layout needs of a header or footer: its view, its colours and the state changes.
 */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
