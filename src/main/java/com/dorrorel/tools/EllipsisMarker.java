package com.dorrorel.tools;

public final class EllipsisMarker {
	public static String ellipsisText = "...";
	/**
	 * Static and shared by every user. It stays 0 until UyDrawer.draw measures it.
	 */
	public static float ellipsisWidth;
}
