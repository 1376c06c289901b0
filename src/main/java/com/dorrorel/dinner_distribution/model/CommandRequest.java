package com.dorrorel.dinner_distribution.model;

import java.util.HashMap;

/**
 * One queued order alert: the event, the raw socket message and the values read at dispatch time
 * ("order_play_volume", "str", "type"). The fields are read directly by OrderAlertThread.
 */
public class CommandRequest {
    public OrderEvent type;
    public String command;
    public HashMap<String, Object> params;

    public CommandRequest(OrderEvent type, String command) {
        this.type = type;
        this.command = command;
    }

    public CommandRequest(OrderEvent type, String command, HashMap<String, Object> params) {
        this.type = type;
        this.command = command;
        this.params = params;
    }
}
