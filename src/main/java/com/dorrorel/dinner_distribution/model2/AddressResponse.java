/*
 * Envelope for an address list. It holds a numeric resp_code, two description strings (descript
 * and chinese_des) and a resource. The resource holds entries that each pair an AddressDetail with
 * a Person.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class AddressResponse {

    private int resp_code;
    private String descript;
    private String chinese_des;

    private AddressResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public AddressResource getResource() {
        return resource;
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

    public void setResource(AddressResource resource) {
        this.resource = resource;
    }

    /**
     * The list is both public and behind accessors, so callers may read or replace it either way.
     * It is null until set.
     */
    public static class AddressResource {
        public List<AddressEntry> address;

        public List<AddressEntry> getAddress() {
            return address;
        }

        public void setAddress(List<AddressEntry> address) {
            this.address = address;
        }

        /**
         * Joins one address to one person. Either side can be null independently, so callers
         * reading both need two checks.
         */
        public static class AddressEntry {
            public AddressDetail detail;
            public Person person;

            public AddressDetail getDetail() {
                return detail;
            }

            public Person getPerson() {
                return person;
            }

            public void setDetail(AddressDetail detail) {
                this.detail = detail;
            }

            public void setPerson(Person person) {
                this.person = person;
            }
        }
    }
}
