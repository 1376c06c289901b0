/*
 * Tatweel character U+0640 and its width, measured and stored by the drawer.
 */
package com.dorrorel.tools;

public final class Tatweel {
	public static String tatweelChar = "" + (char) 0x640;
	public static float tatweelWidth;


}
