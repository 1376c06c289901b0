package com.dorrorel.dinner_distribution.model;

/**
 * Reply of the "help understood" request: only status and msg are read.
 */
public class UnderstandResult extends BaseResponse {
}
