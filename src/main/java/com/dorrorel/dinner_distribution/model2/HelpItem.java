package com.dorrorel.dinner_distribution.model2;

/**
 * One help entry of HelpResponse; no field of it is read.
 */
public class HelpItem {
}
