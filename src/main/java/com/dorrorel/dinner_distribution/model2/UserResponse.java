/*
 * Envelope for one user profile. The resource wraps a single profile holding an avatar string, a
 * name, a phone as a long and three int counters. Profile fields are public and also have
 * accessors.
 */
package com.dorrorel.dinner_distribution.model2;

public class UserResponse {

    private UserResource resource;
    private int resp_code;
    private String descript;
    private String chinese_des;

    public UserResource getResource() {
        return resource;
    }

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public void setResource(UserResource resource) {
        this.resource = resource;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setChinese_des(String chinese_des) {
        this.chinese_des = chinese_des;
    }

    public static class UserResource {

        /**
         * Public and behind accessors. It is null until set.
         */
        public UserProfile user;

        public UserProfile getUser() {
            return user;
        }

        public void setUser(UserProfile user) {
            this.user = user;
        }

        /**
         * One user. Its int and long fields default to 0 when never set, and its Strings default
         * to null.
         */
        public static class UserProfile {
            /**
             * The field is spelled avator, and its accessors follow that spelling.
             */
            public String avator;
            public int coin;
            public String name;
            /**
             * A long holds values above the int limit of 2,147,483,647, such as an 11-digit
             * number. Stored as a number, it loses any leading zeros or plus sign.
             */
            public long phone;
            /**
             * coin, point and user_id are ints, where 0 also marks a field that was never set.
             */
            public int point;
            public int user_id;

            public String getAvator() {
                return avator;
            }

            public int getCoin() {
                return coin;
            }

            public String getName() {
                return name;
            }

            public long getPhone() {
                return phone;
            }

            public int getPoint() {
                return point;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(long phone) {
                this.phone = phone;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
