package com.dorrorel.dinner_distribution.model;

/**
 * Reply of the start page request: data.image is the URL of the splash picture.
 */
public class ApiResponse extends BaseResponse {

    private ApiData data;

    public ApiData getData() {
        return this.data;
    }

    public void setData(ApiData data) {
        this.data = data;
    }

    public static class ApiData {
        private String image;

        public String getImage() {
            return this.image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
