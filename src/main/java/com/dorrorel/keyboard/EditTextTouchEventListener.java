/*
 * Callback contract with three touch notifications, down, up and all, for implementers.
 */
package com.dorrorel.keyboard;

public interface EditTextTouchEventListener
{

	public void OnTouchDown();
	
	public void OnTouchAll();
	
	public void OnTouchUp();
}
