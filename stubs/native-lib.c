/*
 * Stand-in for the app's native library libnative-lib.so (loaded by
 * System.loadLibrary("native-lib") in SplashActivity and Custom_Dialog).
 * The real library only hides the address of the remote configuration; this
 * one returns the address of the local server stand-in
 * (stubs/server/WallpaperServer.java), which serves the config on localhost.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libnative-lib.so native-lib.c
 */
#include <jni.h>

#define CONFIG_URL "http://localhost:8787/config"

/* com.dalrinia.ioswallpaper.SplashActivity: public native String stringFromJNI(); */
JNIEXPORT jstring JNICALL
Java_com_dalrinia_ioswallpaper_SplashActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, CONFIG_URL);
}

/* com.dalrinia.Custom_Dialog: public native String stringFromJNI(); ("_" is "_1" in JNI names) */
JNIEXPORT jstring JNICALL
Java_com_dalrinia_Custom_1Dialog_stringFromJNI(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, CONFIG_URL);
}
