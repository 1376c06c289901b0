package com.dorrorel.dinner_distribution.callback;

/**
 * Single-method callback that carries one int value.
 */
public interface IntListener {
    /**
     * Gets notified when an int value is received.
     * @param value The received value.
     */
    void onIntValue(int value);
}
