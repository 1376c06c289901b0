package com.yuyh.library.imgsel.e;

/**
 * Stand-in: the image picker's list configuration (com.yuyh.library.imgsel, obfuscated as e.b),
 * made by its builder e.b.a.
 */
public class b {

    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    public int btnBgColor;
    public int btnTextColor;
    public int statusBarColor;
    public int backResId = -1;
    public String title;
    public int titleColor;
    public int titleBgColor;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;
    public boolean needCrop;
    public boolean needCamera = true;
    public int maxNum = 9;

    private b() {
    }

    /** Stand-in: the configuration builder (obfuscated e.b.a). */
    public static class a {
        private final b config = new b();

        /** multiSelect(boolean). */
        public a a(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        /** rememberSelected(boolean). */
        public a d(boolean rememberSelected) {
            config.rememberSelected = rememberSelected;
            return this;
        }

        /** btnBgColor(int). */
        public a b(int btnBgColor) {
            config.btnBgColor = btnBgColor;
            return this;
        }

        /** btnTextColor(int). */
        public a c(int btnTextColor) {
            config.btnTextColor = btnTextColor;
            return this;
        }

        /** statusBarColor(int). */
        public a e(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        /** backResId(int). */
        public a a(int backResId) {
            config.backResId = backResId;
            return this;
        }

        /** title(String). */
        public a g(String title) {
            config.title = title;
            return this;
        }

        /** titleColor(int). */
        public a g(int titleColor) {
            config.titleColor = titleColor;
            return this;
        }

        /** titleBgColor(int). */
        public a f(int titleBgColor) {
            config.titleBgColor = titleBgColor;
            return this;
        }

        /** cropSize(aspectX, aspectY, outputX, outputY). */
        public a a(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        /** needCrop(boolean). */
        public a c(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        /** needCamera(boolean). */
        public a b(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        /** maxNum(int). */
        public a d(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        /** build(). */
        public b a() {
            return config;
        }
    }
}
