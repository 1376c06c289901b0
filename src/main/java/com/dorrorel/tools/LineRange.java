/*
 * Holds the start and end indices of one line, both set by the constructor.
 */
package com.dorrorel.tools;

final class LineRange {
	int start;
	int end;

	public LineRange(UySyllabelDrawer drawer, int start, int end)
	{
		this.start = start;
		this.end = end;
	}

}
