package com.dorrorel.dinner_distribution.view;

/**
 * A header listener kept apart by HeaderLayout.setHeaderClick: it is stored as the icon listener,
 * not as the one the header's taps are reported to.
 */
public abstract class HeaderIconClickListener extends HeaderClickListener {
}
