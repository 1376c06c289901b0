package com.dorrorel.dinner_distribution.model;

/**
 * Reply of the token refresh. Only status is read.
 */
public class SplashConfigData extends BaseResponse {
}
