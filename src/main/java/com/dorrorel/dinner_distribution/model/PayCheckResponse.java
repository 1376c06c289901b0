/*
 * Extends BaseResponse with a PayCheckData payload. The payload holds order_id, is_black,
 * online_pay_count, user_mony and a list of PayType options. Each option has its own id, type,
 * name, icon and choose_this flag. The classes only store and return values, and no method reads
 * across fields or validates them.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class PayCheckResponse extends BaseResponse {
    public PayCheckData getData() {
        return data;
    }

    public void setData(PayCheckData data) {
        this.data = data;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour. Stays null until setData is
     * called.
     */
    private PayCheckData data;

    public static class PayCheckData {
        private int is_black;
        private int online_pay_count;
        private int order_id;
        /**
         * Stored as the caller's list reference without copying, so getPaytype returns null if it
         * was never set.
         */
        private List<PayType> paytype;
        /**
         * user_mony is a double, so amounts are binary floating point, not exact decimals.
         */
        private double user_mony;

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public void setOnline_pay_count(int online_pay_count) {
            this.online_pay_count = online_pay_count;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setPaytype(List<PayType> paytype) {
            this.paytype = paytype;
        }

        public void setUser_mony(double user_mony) {
            this.user_mony = user_mony;
        }

        public int getIs_black() {
            return is_black;
        }

        public int getOnline_pay_count() {
            return online_pay_count;
        }

        public int getOrder_id() {
            return order_id;
        }

        public List<PayType> getPaytype() {
            return paytype;
        }

        public double getUser_mony() {
            return user_mony;
        }

        public static class PayType {

            private int id;
            private int type;
            private String name;
            /**
             * choose_this is a plain int, and nothing here ensures that at most one PayType in the
             * list has it set.
             */
            private int choose_this;
            private String icon;

            public void setId(int id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setChoose_this(int choose_this) {
                this.choose_this = choose_this;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public int getChoose_this() {
                return choose_this;
            }

            public String getIcon() {
                return icon;
            }
        }
    }

}
