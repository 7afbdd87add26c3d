/*
 * Exposes static calls that turn a byte array into native swings, read them back by index along
 * with their extras, and delete them. The instance constructor does nothing.
 */
package com.bravonia.swig.spconsumer;

import com.bravonia.swig.skyprokit.CPPSerializedSwing;

public class SPConsumer {

    public SPConsumer() {

    }

    public static boolean deserializeSwingsFromBytes(byte[] bytes) {
        return SPConsumerJNI.deserializeSwingsFromBytes(bytes);
    }

    public static int getDeserializedSwingCount() {
        return SPConsumerJNI.getDeserializedSwingCount();
    }

    public static CPPSerializedSwing getDeserializedSwing(int index) {
        long swingCPtr = SPConsumerJNI.getDeserializedSwing(index);
        // A zero native pointer becomes null; otherwise the wrapper is marked as not owning the
        // swing.
        return (swingCPtr == 0) ? null : new CPPSerializedSwing(swingCPtr, false);
    }

    public static SerializedSwingExtra getExtraFromDeserializedSwing(CPPSerializedSwing swing) {
        long extraCPtr = SPConsumerJNI.getExtraFromDeserializedSwing(CPPSerializedSwing.getCPtr(swing), swing);
        return (extraCPtr == 0) ? null : new SerializedSwingExtra(extraCPtr, false);
    }

    public static void deleteDeserializedSwings() {
        SPConsumerJNI.deleteDeserializedSwings();
    }
}
