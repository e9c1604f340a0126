// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content while it is pulled down and refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
