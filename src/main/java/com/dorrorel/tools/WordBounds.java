/*
 * Holds a word's start, end and text as public fields; neither constructor sets them, so they
 * begin as 0, 0 and null.
 */
package com.dorrorel.tools;

final class WordBounds {
	public int start;
	public int end;
	public String text;

	private WordBounds(UySyllabelDrawer drawer) {
	}

	WordBounds(UySyllabelDrawer drawer, byte unused) {
		this(drawer);
	}
}
