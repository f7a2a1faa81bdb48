/*
 * Stand-in for the native IDE (the host): the JNI functions of the form designer engine's
 * native methods. Each hands its call to the static method of the same name in the stand-in
 * host's Java class com.ellarex.ide.java.IDEHost, which keeps the host's tables; only
 * nativeGetDeclaredFieldValue reads a field here, and nativeStoreParmObject sets an inspectable's
 * handle, as the host does.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jclass host;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	jclass c;
	if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK)
		return JNI_ERR;
	c = (*env)->FindClass(env, "com/ellarex/ide/java/IDEHost");
	if (c == NULL)
		return JNI_ERR;
	host = (jclass)(*env)->NewGlobalRef(env, c);
	return JNI_VERSION_1_6;
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
	return (*env)->GetStaticMethodID(env, host, name, sig);
}

#define CALL(Type, name, sig, ...) \
	(*env)->CallStatic##Type##Method(env, host, method(env, name, sig), __VA_ARGS__)
#define CALL0(Type, name, sig) \
	(*env)->CallStatic##Type##Method(env, host, method(env, name, sig))

#define VC(name) Java_com_ellarex_ide_VariantConverter_##name
#define BM(name) Java_com_ellarex_ide_BeanManager_##name

/* VariantConverter: reading variants */
JNIEXPORT jdouble JNICALL VC(doubleParm)(JNIEnv *env, jclass c, jint v) { return CALL(Double, "doubleParm", "(I)D", v); }
JNIEXPORT jfloat JNICALL VC(floatParm)(JNIEnv *env, jclass c, jint v) { return CALL(Float, "floatParm", "(I)F", v); }
JNIEXPORT jchar JNICALL VC(charParm)(JNIEnv *env, jclass c, jint v) { return CALL(Char, "charParm", "(I)C", v); }
JNIEXPORT jbyte JNICALL VC(byteParm)(JNIEnv *env, jclass c, jint v) { return CALL(Byte, "byteParm", "(I)B", v); }
JNIEXPORT jboolean JNICALL VC(booleanParm)(JNIEnv *env, jclass c, jint v) { return CALL(Boolean, "booleanParm", "(I)Z", v); }
JNIEXPORT jshort JNICALL VC(shortParm)(JNIEnv *env, jclass c, jint v) { return CALL(Short, "shortParm", "(I)S", v); }
JNIEXPORT jint JNICALL VC(intParm)(JNIEnv *env, jclass c, jint v) { return CALL(Int, "intParm", "(I)I", v); }
JNIEXPORT jstring JNICALL VC(getStringObjectParm)(JNIEnv *env, jclass c, jint v)
{
	return (jstring)CALL(Object, "getStringObjectParm", "(I)Ljava/lang/String;", v);
}
JNIEXPORT jobject JNICALL VC(nativeGetObjectParm)(JNIEnv *env, jclass c, jint v)
{
	return CALL(Object, "nativeGetObjectParm", "(I)Ljava/lang/Object;", v);
}

/* VariantConverter: storing variants */
JNIEXPORT void JNICALL VC(storeFloatParm)(JNIEnv *env, jclass c, jint v, jfloat x) { CALL(Void, "storeFloatParm", "(IF)V", v, x); }
JNIEXPORT void JNICALL VC(storeDoubleParm)(JNIEnv *env, jclass c, jint v, jdouble x) { CALL(Void, "storeDoubleParm", "(ID)V", v, x); }
JNIEXPORT void JNICALL VC(storeCharParm)(JNIEnv *env, jclass c, jint v, jchar x) { CALL(Void, "storeCharParm", "(IC)V", v, x); }
JNIEXPORT void JNICALL VC(storeByteParm)(JNIEnv *env, jclass c, jint v, jbyte x) { CALL(Void, "storeByteParm", "(IB)V", v, x); }
JNIEXPORT void JNICALL VC(storeBooleanParm)(JNIEnv *env, jclass c, jint v, jboolean x) { CALL(Void, "storeBooleanParm", "(IZ)V", v, x); }
JNIEXPORT void JNICALL VC(storeShortParm)(JNIEnv *env, jclass c, jint v, jshort x) { CALL(Void, "storeShortParm", "(IS)V", v, x); }
JNIEXPORT void JNICALL VC(storeIntParm)(JNIEnv *env, jclass c, jint v, jint x) { CALL(Void, "storeIntParm", "(II)V", v, x); }
JNIEXPORT void JNICALL VC(storeStringParm)(JNIEnv *env, jclass c, jint v, jstring x)
{
	CALL(Void, "storeStringParm", "(ILjava/lang/String;)V", v, x);
}
JNIEXPORT void JNICALL VC(storeColorParm)(JNIEnv *env, jclass c, jint v, jint r, jint g, jint b)
{
	CALL(Void, "storeColorParm", "(IIII)V", v, r, g, b);
}
JNIEXPORT void JNICALL VC(nativeStoreParmObject)(JNIEnv *env, jclass c, jint v, jobject o, jobject i)
{
	/* An inspectable without a handle gets one of the host's own, as a bean does. */
	jclass inspectable = (*env)->FindClass(env, "com/ellarex/ide/Inspectable");
	jfieldID handle = (*env)->GetFieldID(env, inspectable, "mCOMPropertyList", "I");
	if (i != NULL && (*env)->IsInstanceOf(env, i, inspectable) && (*env)->GetIntField(env, i, handle) == 0)
		(*env)->SetIntField(env, i, handle, CALL0(Int, "newVariant", "()I"));
	CALL(Void, "nativeStoreParmObject", "(ILjava/lang/Object;Ljava/lang/Object;)V", v, o, i);
}
JNIEXPORT void JNICALL VC(nativeJavaObjectToVariant)(JNIEnv *env, jclass c, jint v, jobject o, jstring name,
	jboolean isArray, jboolean isPrimitive)
{
	CALL(Void, "nativeJavaObjectToVariant", "(ILjava/lang/Object;Ljava/lang/String;ZZ)V", v, o, name, isArray, isPrimitive);
}

