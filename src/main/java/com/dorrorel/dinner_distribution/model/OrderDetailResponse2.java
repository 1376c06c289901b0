package com.dorrorel.dinner_distribution.model;

import java.util.List;

/**
 * Answer of the admin list: the couriers an order can be given to, each with the number of orders
 * they hold now.
 */
public class OrderDetailResponse2 extends BaseResponse {

    private List<Person> data;

    public List<Person> getData() {
        return data;
    }

    public void setData(List<Person> data) {
        this.data = data;
    }

    public static class Person {
        private int id;
        private String name;
        private int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
