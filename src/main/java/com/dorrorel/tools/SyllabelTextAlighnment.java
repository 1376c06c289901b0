/*
 * Three horizontal alignments for syllable text: left, right, centre.
 */
package com.dorrorel.tools;

public enum SyllabelTextAlighnment {
	Left, Right, Center
}
