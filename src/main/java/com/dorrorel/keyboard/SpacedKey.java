/*
 * A keyboard key that moves its parsed label, with a trailing space added, into labelText and
 * clears label.
 */
package com.dorrorel.keyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public final class SpacedKey extends Keyboard.Key {
	/**
	 * Field initializers run after the super constructor, so this already holds the label parsed
	 * from XML.
	 */
	public CharSequence labelText = this.label;

	public SpacedKey(Resources res, Keyboard.Row parent, int x, int y,
			XmlResourceParser parser) {
		super(res, parent, x, y, parser);
		if (labelText != null) {
			labelText = labelText + " ";
		}
		label = null;
	}
}
