/*
 * Shared static space string and a space width value.
 */
package com.dorrorel.tools;

public final class SpaceConfig {
	public static String spaceString = " ";
	public static float spaceWidth;
}
