/*
 * Backs an array of sp3dpointer_t wrappers with one native block of 16-byte slots, and creation,
 * address lookup and release all go through the first element's address.
 */
package com.bravonia.skyprokit.sp3d;

import com.bravonia.jnicommon.JNICommon;
import com.bravonia.swig.sp3d.sp3dpointer_t;

public class SP3DNativeHelper {
    
    public static sp3dpointer_t[] CreatePointerArray(int arraySize) {
        // For example, an arraySize of 3 requests 48 bytes, and the wrappers sit at offsets 0, 16
        // and 32.
        long pointerArrayHandle = JNICommon.AllocMem(arraySize*16);
        
        sp3dpointer_t[] result = new sp3dpointer_t[arraySize];
        for(int i=0; i < arraySize; ++i) {
            result[i] = JNICommon.typeFromCPtr(sp3dpointer_t.class, pointerArrayHandle + (i*16));
        }
        
        return result; 
    }
    
    public static void FreePointerArray(sp3dpointer_t[] pointerArray) {
        JNICommon.FreeMem(GetPointerArrayHandle(pointerArray));
    }
    
    public static long GetPointerArrayHandle(sp3dpointer_t[] pointerArray) {
        // Element 0 was built at the block's start address, and an empty array throws
        // ArrayIndexOutOfBoundsException here.
        return JNICommon.getCPtr(pointerArray[0]);
    }
    
    
}
