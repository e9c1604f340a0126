// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners and header creators see it.
 */
public interface RefreshLayout {

    /** Background and text colour of the header and footer, as colour resource ids. */
    void setPrimaryColorsId(int... primaryColorId);

    /** Ends a running refresh and closes the header. */
    void finishRefresh();

    /** Ends a running load-more and closes the footer. */
    void finishLoadMore();
}
