package com.dorrorel.dinner_distribution.model;

/**
 * Reply of the profile request: the courier's real name, avatar URL and WeChat openid (empty when
 * WeChat is not bound).
 */
public class UserProfileBean extends BaseResponse {

    private ProfileData data;

    public ProfileData getData() {
        return this.data;
    }

    public void setData(ProfileData data) {
        this.data = data;
    }

    public static class ProfileData {
        private String real_name;
        private String avatar;
        private String openid;

        public String getReal_name() {
            return this.real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getOpenid() {
            return this.openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
