/*
 * Holds a constant whose value the native library supplies at interface initialization.
 */
package com.bravonia.swig.hyperion;

public interface HyperionConstants {
  public final static int kHyperionStationaryValueCount = HyperionJNI.kHyperionStationaryValueCount_get();
}
