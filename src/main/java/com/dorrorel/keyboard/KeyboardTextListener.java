/*
 * Receives the keyboard's output: inserted text, a deletion, or an enter press.
 */
package com.dorrorel.keyboard;

public interface KeyboardTextListener {
	public void OnTextAdd(String text);
	public void OnTextDel();
	public void OnInsertEnter();
}
