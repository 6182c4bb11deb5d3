/*
 * Exposes native image routines from the "OpenCV" library, which the static block loads once, when
 * the class is initialised.
 */
package com.selnoto.util;

/**
 * 图像处理
 */
public class OpenCVHelper {

    static {
        /**
         图像处理
         */
        System.loadLibrary("OpenCV");
    }

    public static native int[] gray(int[] pixels, int w, int h);

    public static native double ruleDetection(int[] pixels, int w, int h);

    public static native double getDoublic(long ListObj);
}
