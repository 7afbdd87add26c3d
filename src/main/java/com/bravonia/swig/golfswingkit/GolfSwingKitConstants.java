/*
 * Exposes one integer constant whose value is read from native code.
 */
package com.bravonia.swig.golfswingkit;

public interface GolfSwingKitConstants {
  public final static int assert_line_173 = GolfSwingKitJNI.assert_line_173_get();
}
