package com.dorrorel.tools;

/**
 * Callbacks of UyEditText: the return key was pressed, or the text changed.
 */
public interface OnKeyboardClickedListener {
	public void onEnterClicked();
	public void onTextChanged();
}
