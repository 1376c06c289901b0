package com.dorrorel.tools;

public final class WordGap {
	public static String text = " ";
	/**
	 * Static and shared by every user. It stays 0 until UySyllabelDrawer.initSpacing runs.
	 */
	public static float width;
}
