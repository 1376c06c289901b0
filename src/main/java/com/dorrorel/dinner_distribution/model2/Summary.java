/*
 * Pairs a title string with a sum_tv string; both stay null until set, and neither is parsed or
 * checked.
 */
package com.dorrorel.dinner_distribution.model2;

public class Summary {

    private String sum_tv;
    private String title;

    public String getSum_tv() {
        return sum_tv;
    }

    public String getTitle() {
        return title;
    }

    public void setSum_tv(String sum_tv) {
        this.sum_tv = sum_tv;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
