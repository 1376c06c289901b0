package com.dorrorel.dinner_distribution.callback;

/**
 * Single-method callback that passes on one string result.
 */
public interface StringListener {
    /**
     * Gets notified when a string is received.
     * @param value The received value.
     */
    void onResult(String value);
}
