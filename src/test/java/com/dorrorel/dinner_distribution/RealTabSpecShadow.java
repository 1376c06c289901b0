package com.dorrorel.dinner_distribution;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Lets TabHost.TabSpec run its own code (see RealTabHostShadow).
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
