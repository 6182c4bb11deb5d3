/*
 * Bitmap helpers: scale a photo file to a width keeping its aspect ratio, run ruler detection on a
 * screen-width copy, and save a bitmap as JPEG with an EXIF time. addOpenCv builds on zoomImg and
 * passes its ARGB pixels to OpenCVHelper.
 */
package com.selnoto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtil {

    /**
     * 按宽度等比缩放图片，解码失败返回 null
     */
    public static Bitmap zoomImg(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A zero width is rejected so the ratio below never divides by zero.
        if (bitmap == null || bitmap.getWidth() == 0) {
            return null;
        }
        // Multiplying in float avoids int overflow; e.g. a 4000x3000 photo at width 1080 gives
        // 3000*1080/4000 = 810.
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按屏幕宽度缩放后识别规尺，返回每像素厘米数，0 为未识别
     */
    public static double addOpenCv(String path, Context context) {
        Bitmap bitmap = zoomImg(path, DensityUtils.getScreenW(context));
        if (bitmap == null) {
            return 0;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One ARGB int per pixel, row after row; stride w means no padding between rows.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return OpenCVHelper.ruleDetection(pixels, w, h);
    }

    /**
     * 保存为 JPEG（带 EXIF 时间）到图片目录，返回路径
     */
    public static String saveExifBitmap(Bitmap bitmap, Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Date now = new Date();
        // The same Date names the file and stamps the EXIF time, so the two agree.
        File file = new File(dir, "fish_" + now.getTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // EXIF is written after the stream closes, since ExifInterface rewrites the finished
            // file.
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(now));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
