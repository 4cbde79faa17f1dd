/*
 * Robolectric tests of FaceSDKModule's option checks and start-up path, each with a fresh host
 * Activity, WXSDKInstance and Answers. liveFace is followed up to the licence refusal.
 * FaceInitCallback.initSuccess is called directly with an action list, to see which capture screen
 * is started, or which permission answer comes back when the camera is not granted.
 */
package com.talvorix.uniplugin_baiduface2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceSDKModuleTest {
    private Activity host;
    private FaceSDKModule module;
    private Answers answers;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new FaceSDKModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        answers = new Answers();
    }

    @Test
    public void base64ToFileWritesTheDecodedImage() throws Exception {
        byte[] jpeg = Answers.jpeg(40, 30);
        // Plain base64 with no data URL prefix, carrying Base64.DEFAULT line breaks.
        module.base64ToFile(new JSONObject().fluentPut("base64", Base64.encodeToString(jpeg, Base64.DEFAULT)), answers);
        assertEquals(1, answers.last().getIntValue("code"));
        assertArrayEquals(jpeg, Files.readAllBytes(Paths.get(answers.last().getString("result"))));

        // Null options answer -1.
        module.base64ToFile(null, answers);
        assertEquals(-1, answers.last().getIntValue("code"));
    }

    @Test
    public void compressBase64ImageDefaultsTo150KB() {
        // No compressSize is given, so the result must fit the 150 KB default.
        module.compressBase64Image(new JSONObject().fluentPut("base64", Base64.encodeToString(Answers.jpeg(800, 600), Base64.NO_WRAP)), answers);
        assertEquals(1, answers.last().getIntValue("code"));
        assertTrue(answers.last().getJSONObject("result").getIntValue("compressedSize") <= 150);

        // Options with no base64 answer -1.
        module.compressBase64Image(new JSONObject().fluentPut("compressSize", 100), answers);
        assertEquals(-1, answers.last().getIntValue("code"));
    }

    @Test
    public void liveFaceNeedsOptionsAndLicenseID() {
        // Null options and empty options both answer -1; the last message asks for the licenseID.
        module.liveFace(null, answers);
        module.liveFace(new JSONObject(), answers);
        assertEquals(Arrays.asList(-1, -1), answers.codes());
        assertEquals("请填写您的licenseID", answers.last().getString("msg"));
    }

    @Test
    public void liveFaceEndsAtTheLicenceCheck() {
        module.liveFace(JSON.parseObject("{licenseID:'talvorix-face-android'}"), answers);
        // Options with a licenseID answer 100001, 100002 and then -1 with an init-failure message.
        assertEquals(Arrays.asList(100001, 100002, -1), answers.codes());
        assertTrue(answers.last().getString("msg").startsWith("SDK初始化失败, "));
    }

    @Test
    public void unknownQualityLevelIsReportedAndStopsTheStart() {
        // An unknown qualityLevel answers only -1, with a message naming quality_config.json, so
        // initialisation never starts.
        module.liveFace(JSON.parseObject("{licenseID:'talvorix-face-android', qualityLevel:9}"), answers);
        assertEquals("quality_config.json文件参数配置有误，请检查！", answers.list.get(0).getString("msg"));
        assertEquals(Arrays.asList(-1), answers.codes());
    }

    @Test
    public void initSuccessOpensTheScreenForTheActions() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        module.liveFace(JSON.parseObject("{licenseID:'id', liveArray:['Eye']}"), answers);
        answers.list.clear();
        // With the camera granted and one action, the answers are 100002 and then 2 with the jump
        // message, and the liveness screen is started.
        new FaceInitCallback(module, answers, JSON.parseArray("['Eye']"), false, false).initSuccess();
        assertEquals(Arrays.asList(100002, 2), answers.codes());
        assertEquals("跳转人脸采集页面", answers.last().getString("msg"));
        assertEquals(FaceLivenessExpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // An empty action list starts the detect screen instead.
        new FaceInitCallback(module, answers, JSON.parseArray("[]"), false, false).initSuccess();
        assertEquals(FaceDetectExpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedCameraIsReported() {
        module.liveFace(JSON.parseObject("{licenseID:'id', liveArray:['Eye']}"), answers);
        answers.list.clear();
        // Without the camera permission, the answers are 100002 and then -5 with never set.
        new FaceInitCallback(module, answers, JSON.parseArray("['Eye']"), false, false).initSuccess();
        assertEquals(Arrays.asList(100002, -5), answers.codes());
        assertTrue(answers.last().getBooleanValue("never"));
    }
}
