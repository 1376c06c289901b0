/*
 * Checked exception that carries only a message string.
 */
package com.dorrorel.dinner_distribution.net;

/**
 * API异常
 */

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

}
