/*
 * Models a wallet reply: status, message and WalletData, which holds one money balance and one
 * page of accounting_logs with its page number and size.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class WalletResponse {

    private WalletData data;
    private String msg;
    private int status;

    public WalletData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setData(WalletData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public static class WalletData {
        /**
         * The list is stored and returned by reference and stays null until setAccounting_logs is
         * called.
         */
        private List<AccountingLog> accounting_logs;
        /**
         * current_page and per_page are ints that default to 0; nothing here relates them to the
         * log list's size.
         */
        private int current_page;
        /**
         * money is a double, so a balance built by adding amounts can drift, e.g. adding 0.1 ten
         * times gives 0.9999999999999999; round before showing or comparing it.
         */
        private double money;
        private int per_page;

        public List<AccountingLog> getAccounting_logs() {
            return this.accounting_logs;
        }

        public int getCurrent_page() {
            return this.current_page;
        }

        public double getMoney() {
            return this.money;
        }

        public int getPer_page() {
            return this.per_page;
        }

        public void setAccounting_logs(List<AccountingLog> accounting_logs) {
            this.accounting_logs = accounting_logs;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }


    }
}
