// Stand-in for ConvenientBanner 2.x's CBViewHolderCreator (com.bigkoo.convenientbanner), which no registry serves here.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Names the page layout and makes a Holder for each page view inflated from it.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
