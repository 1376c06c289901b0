package com.dorrorel.tools;

/**
 * One word of a SyllabelSegment with the gap drawn after it; builder is used while tatweels are
 * inserted.
 */
final class WordPiece {
	public String text;
	public int gap;
	public StringBuilder builder;

	WordPiece(SyllabelSegment segment) {
	}
}
