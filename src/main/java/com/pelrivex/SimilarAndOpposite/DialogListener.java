/*
 * Callbacks for a dialog's two buttons, which NextLevelDialog calls when they are pressed.
 */
package com.pelrivex.SimilarAndOpposite;

public interface DialogListener {

    public void onPositiveClick();
    public void onNegativeClick();
}
