/*
 * libUyghurSDK: the native side of com.dorrorel.tools.NativeClass.
 *
 * The SDK keeps one shaping table, in com.dorrorel.tools.UyBaseAndEx (Java): toExNative and
 * toBaseNative call back into it, so both paths give the same results. toULYNative and
 * toSelawenNative (Latin and Cyrillic script, no callers in the app) hand the text back as it is.
 */
#include <jni.h>

static jstring callUyBaseAndEx(JNIEnv *env, const char *method, jstring text)
{
    /* FindClass uses the class loader of NativeClass, the caller of the native method */
    jclass cls = (*env)->FindClass(env, "com/dorrorel/tools/UyBaseAndEx");
    if (cls == NULL) {
        return NULL; /* NoClassDefFoundError is pending */
    }
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, method, "(Ljava/lang/String;)Ljava/lang/String;");
    if (mid == NULL) {
        (*env)->DeleteLocalRef(env, cls);
        return NULL; /* NoSuchMethodError is pending */
    }
    jstring result = (jstring) (*env)->CallStaticObjectMethod(env, cls, mid, text);
    (*env)->DeleteLocalRef(env, cls);
    return result; /* NULL with the exception pending if the Java side threw */
}

JNIEXPORT jstring JNICALL
Java_com_dorrorel_tools_NativeClass_toExNative(JNIEnv *env, jclass clazz, jstring text)
{
    return callUyBaseAndEx(env, "toEx", text);
}

JNIEXPORT jstring JNICALL
Java_com_dorrorel_tools_NativeClass_toBaseNative(JNIEnv *env, jclass clazz, jstring text)
{
    return callUyBaseAndEx(env, "toBase", text);
}

JNIEXPORT jstring JNICALL
Java_com_dorrorel_tools_NativeClass_toULYNative(JNIEnv *env, jclass clazz, jstring text)
{
    return text;
}

JNIEXPORT jstring JNICALL
Java_com_dorrorel_tools_NativeClass_toSelawenNative(JNIEnv *env, jclass clazz, jstring text)
{
    return text;
}
