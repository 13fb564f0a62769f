/*
 * Stand-in for the maker's native-lib, whose show() hides the API token and can't be had.
 * This one holds no token: show() returns an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_ixdanor_utility_ApiController_show(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}
