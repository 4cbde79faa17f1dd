/*
 * Robolectric tests that drive OCRModule the way the uni-app host would. Each test gets a fresh
 * host Activity with a WXSDKInstance, and an Answers that records every callback. The helpers
 * chain the steps of a real scan: openCamera grants the camera, calls ocr, calls initSuccess
 * directly and returns the Intent started for CameraActivity. takePhoto then writes a JPEG where
 * that Intent points and passes CameraActivity's result to onActivityResult under request code
 * 10001. The assertions read the sequence of answer codes.
 */
package com.baidu.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taobao.weex.WXSDKInstance;
import com.talvorix.uniplugin_baiduface2.Answers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OCRModuleTest {
    private Activity host;
    private OCRModule module;
    private Answers answers;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new OCRModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        answers = new Answers();
    }

    @Test
    public void base64ToFileWritesTheDecodedImage() throws Exception {
        byte[] jpeg = Answers.jpeg(40, 30);
        // The base64 carries a data URL prefix and Base64.DEFAULT line breaks; the answer's result
        // is a file path whose bytes must equal the original JPEG exactly.
        module.base64ToFile(new JSONObject().fluentPut("base64", "data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.DEFAULT)), answers);
        assertEquals(1, answers.last().getIntValue("code"));
        assertArrayEquals(jpeg, Files.readAllBytes(Paths.get(answers.last().getString("result"))));

        // Options without a base64 key answer -1.
        module.base64ToFile(new JSONObject(), answers);
        assertEquals(-1, answers.last().getIntValue("code"));
    }

    @Test
    public void compressBase64ImageComesBackWithinCompressSize() {
        byte[] jpeg = Answers.jpeg(800, 600);
        // compressSize is in KB: the output must fit in 100 * 1024 bytes, and both reported sizes
        // are byte counts divided by 1024 with truncation.
        module.compressBase64Image(new JSONObject().fluentPut("base64", Base64.encodeToString(jpeg, Base64.NO_WRAP)).fluentPut("compressSize", 100), answers);
        JSONObject result = answers.last().getJSONObject("result");
        assertEquals(1, answers.last().getIntValue("code"));
        assertEquals(jpeg.length / 1024, result.getIntValue("originalSize"));
        byte[] compressed = Base64.decode(result.getString("base64"), Base64.DEFAULT);
        assertTrue(compressed.length <= 100 * 1024);
        assertEquals(compressed.length / 1024, result.getIntValue("compressedSize"));
        // The width is still 800, so the size limit is met without scaling the image down.
        assertEquals(800, BitmapFactory.decodeByteArray(compressed, 0, compressed.length).getWidth());
    }

    @Test
    public void ocrInitialisesTheSdkAfterTheCameraPermission() {
        // Without the camera permission only -5 comes back, with never set.
        module.ocr(new JSONObject(), answers);
        assertEquals(Arrays.asList(-5), answers.codes());
        assertTrue(answers.last().getBooleanValue("never"));

        answers.list.clear();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        module.ocr(new JSONObject(), answers);
        // With the permission granted, the answers are 100101 and then -1.
        assertEquals(Arrays.asList(100101, -1), answers.codes());
    }

    /** ocr as a host calls it, then the SDK's init success (its licence check refuses here). */
    private Intent openCamera(String options) {
        JSONObject jsObject = JSON.parseObject(options);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        module.ocr(jsObject, answers);
        answers.list.clear();
        // Answers from ocr were just cleared; initSuccess, called directly with the same options,
        // must answer 100101 and leave a CameraActivity request started for result.
        module.initSuccess(answers, jsObject);
        assertEquals(100101, answers.last().getIntValue("code"));
        answers.list.clear();
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private void takePhoto(Intent cameraIntent, int width, int height) throws Exception {
        // Writes the photo where the camera Intent's outputFilePath extra points, then builds
        // CameraActivity with that Intent and hands its result code and Intent to the module.
        try (FileOutputStream out = new FileOutputStream(cameraIntent.getStringExtra("outputFilePath"))) {
            out.write(Answers.jpeg(width, height));
        }
        ShadowActivity camera = shadowOf(Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get());
        module.onActivityResult(10001, camera.getResultCode(), camera.getResultIntent());
    }

    private static Bitmap decode(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void bankCardPhotoIsRecognised() throws Exception {
        takePhoto(openCamera("{ocrType:'bankCard', base64Quality:80}"), 320, 200);
        // A recognised scan answers 100102, 100103 and then 1; image_width and the decoded height
        // match the 320x200 photo.
        assertEquals(Arrays.asList(100102, 100103, 1), answers.codes());
        JSONObject ocrResult = JSON.parseObject(answers.last().getString("ocrResult"));
        assertEquals("bankcard", ocrResult.getString("type"));
        assertEquals(320, ocrResult.getIntValue("image_width"));
        assertEquals("bankCard", answers.last().getString("ocrType"));
        assertEquals(200, decode(answers.last().getString("base64Image")).getHeight());
    }

    @Test
    public void idCardFrontGoesThroughTheLocalModel() throws Exception {
        Intent cameraIntent = openCamera("{ocrType:'idCardFront', autoScanIdCard:0}");
        // autoScanIdCard 0 turns on the camera Intent's nativeEnable extra.
        assertTrue(cameraIntent.getBooleanExtra("nativeEnable", false));
        takePhoto(cameraIntent, 320, 200);
        assertEquals(Arrays.asList(100102, 100103, 1), answers.codes());
        JSONObject ocrResult = JSON.parseObject(answers.last().getString("ocrResult"));
        assertEquals("front", ocrResult.getJSONObject("request").getString("id_card_side"));
        assertEquals("idCardFront", answers.last().getString("ocrType"));
    }

    @Test
    public void customTemplateSendsTheTemplateId() throws Exception {
        takePhoto(openCamera("{ocrType:'custom', templateId:'tpl-1'}"), 320, 200);
        JSONObject ocrResult = JSON.parseObject(answers.last().getString("ocrResult"));
        // The templateId option reaches the request as templateSign.
        assertEquals("tpl-1", ocrResult.getJSONObject("request").getString("templateSign"));
    }

    @Test
    public void ocrFalseOnlyReturnsThePhoto() throws Exception {
        takePhoto(openCamera("{ocrType:'bankCard', ocr:false}"), 320, 200);
        assertEquals(Arrays.asList(100102, 100103, 1), answers.codes());
        // With ocr false, ocrResult is a fixed message, while the same three codes and the
        // full-width photo still come back.
        assertEquals("用户关闭OCR功能，仅使用图片采集功能！", answers.last().getString("ocrResult"));
        assertEquals(320, decode(answers.last().getString("base64Image")).getWidth());
    }

    @Test
    public void backClosesTheCamera() {
        Intent cameraIntent = openCamera("{ocrType:'passport'}");
        // create() without setup is enough to press back; the module turns CameraActivity's result
        // into a single -2.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).create().get();
        camera.onBackPressed();
        module.onActivityResult(10001, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(Arrays.asList(-2), answers.codes());
    }
}
