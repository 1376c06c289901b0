package com.dorrorel.dinner_distribution.model2;

/**
 * One message of MessageResponse; no field of it is read.
 */
public class Message2 {
}
