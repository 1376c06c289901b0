package com.dorrorel.dinner_distribution.model;

/**
 * Posted on the event bus when the user changes. token is "token_type access_token"; both fields
 * are empty after a logout.
 */
public class LoginInfo {
    public String token;
    public String user_id;
}
