/*
 * libchelper: the native helper that CQDCodec loads.
 *
 * nativeGetCString(text) gives the request field c: the CRC-32 (IEEE 802.3, as java.util.zip.CRC32)
 * of the text's UTF-8 bytes, as 8 lowercase hex digits.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static uint32_t crc32(const unsigned char *data, jsize length)
{
    uint32_t crc = 0xFFFFFFFFu;
    for (jsize i = 0; i < length; i++) {
        crc ^= data[i];
        for (int bit = 0; bit < 8; bit++) {
            crc = (crc >> 1) ^ (0xEDB88320u & (0u - (crc & 1u)));
        }
    }
    return crc ^ 0xFFFFFFFFu;
}

JNIEXPORT jstring JNICALL
Java_com_pririra_diagnosis_api_codec_CQDCodec_nativeGetCString(JNIEnv *env, jclass clazz, jstring string)
{
    if (string == NULL) {
        return NULL;
    }

    /* String.getBytes("UTF-8") gives standard UTF-8; GetStringUTFChars would give modified UTF-8. */
    jclass stringClass = (*env)->GetObjectClass(env, string);
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, string, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }

    jsize length = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    uint32_t crc = crc32((const unsigned char *) data, length);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);

    char hex[9];
    snprintf(hex, sizeof(hex), "%08x", crc);
    return (*env)->NewStringUTF(env, hex);
}
