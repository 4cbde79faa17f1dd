/*
 * Moves images between base64 text and JPEG data, and every base64 input goes through decode
 * first. saveBase64ToFile writes the decoded bytes into the app's files directory. compressBase64
 * re-encodes at falling quality until the result fits a KB limit. readBase64 re-encodes an image
 * file at the quality held in ScanConfig.
 */
package com.baidu.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具：base64与图片文件的转换、压缩
 */
public class ImageFileUtils {

    /**
     * base64保存为图片文件，返回文件绝对路径
     */
    public static String saveBase64ToFile(Context context, String base64) {
        // The decoded bytes are written unchanged, so the .jpg name holds whatever format the
        // base64 actually carried.
        File file = new File(context.getFilesDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(decode(base64));
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the caller gets null instead of a path.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * JPEG压缩，逐步降低质量直到不超过compressSize（KB）或质量无法再降
     */
    public static CompressedImage compressBase64(String base64, int compressSize) {
        byte[] original = decode(base64);
        Bitmap bitmap = BitmapFactory.decodeByteArray(original, 0, original.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality steps 100, 90, … 0, so there are at most eleven encodings. For example, with
        // compressSize 200 the loop stops at the first JPEG of at most 204800 bytes. If even
        // quality 0 is larger, that last encoding is kept.
        int quality = 100;
        do {
            // Without reset, each attempt would append to the previous one and out.size() would
            // never shrink.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > compressSize * 1024 && quality >= 0);
        // Both sizes use integer division, so 1500 bytes reports as 1 KB and anything under 1024
        // bytes reports as 0.
        return new CompressedImage(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP),
                original.length / 1024, out.size() / 1024);
    }

    /**
     * 拍照界面输出的图片文件
     */
    public static File getOutputFile(Context context) {
        // The name is fixed, so each capture overwrites the previous file.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 读取图片文件，按ScanConfig的base64Quality转为JPEG的base64
     */
    public static String readBase64(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, ScanConfig.getInstance().getBase64Quality(), out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // 兼容 data:image/...;base64, 前缀
    private static byte[] decode(String base64) {
        // indexOf gives -1 when there is no comma, so substring(0) keeps the whole text; with a
        // data-URI prefix, only what follows the first comma is decoded.
        return Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
    }
}
