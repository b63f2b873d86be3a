/*
 * Stand-in for libcocos2dcpp, the native game engine, which is not part of this project: each native
 * method of CommonJNITool prints its call and arguments to stderr.
 */
#include <jni.h>
#include <stdio.h>

#define JNI_NAME(name) Java_com_brisazo_fishingoffline_util_CommonJNITool_##name

static void print_string(JNIEnv *env, jstring text)
{
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	fprintf(stderr, "\"%s\"", chars ? chars : "(null)");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL JNI_NAME(postNotification)(JNIEnv *env, jobject self, jstring data)
{
	fprintf(stderr, "engine: postNotification(");
	print_string(env, data);
	fprintf(stderr, ")\n");
}

JNIEXPORT void JNICALL JNI_NAME(scheduleDilalog)(JNIEnv *env, jobject self, jfloat data)
{
	fprintf(stderr, "engine: scheduleDilalog(%f)\n", data);
}

JNIEXPORT void JNICALL JNI_NAME(isShowHud)(JNIEnv *env, jobject self, jboolean isShow)
{
	fprintf(stderr, "engine: isShowHud(%s)\n", isShow ? "true" : "false");
}

JNIEXPORT void JNICALL JNI_NAME(setNoticeShowState)(JNIEnv *env, jobject self, jboolean isShow)
{
	fprintf(stderr, "engine: setNoticeShowState(%s)\n", isShow ? "true" : "false");
}

JNIEXPORT void JNICALL JNI_NAME(hiddenGongggaoBg)(JNIEnv *env, jobject self)
{
	fprintf(stderr, "engine: hiddenGongggaoBg()\n");
}

JNIEXPORT void JNICALL JNI_NAME(verifyOrder)(JNIEnv *env, jobject self, jstring token, jstring coin, jstring platfotmId)
{
	fprintf(stderr, "engine: verifyOrder(");
	print_string(env, token);
	fprintf(stderr, ", ");
	print_string(env, coin);
	fprintf(stderr, ", ");
	print_string(env, platfotmId);
	fprintf(stderr, ")\n");
}
