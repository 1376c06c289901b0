package com.dorrorel.tools;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to px with the display density, rounded: 24dp at density 3 gives 72.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
