/*
 * Exposes three int constants whose values are fetched from the native library once, when the
 * interface is initialized.
 */
package com.bravonia.swig.ppcommon;

public interface PPCommonConstants {
  public final static int GSTrue = PPCommonJNI.GSTrue_get();
  public final static int GSFalse = PPCommonJNI.GSFalse_get();
  public final static int GSNilTime = PPCommonJNI.GSNilTime_get();
}
