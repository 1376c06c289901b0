package com.dorrorel.tools;

public final class BreakMark {
	// drawn at the end of a line that breaks inside a word
	public static String text = "-";
	/**
	 * Static and shared by every user. It stays 0 until UySyllabelDrawer.initSpacing runs.
	 */
	public static int width;
}
