// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while it is pulled up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {
}
