/*
 * Stand-in for the game's native library (libgame.so, the C++ half of the game).
 * It implements every native method of the Java side and only writes each call, with its
 * arguments, to the Android log under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *name, jstring a, jstring b)
{
	const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
	const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
	char text[1024];
	snprintf(text, sizeof text, "%s(%s%s%s)", name, sa ? sa : "", sb ? ", " : "", sb ? sb : "");
	if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
	if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

#define INIT(cls) JNIEXPORT void JNICALL Java_com_pelleto_core_##cls##_InitJniBrige(JNIEnv *env, jobject self) \
	{ logCall(env, #cls ".InitJniBrige", NULL, NULL); }

INIT(Activity_CoreActivity)
INIT(FlurryWrapper_FlurryWrapper)
INIT(InAppManager_InAppManager)
INIT(LocalNotificationsManager_LocalNotificationsManager)
INIT(VkWrapper_VkWrapper)

JNIEXPORT void JNICALL Java_com_pelleto_core_InAppManager_InAppManager_ProvideContentNative(JNIEnv *env, jobject self, jstring sku)
{
	logCall(env, "ProvideContentNative", sku, NULL);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_InAppManager_InAppManager_ShowBillingErrorMessageNative(JNIEnv *env, jobject self, jstring title, jstring message)
{
	logCall(env, "ShowBillingErrorMessageNative", title, message);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_VkWrapper_VkWrapper_vkSdkReceivedNewToken(JNIEnv *env, jobject self, jstring userId, jstring token)
{
	logCall(env, "vkSdkReceivedNewToken", userId, token);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_VkWrapper_VkWrapper_vkSdkRenewedTokenNative(JNIEnv *env, jobject self, jstring userId, jstring token)
{
	logCall(env, "vkSdkRenewedTokenNative", userId, token);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_VkWrapper_VkWrapper_vkSdkUserDeniedAccessNative(JNIEnv *env, jobject self)
{
	logCall(env, "vkSdkUserDeniedAccessNative", NULL, NULL);
}
