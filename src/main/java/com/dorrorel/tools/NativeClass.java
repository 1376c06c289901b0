/*
 * Loads the UyghurSDK native library when the class is initialized and wraps four native text
 * conversions. Each wrapper calls native code only for non-empty text. Otherwise it returns the
 * input unchanged, including null.
 */
package com.dorrorel.tools;

public class NativeClass {

    static {
        // If loading fails, an error is thrown during class initialization, and no method of this
        // class can be used.
        System.loadLibrary("UyghurSDK");
    }

    public static String toSelawen(String text) {
        // An Exception from native code is printed and the original text is returned. Errors are
        // not caught and propagate.
        try {
            if (text != null && text.length() != 0) {
                return toSelawenNative(text);
            }
        } catch (Exception js) {
            js.printStackTrace();
        }

        return text;
    }

    public static native String toSelawenNative(String s);

    public static String toULY(String text) {
        try {
            if (text != null && text.length() != 0) {
                return toULYNative(text);
            }
        } catch (Exception js) {
            js.printStackTrace();
        }

        return text;
    }

    public static native String toULYNative(String s);

    public static String toBase(String text) {
        try {
            if (text != null && text.length() != 0) {
                return toBaseNative(text);
            }
        } catch (Exception js) {
            js.printStackTrace();
        }

        return text;
    }

    public static native String toBaseNative(String s);

    public static String toEx(String text) {
        try {
            if (text != null && text.length() != 0) {
                return toExNative(text);
            }
        } catch (Exception js) {
            js.printStackTrace();
        }

        return text;
    }

    public static native String toExNative(String s);
}
