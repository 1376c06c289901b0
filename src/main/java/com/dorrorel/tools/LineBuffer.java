/*
 * Plain holder for one line's index range, text, character widths, Bidi object, level and x
 * bounds.
 */
package com.dorrorel.tools;

final class LineBuffer {
	public int startIndex;
	public int endIndex;
	public String text;
	public float[] widths;
	public android.icu.text.Bidi bidi;
	public int level;
	public int leftX;
	public int rightX;

	private LineBuffer(UyDrawer drawer) {
	}

	LineBuffer(UyDrawer drawer, byte unused) {
		this(drawer);
	}
}
