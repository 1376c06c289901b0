package com.dorrorel.dinner_distribution.callback;

/**
 * Callback that carries a float together with its index.
 */
public interface ValueListener {
    /**
     * Called when a value has been received.
     * @param index The index of the value.
     * @param value The value.
     */
    void onValue(int index, float value);
}
