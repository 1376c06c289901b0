/*
 * Two horizontal alignments for text: left and right.
 */
package com.dorrorel.tools;

public enum TextAlignment {
	Left, Right
}
