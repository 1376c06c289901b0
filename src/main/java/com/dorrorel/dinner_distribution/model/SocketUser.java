/*
 * Holds three ints, user_type, user_id and socket_type, each 0 until set. It is Serializable with
 * no declared serialVersionUID, so the JVM derives one from the class shape. Changing its members
 * then stops older serialized forms from being read.
 */
package com.dorrorel.dinner_distribution.model;

import java.io.Serializable;

public class SocketUser implements Serializable {

    private int user_type;
    private int user_id;
    private int socket_type;

    public int getSocket_type() {
        return this.socket_type;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public int getUser_type() {
        return this.user_type;
    }

    public void setSocket_type(int socket_type) {
        this.socket_type = socket_type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
