package com.lib.pngc;

import java.io.File;

/**
 * Loads the native library "pngcst" once, when the class is first initialized; compressPng cannot
 * be called before this has run.
 */
public class PngHelper {
    static {
        System.loadLibrary("pngcst");
    }

    /**
     * Implemented in native code. The shown caller passes its arguments in an order that does not
     * match these parameter names, so check the native side before relying on the names.
     */
    public static native boolean compressPng(String inFileName, String outFileName, int width, int height, int outQuality, float targetSize);


    /**
     * Throws IllegalArgumentException if inFile is missing, if outFile already has content, or if
     * outQuality is outside 0 to 100.
     */
    public static boolean compressFile(File inFile, File outFile, int outQuality) {
        if (!inFile.exists()) {
            throw new IllegalArgumentException();
        }
        // File.length() returns 0 for a file that does not exist, so both a missing outFile and an
        // empty outFile pass this check.
        if (outFile.length() != 0) {
            throw new IllegalArgumentException();
        }
        if (outQuality < 0 || outQuality > 100) {
            throw new IllegalArgumentException();
        }
        if (outQuality < 0) {
            throw new IllegalArgumentException();
        }

        String inName = inFile.getAbsolutePath();
        String outName = outFile.getAbsolutePath();

        // Passes 0 as width, outQuality as height, 3 as outQuality and 1.0f as targetSize. The
        // checked quality therefore reaches the native code only through the height slot.
        return compressPng(inName, outName, 0, outQuality, 3, 1.0f);
    }
}
