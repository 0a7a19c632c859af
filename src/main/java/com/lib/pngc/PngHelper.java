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
     * Implemented in native code: quantises the PNG at inFileName into outFileName with
     * libimagequant's minimum and maximum quality (0 to 100), speed (1 to 10) and dithering level
     * (0 to 1).
     */
    public static native boolean compressPng(String inFileName, String outFileName, int minQuality, int maxQuality, int speed, float dithering);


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

        // Passes 0 as the minimum quality, outQuality as the maximum, speed 3 and full dithering
        // (1.0f).
        return compressPng(inName, outName, 0, outQuality, 3, 1.0f);
    }
}
