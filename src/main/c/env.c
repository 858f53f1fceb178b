#include <jni.h>
#include <errno.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_belribex_env_NativeApi_native_1getMachine(JNIEnv *env, jclass cls) {
  unsigned char h[20];
  FILE *f = fopen("/proc/self/exe", "rb");
  size_t n = f ? fread(h, 1, sizeof h, f) : 0;
  if (f) fclose(f);
  return n == sizeof h ? h[18] | h[19] << 8 : -1;
}

JNIEXPORT jstring JNICALL Java_com_belribex_env_NativeApi_native_1readLink(JNIEnv *env, jclass cls, jint fd) {
  char p[32], b[PATH_MAX];
  snprintf(p, sizeof p, "/proc/self/fd/%d", fd);
  ssize_t n = readlink(p, b, sizeof b - 1);
  if (n < 0) {
    const char *m = strerror(errno);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), m);
    return NULL;
  }
  b[n] = 0;
  return (*env)->NewStringUTF(env, b);
}
