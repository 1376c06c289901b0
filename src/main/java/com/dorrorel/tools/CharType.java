/*
 * Text categories; line breaking keeps English words and decimal numbers whole.
 */
package com.dorrorel.tools;

public enum CharType {
	English, // A
	UyGhur,
	Float, // 123.3
	Punctuation, // $,(,)
	Space, // " "
	UnKnown
}
