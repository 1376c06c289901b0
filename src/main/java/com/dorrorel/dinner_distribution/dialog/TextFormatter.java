package com.dorrorel.dinner_distribution.dialog;

/**
 * Maps one display string to another. Implementations decide the format.
 */
public interface TextFormatter {
    /**
     * Formats a given string to another.
     * @param value The string to format.
     * @return The formatted value.
     */
    String format(String value);
}
