/*
 * Stand-in for the app's native library behind App's `external fun`s (see README).
 * The real values are not part of this project. Every function here returns an address or a header of
 * the stand-in server (stubs/server), built from one setting: the Java system property
 * "obvivio.server", else the environment variable OBVIVIO_SERVER, else http://localhost:8790.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring server_value(JNIEnv *env, const char *suffix) {
  char buf[1024];
  const char *fallback = getenv("OBVIVIO_SERVER");
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
  jstring v = (jstring)(*env)->CallStaticObjectMethod(env, sys, gp, (*env)->NewStringUTF(env, "obvivio.server"));
  const char *p = v ? (*env)->GetStringUTFChars(env, v, NULL) : NULL;
  snprintf(buf, sizeof buf, "%s%s", p ? p : (fallback ? fallback : "http://localhost:8790"), suffix);
  if (p) (*env)->ReleaseStringUTFChars(env, v, p);
  return (*env)->NewStringUTF(env, buf);
}

static jstring plain(JNIEnv *env, const char *text) { return (*env)->NewStringUTF(env, text); }

#define SERVER(name, suffix) JNIEXPORT jstring JNICALL Java_com_alrotro_app_obvivio_App_##name(JNIEnv *env, jobject thiz) { return server_value(env, suffix); }
#define HEADER(name, text) JNIEXPORT jstring JNICALL Java_com_alrotro_app_obvivio_App_##name(JNIEnv *env, jobject thiz) { return plain(env, text); }

SERVER(getBaseUrl, "/first/")
SERVER(getStreamUrl, "/first/stream/")
SERVER(getDownloadUrl, "/first/download/")
SERVER(getReferrerHeader, "/first/")
SERVER(getOriginHeader, "")
HEADER(getCookieHeader, "session=stand-in")
SERVER(getSecondServerUrl, "/second/search?q=")
SERVER(getSecondServerReferrerHeader, "/second/")
SERVER(getThirdBaseServerUrl, "/status")
SERVER(getThirdServerUrl, "/third/search?q=")
SERVER(getThirdServerReferrerHeader, "/third/")
SERVER(getThirdServerBaseReferrerHeader, "/")
/* {url} is a status address (ending in '/'), {id} the song mid, {key} the status key */
HEADER(getThirdServerStreamUrl, "{url}third/stream/{id}?vkey={key}")
HEADER(getThirdServerDefaultKey, "stand-in-default-key")
SERVER(getThirdServerDefaultStreamUrl, "/")
SERVER(getThirdServerImageUrl, "/image/{id}.png")
SERVER(getFourthServerUrl, "/fourth/search?q=")
SERVER(getFifthServerUrl, "/fifth/search?q=")
HEADER(getFifthServerHeader, "Bearer stand-in")
