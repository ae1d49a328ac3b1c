#include <jni.h>

/* The key names of API.Credit's request body. */
JNIEXPORT jstring JNICALL
Java_com_eltafen_domainnss_Util_API_CreditJNI(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "{\"Credit\":[\"type\",\"ip_address\",\"android_id\",\"un_id\"]}");
}
