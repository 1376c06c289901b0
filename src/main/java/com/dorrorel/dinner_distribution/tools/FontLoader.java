/*
 * Loads the UkijTuzTom.ttf asset once and keeps the Typeface in a static map keyed by file name,
 * so later calls reuse the same object.
 */
package com.dorrorel.dinner_distribution.tools;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontLoader {
	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public static Typeface getTypeface(Context ctx) {
		Typeface typeface = typefaceCache.get("UkijTuzTom.ttf");

		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(ctx.getAssets(), "UkijTuzTom.ttf");
			} catch (Exception e) {
				// A failure returns null without caching anything, so the next call tries the
				// asset again.
				return null;
			}

			typefaceCache.put("UkijTuzTom.ttf", typeface);
		}

		return typeface;
	}
}
