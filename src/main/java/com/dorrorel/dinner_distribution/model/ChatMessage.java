package com.dorrorel.dinner_distribution.model;

/**
 * One item of a user list reply (UserItemsResponse); no field of it is read.
 */
public class ChatMessage {
}
