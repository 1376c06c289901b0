/*
 * Mutable holder for three presentation-form characters of a letter: isolated, final and medial.
 */
package com.dorrorel.tools;

final class GlyphForms {
	public char isolated;
	public char finalForm;
	public char medial;

	public GlyphForms(char isolated, char starting, char medial) {
		this.isolated = isolated;
		// Arabic alef, final form
		this.finalForm = '\ufe8e';
		this.medial = medial;
	}
}
