// Stand-in for ConvenientBanner 2.x's OnItemClickListener (com.bigkoo.convenientbanner), which no registry serves here.
package com.bigkoo.convenientbanner.listener;

/**
 * Called with the data position of the banner page the user tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
