/*
 * Stand-in for the app's native-lib (its hidden addresses are not reproduced).
 * Each function answers an address on this machine: the system property "stub.server"
 * (set by the stand-in server, stubs/java/stubserver/StubServer, when it starts; default
 * http://localhost:8080) followed by the path of what that caller fetches.
 */
#include <jni.h>
#include <stdio.h>

static jstring address(JNIEnv *env, const char *path) {
    char buf[512];
    const char *base = "http://localhost:8080";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "stub.server"));
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    snprintf(buf, sizeof buf, "%s%s", chars ? chars : base, path);
    if (chars) (*env)->ReleaseStringUTFChars(env, value, chars);
    return (*env)->NewStringUTF(env, buf);
}

#define ADDRESS(name, path) JNIEXPORT jstring JNICALL \
    Java_sparking_mobile_location_lions_llc_PhotoSplashActivity_##name(JNIEnv *env, jclass cls) { \
        return address(env, path); }

ADDRESS(stringPhotoJNIPrivacy, "/privacy.html")
ADDRESS(stringPhotoJNIAppID, "/")
ADDRESS(stringPhotoJNIRechargePlan, "/recharge-plans")
ADDRESS(stringPhotoJNIGifData, "/caller/")
ADDRESS(stringPhotoJNISIMData, "/CardInformation.db")
