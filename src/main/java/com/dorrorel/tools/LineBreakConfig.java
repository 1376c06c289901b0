/*
 * Shared static line separator string and a newline width value.
 */
package com.dorrorel.tools;

public final class LineBreakConfig {
	public static String lineSeparator = "\n";
	public static float newlineWidth;
}
