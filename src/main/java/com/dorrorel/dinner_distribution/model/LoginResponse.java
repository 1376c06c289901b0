/*
 * Models the login reply: status and msg from BaseResponse, then data holding the user and the
 * token pair. Two nested classes share the name AdminInfo, so which one a field means depends on
 * where it is declared: getAdmin yields the token holder and getTokens yields the user.
 */
package com.dorrorel.dinner_distribution.model;

/**
 * Reply of the login. The names are swapped against their meaning: the JSON key "admin" carries the
 * tokens (LoginData.AdminInfo: token_type, access_token, ...), and the key "tokens" carries the
 * user (LoginResponse.AdminInfo: id, name, mobile, type). type is "SHIPPER" for a courier and
 * "SHIPPER_ADMIN" for a dispatcher.
 */
public class LoginResponse extends BaseResponse {

    private LoginData data;

    public LoginData getData() {
        return this.data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    /**
     * The logged-in user.
     */
    public static class AdminInfo {
        private int id;
        private String name;
        private String mobile;
        private String type;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getMobile() {
            return this.mobile;
        }

        public String getType() {
            return this.type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inside this class the bare name AdminInfo resolves to the nested LoginData.AdminInfo, which
     * is why admin and getAdmin carry the tokens while tokens must spell out
     * LoginResponse.AdminInfo to reach the user type.
     */
    public static class LoginData {
        private AdminInfo admin;
        /**
         * Renaming or retyping either field changes which reply key fills which class, so both
         * must stay in step with the server's keys.
         */
        private LoginResponse.AdminInfo tokens;

        public AdminInfo getAdmin() {
            return this.admin;
        }

        public LoginResponse.AdminInfo getTokens() {
            return this.tokens;
        }

        public void setAdmin(AdminInfo admin) {
            this.admin = admin;
        }

        public void setTokens(LoginResponse.AdminInfo tokens) {
            this.tokens = tokens;
        }

        /**
         * The tokens; the Authorization header is token_type + " " + access_token.
         */
        public static class AdminInfo {
            /**
             * Example: token_type "Bearer" with access_token "abc123" gives the header value
             * "Bearer abc123", with one space as the separator.
             */
            private String token_type;
            private String access_token;
            /**
             * refresh_token and expires_in are stored with the pair, but this class does nothing
             * with them itself.
             */
            private String refresh_token;
            private int expires_in;

            public String getToken_type() {
                return this.token_type;
            }

            public String getAccess_token() {
                return this.access_token;
            }

            public String getRefresh_token() {
                return this.refresh_token;
            }

            public int getExpires_in() {
                return this.expires_in;
            }

            public void setToken_type(String token_type) {
                this.token_type = token_type;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }

            public void setExpires_in(int expires_in) {
                this.expires_in = expires_in;
            }
        }
    }
}
