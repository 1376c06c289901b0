/*
 * Holds a start and end index pair, set once by the constructor.
 */
package com.dorrorel.tools;

final class Span {
	int start;
	int end;

	public Span(UyDrawer drawer, int start, int end) 
	{
		this.start = start;
		this.end = end;
	}

}
