package com.dorrorel.dinner_distribution.model2;

/**
 * The contact person of an address (AddressResponse); no field of it is read.
 */
public class Person {
}
