package com.dorrorel.dinner_distribution.model2;

/**
 * One dinner of DinnerListResponse; no field of it is read.
 */
public class Dinner {
}
