/*
 * Receives ApiClient results: raw body on success, exception and message otherwise.
 */
package com.dorrorel.dinner_distribution.net;

public interface ResponseListener {
    void onSuccess(String body);
    void onFailure(Exception e, String msg);
}
