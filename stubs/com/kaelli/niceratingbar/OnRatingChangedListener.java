// Stand-in for NiceRatingBar's OnRatingChangedListener (com.kaelli.niceratingbar), which no registry serves here.
package com.kaelli.niceratingbar;

/**
 * Called with the new rating when the user picks a star.
 */
public interface OnRatingChangedListener {

    void onRatingChanged(float rating);
}
