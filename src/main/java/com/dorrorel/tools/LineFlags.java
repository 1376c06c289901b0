/*
 * Two mutable booleans that the drawer sets for each line and reads to pick alignment and
 * justification.
 */
package com.dorrorel.tools;

public final class LineFlags {
	private boolean first = false;
	private boolean last = false;

	public final void setFirst(boolean value) {
		first = value;
	}

	public final boolean getFirst() {
		return first;
	}

	public final void setLast(boolean value) {
		last = value;
	}

	public final boolean getLast() {
		return last;
	}
}
