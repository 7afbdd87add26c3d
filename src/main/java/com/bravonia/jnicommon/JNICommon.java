/*
 * Loads the native library on first use of the class and offers static helpers that convert
 * between Java wrapper objects and native addresses held as long values. typeFromCPtr wraps an
 * address by calling a (long, boolean) constructor. getCPtr reads the address back through a
 * static getCPtr method found by reflection. Both turn reflection failures into
 * IllegalArgumentException naming the class, and the native methods move bytes between Java arrays
 * and memory addressed by long.
 */
package com.bravonia.jnicommon;

import android.content.res.AssetManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JNICommon {

	private static final String moduleName = "jnicommon";
	static {
		try {
			// This runs once in the static initializer, so any first use of the class needs the
			// library. On failure the whole process exits with status 1 rather than leaving the
			// class half usable.
			System.loadLibrary(moduleName);
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library " + System.mapLibraryName(moduleName)
					+ " failed to load: " + e.getMessage());
			System.exit(1);
		}
	}
	
    public static <T> T typeFromCPtr(Class<T> clazz, long cPtr) {
        try {
            final Constructor<T> ctor = clazz.getDeclaredConstructor(
                                            long.class, boolean.class);
            // Allows the constructor to be called even when it is private or package-private. The
            // boolean argument is always false here.
            ctor.setAccessible(true);
            return ctor.newInstance(cPtr, false);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(String.format(
                    "typeFromCPtr: type %s missing required constructor",
                    clazz.getName()));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(String.format(
                    "typeFromCPtr: type %s, bad arg to constructor",
                    clazz.getName()));
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(String.format(
                    "typeFromCPtr: type %s, InstantiationException",
                    clazz.getName()));
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(String.format(
                    "typeFromCPtr: type %s, disallowed by security context",
                    clazz.getName()));
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(String.format(
                    "typeFromCPtr: type %s, InvocationTargetException",
                    clazz.getName()));
        }
    }

    public static long getCPtr(Object obj) {
        // A null object maps to address 0 without any reflection.
        if (obj == null) {
            return 0;
        }

        try {
            final Method[] m = obj.getClass().getDeclaredMethods();
            for (Method meth : m) {
                // The name is matched case-insensitively, and the first match in declaration order
                // wins. Only methods declared on the object's own class are searched, not
                // inherited ones.
                if (meth.getName().equalsIgnoreCase("getCPtr")) {
                    meth.setAccessible(true);
                    // The method is invoked with a null receiver, so it must be static and take
                    // the object as its only argument. Its result is unboxed to long.
                    return (long) meth.invoke(null, obj);
                }
            }
            throw new IllegalArgumentException(String.format(
                    "getCPtr: type %s, getCPtr not defined",
                    obj.getClass().getName()));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(String.format(
                    "getCPtr: type %s, IllegalArgumentException",
                    obj.getClass().getName()));
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(String.format(
                    "getCPtr: type %s, disallowed by security ctx",
                    obj.getClass().getName()));
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(String.format(
                    "getCPtr: type %s, called method on object of wrong type",
                    obj.getClass().getName()));
        }
    }

    public static native void SetAssetManager(AssetManager am);
    public static native void WriteMem(byte[] mem, long addr, int offs, int len);
    public static native long AllocMem(int len);
    public static native long AllocMemWithBytes(byte[] buf, int offs, int len);
    public static native byte[] ReadMem(long addr, long len);
    public static native void FreeMem(long addr);
}
