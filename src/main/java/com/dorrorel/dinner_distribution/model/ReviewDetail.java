package com.dorrorel.dinner_distribution.model;

/**
 * Review detail reply. Only its nested types are named (by ReviewSummary's star, type and item
 * fields); nothing reads them yet.
 */
public class ReviewDetail extends BaseResponse {

    public static class DataBean {

        public static class StarBean {
        }

        public static class TypeBean {
        }

        public static class ItemsBean {
        }
    }
}
