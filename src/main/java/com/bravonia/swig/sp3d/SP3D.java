/*
 * Empty class with no members or methods.
 */
package com.bravonia.swig.sp3d;

public class SP3D {
}
