/*
 * Declares what a swing exposes: a long handle and whether it is left-handed.
 */
package com.bravonia.skyprokit.sp3d;

public interface ISP3DSwingProtocol {
    long getSwingHandle();
    boolean getIsLeftHanded();
    
}
