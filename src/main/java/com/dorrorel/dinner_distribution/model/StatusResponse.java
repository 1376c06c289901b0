package com.dorrorel.dinner_distribution.model;

/**
 * Reply of the code request and of the password change: only status and msg are read.
 */
public class StatusResponse extends BaseResponse {
}
