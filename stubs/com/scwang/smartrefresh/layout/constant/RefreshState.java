// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.constant;

/**
 * Where a refresh layout is: at rest, being pulled, or refreshing / loading.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
