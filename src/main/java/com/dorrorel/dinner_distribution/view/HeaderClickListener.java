package com.dorrorel.dinner_distribution.view;

/**
 * Taps on the header. Every method does nothing unless overridden, so a screen overrides only the
 * ones it needs. The layout is right-to-left: the back arrow sits on the right, and HeaderLayout
 * reports a tap there through dispatchRightClick, which reaches onRightClick, onRightIconClick and
 * onBackClick alike.
 */
public abstract class HeaderClickListener {

    public void onLeftClick() {
    }

    public void onSecondLeftClick() {
    }

    public void onRightClick() {
    }

    public void onBackClick() {
    }

    public void onTitleClick() {
    }

    public void onLeftIconClick() {
    }

    public void onRightIconClick() {
    }

    public void onActionClick() {
    }

    public void onExtraClick() {
    }

    /**
     * Called by HeaderLayout for a tap on the right side.
     */
    final void dispatchRightClick() {
        onRightClick();
        onRightIconClick();
        onBackClick();
    }
}
