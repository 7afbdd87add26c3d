/*
 * Declares an empty class with no fields or methods.
 */
package com.bravonia.swig.skyprokit;

public class SkyProKit {
}