/* BeanManager: property bags, variants and the host's objects */
JNIEXPORT jboolean JNICALL BM(GetMWVariantFromPropertyBag)(JNIEnv *env, jclass c, jint bag, jint v, jstring name, jint oid)
{
	return CALL(Boolean, "GetMWVariantFromPropertyBag", "(IILjava/lang/String;I)Z", bag, v, name, oid);
}
JNIEXPORT jboolean JNICALL BM(WriteMWVariantToPropertyBag)(JNIEnv *env, jclass c, jint bag, jint v, jstring name, jint oid)
{
	return CALL(Boolean, "WriteMWVariantToPropertyBag", "(IILjava/lang/String;I)Z", bag, v, name, oid);
}
JNIEXPORT void JNICALL BM(notifyCustomizerBegin)(JNIEnv *env, jclass c) { CALL0(Void, "notifyCustomizerBegin", "()V"); }
JNIEXPORT void JNICALL BM(notifyCustomizerEnd)(JNIEnv *env, jclass c) { CALL0(Void, "notifyCustomizerEnd", "()V"); }
JNIEXPORT void JNICALL BM(dump)(JNIEnv *env, jclass c, jstring text) { CALL(Void, "dump", "(Ljava/lang/String;)V", text); }
JNIEXPORT jint JNICALL BM(newMWVariantString)(JNIEnv *env, jobject self, jstring text)
{
	return CALL(Int, "newMWVariantString", "(Ljava/lang/String;)I", text);
}
JNIEXPORT void JNICALL BM(disposeMWVariant)(JNIEnv *env, jobject self, jint v) { CALL(Void, "disposeMWVariant", "(I)V", v); }
JNIEXPORT void JNICALL BM(nativeStorePropertyListInVariant)(JNIEnv *env, jobject self, jint v, jint oid)
{
	CALL(Void, "nativeStorePropertyListInVariant", "(II)V", v, oid);
}
JNIEXPORT jstring JNICALL BM(nativeGetTempImagePath)(JNIEnv *env, jclass c)
{
	return (jstring)CALL0(Object, "nativeGetTempImagePath", "()Ljava/lang/String;");
}
JNIEXPORT jobject JNICALL BM(nativeFindFormObject)(JNIEnv *env, jclass c, jint oid)
{
	return CALL(Object, "nativeFindFormObject", "(I)Ljava/lang/Object;", oid);
}
JNIEXPORT jstring JNICALL BM(nativeGetAndClearPlacement)(JNIEnv *env, jclass c, jint oid, jstring name)
{
	return (jstring)CALL(Object, "nativeGetAndClearPlacement", "(ILjava/lang/String;)Ljava/lang/String;", oid, name);
}

/* Reads the named field of obj, declared in clazz or above, whatever its access; null when the
   class has no such field of that type. */
JNIEXPORT jobject JNICALL BM(nativeGetDeclaredFieldValue)(JNIEnv *env, jclass c, jclass clazz, jstring name,
	jstring className, jobject obj)
{
	const char *field = (*env)->GetStringUTFChars(env, name, NULL);
	const char *type = (*env)->GetStringUTFChars(env, className, NULL);
	char *sig = malloc(strlen(type) + 3);
	char *p;
	jfieldID id;

	sprintf(sig, "L%s;", type);
	for (p = sig; *p; p++)
		if (*p == '.')
			*p = '/';
	id = (*env)->GetFieldID(env, clazz, field, sig);
	free(sig);
	(*env)->ReleaseStringUTFChars(env, name, field);
	(*env)->ReleaseStringUTFChars(env, className, type);
	if (id == NULL) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	return (*env)->GetObjectField(env, obj, id);
}

/* the form refresh, the property changes and the file chooser */
JNIEXPORT void JNICALL Java_com_ellarex_ide_MacNatives_receivedRADFrameEvent(JNIEnv *env, jclass c, jint handle)
{
	CALL(Void, "receivedRADFrameEvent", "(I)V", handle);
}
JNIEXPORT void JNICALL Java_com_ellarex_ide_Inspectable_stringPropertyChanged(JNIEnv *env, jclass c, jint oid,
	jstring name, jint index, jstring text)
{
	CALL(Void, "stringPropertyChanged", "(ILjava/lang/String;ILjava/lang/String;)V", oid, name, index, text);
}
JNIEXPORT jstring JNICALL Java_com_ellarex_ide_beans_editors_ImageEditorSupport_nativeChooseImageFile(JNIEnv *env,
	jclass c, jobjectArray extensions)
{
	return (jstring)CALL(Object, "nativeChooseImageFile", "([Ljava/lang/String;)Ljava/lang/String;", extensions);
}
