/*
 * Records what a module sends back on a uni-app callback as a list of JSON objects, and makes
 * noise JPEG test photos.
 */
package com.talvorix.uniplugin_baiduface2;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The JS side of a call: keeps a copy of every answer (the modules reuse their result object).
 */
public class Answers implements UniJSCallback {
    public final List<JSONObject> list = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        // Turning the data into text and parsing it again stores a separate object, so later
        // changes to the sent object leave recorded answers as they were.
        list.add(JSON.parseObject(JSON.toJSONString(data)));
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        invoke(data);
    }

    public List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject answer : list) {
            // getInteger gives null for an answer without a code.
            codes.add(answer.getInteger("code"));
        }
        return codes;
    }

    public JSONObject last() {
        // Throws IndexOutOfBoundsException when nothing has been answered.
        return list.get(list.size() - 1);
    }

    /** A JPEG photo of noise, which compresses badly. */
    public static byte[] jpeg(int width, int height) {
        int[] pixels = new int[width * height];
        // The fixed seed 7 gives the same bytes for the same size every time; each pixel is opaque
        // with a random RGB value.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
