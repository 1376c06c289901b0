/*
 * Enumeration of four constants: BASH, OTTURA, AHIR and YALGHUZ.
 */
package com.dorrorel.tools;

enum ShapeKind {
	BASH, OTTURA, AHIR, YALGHUZ
}
