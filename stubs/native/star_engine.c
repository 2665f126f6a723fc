/*
 * Stand-in for the native StarEngine libraries of the com.jaltevo GL live wallpapers
 * (libStarEngine1..6 and libStarEngineFire). The real engines draw with OpenGL ES; this one
 * draws nothing and keeps no state, so that the Java side loads and runs. It holds every native
 * method that the GL2JNIView classes declare; the build compiles it once under each library name.
 */
#include <jni.h>

#define NATIVE(pkg, name, ...) \
    JNIEXPORT void JNICALL Java_com_jaltevo_##pkg##_GL2JNIView_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__) {}

/* The calls every engine has: start with the surface size, draw a frame, touches. */
#define ENGINE(pkg) \
    NATIVE(pkg, TurnOnStarEngine, jint width, jint height) \
    NATIVE(pkg, UpdateStarEngine) \
    NATIVE(pkg, TouchUp) \
    NATIVE(pkg, TouchMoveNumber, jfloat x, jfloat y, jint index, jint count)

/* The settings of the particle engines. */
#define SETTINGS(pkg) \
    NATIVE(pkg, JNINumber, jint number) \
    NATIVE(pkg, JNITail, jfloat tail) \
    NATIVE(pkg, JNIThick, jfloat thick) \
    NATIVE(pkg, JNIColor, jint color)

ENGINE(bigbanghd)
SETTINGS(bigbanghd)
NATIVE(bigbanghd, TouchDown)

ENGINE(fluidartfree)
SETTINGS(fluidartfree)
NATIVE(fluidartfree, TouchDown)

ENGINE(geoart)
SETTINGS(geoart)
NATIVE(geoart, TouchDown)

ENGINE(neoart)
SETTINGS(neoart)
NATIVE(neoart, TouchDown)
NATIVE(neoart, JNIAuto, jboolean on)

ENGINE(particleartfree)
SETTINGS(particleartfree)
NATIVE(particleartfree, JNIAuto, jboolean on)

ENGINE(tripleafree)
NATIVE(tripleafree, TouchDown)
NATIVE(tripleafree, JNIMode, jint mode)

ENGINE(fireworkslivewallpaper)
NATIVE(fireworkslivewallpaper, TouchMove)
NATIVE(fireworkslivewallpaper, SetupTexture, jintArray pixels, jint width, jint height, jint slot)
NATIVE(fireworkslivewallpaper, JNILWP, jboolean on)
NATIVE(fireworkslivewallpaper, JNILWPMODE, jint mode)
