/*
 * Robolectric tests that run the capture screens end to end. setUp registers shadow cameras for
 * both facings and grants the camera permission. open goes through liveFace and
 * FaceInitCallback.initSuccess, then builds whichever screen the started Intent names. frames
 * pushes fake preview buffers into that screen. Each test then checks the tip text, the answer
 * codes in Answers, the dialogs and whether the screen finished.
 */
package com.talvorix.uniplugin_baiduface2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceScreenTest {
    private Activity host;
    private FaceSDKModule module;
    private Answers answers;

    @Before
    public void setUp() {
        // Both facings get a shadow camera with orientation 90, so Camera.open in onResume
        // succeeds whichever camera the options pick.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        module = new FaceSDKModule();
        module.mWXSDKInstance = new WXSDKInstance(host);
        answers = new Answers();
    }

    /** liveFace, then the SDK's init success (its licence check refuses here), then the screen it starts. */
    private FaceLivenessExpActivity open(String options) {
        JSONObject jsObject = JSON.parseObject(options);
        module.liveFace(jsObject, answers);
        // Flags missing from the JSON read as false through getBooleanValue, and a missing
        // liveArray is passed as null.
        new FaceInitCallback(module, answers, jsObject.getJSONArray("liveArray"),
                jsObject.getBooleanValue("otherImage"), jsObject.getBooleanValue("originalImage")).initSuccess();
        // Clearing here leaves only the answers from the screen and from later module calls.
        answers.list.clear();
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        // The Intent's class name picks the screen type; anything other than the detect screen is
        // built as the liveness screen.
        Class<? extends FaceLivenessExpActivity> screen = intent.getComponent().getClassName().equals(FaceDetectExpActivity.class.getName())
                ? FaceDetectExpActivity.class : FaceLivenessExpActivity.class;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void frames(FaceLivenessExpActivity screen, int count) {
        for (int i = 0; i < count; i++) {
            // This is the size of a 640x480 YUV 4:2:0 frame: 307200 luma plus 153600 chroma bytes,
            // 460800 in all. Frame i is filled with 40 * i, so three frames hold 0, 40 and 80.
            byte[] frame = new byte[640 * 480 * 3 / 2];
            Arrays.fill(frame, (byte) (40 * i));
            screen.onPreviewFrame(frame, null);
        }
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.liveness_tips)).getText().toString();
    }

    @Test
    public void livenessScreenShowsEachActionAndAnswersWithThePhotos() {
        FaceLivenessExpActivity screen = open("{licenseID:'id', liveArray:['Eye','HeadUp'], otherImage:true, originalImage:true,"
                + " tipsModel:{liveness_eye:'请眨眼'}}");
        frames(screen, 1);
        // The first frame shows the eye tip set through tipsModel, the next one shows the built-in
        // head-up tip, and no answer comes before the actions are done.
        assertEquals("请眨眼", tip(screen));
        frames(screen, 1);
        assertEquals("缓慢抬头", tip(screen));
        assertTrue(answers.list.isEmpty());
        frames(screen, 1);
        // The third frame answers 1; the result JPEG decodes 480 wide from 640x480 frames, and
        // with otherImage and originalImage true, both image maps carry 3 entries.
        assertEquals(Arrays.asList(1), answers.codes());
        byte[] jpeg = Base64.decode(answers.last().getString("base64ImageResult"), Base64.DEFAULT);
        assertEquals(480, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(3, answers.last().getJSONObject("otherBase64Image").size());
        assertEquals(3, answers.last().getJSONObject("originalBase64Image").size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detectScreenAnswersAfterAFrame() {
        FaceLivenessExpActivity screen = open("{licenseID:'id', liveArray:[]}");
        assertTrue(screen instanceof FaceDetectExpActivity);
        frames(screen, 1);
        assertEquals(Arrays.asList(1), answers.codes());
        // An empty action list gives the detect screen, which answers 1 after one frame, with no
        // otherBase64Image key.
        assertFalse(answers.last().containsKey("otherBase64Image"));
    }

    @Test
    public void timeoutAndBackAreAnswered() {
        FaceLivenessExpActivity screen = open("{licenseID:'id', liveArray:['Mouth'], detectTimeOut:1}");
        frames(screen, 1);
        // With detectTimeOut 1 and the clock advanced 1001 ms, the next frame answers -2 and
        // finishes the screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        frames(screen, 1);
        assertEquals(Arrays.asList(-2), answers.codes());
        assertTrue(screen.isFinishing());

        screen = open("{licenseID:'id', liveArray:['Mouth']}");
        // Back on a fresh screen answers -4 and finishes it.
        screen.onBackPressed();
        assertEquals(Arrays.asList(-4), answers.codes());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dialogsWaitForTheHostWhenResultBackIsDisabled() {
        FaceLivenessExpActivity screen = open("{licenseID:'id', liveArray:['Eye'], resultBackEnable:false}");
        // With resultBackEnable false, two frames answer 1 and leave a dialog showing; a further
        // frame adds no answer.
        frames(screen, 2);
        assertEquals(Arrays.asList(1), answers.codes());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        frames(screen, 1);
        assertEquals(1, answers.list.size());

        // showDialog puts its content into dialog_message, closeDialog hides the dialog and
        // closeLive finishes the screen; each of the three answers 1, which makes four 1s in all.
        module.showDialog(new JSONObject().fluentPut("content", "正在比对"), answers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("正在比对", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        module.closeDialog(answers);
        assertFalse(dialog.isShowing());
        module.closeLive(answers);
        assertEquals(Arrays.asList(1, 1, 1, 1), answers.codes());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void continueLiveStartsANewRound() {
        FaceLivenessExpActivity screen = open("{licenseID:'id', liveArray:['HeadLeft'], isContinueLive:true}");
        // With isContinueLive, three frames answer 1 once and the screen stays open.
        frames(screen, 3);
        assertEquals(Arrays.asList(1), answers.codes());
        assertFalse(screen.isFinishing());

        // After continueLive, two more frames grow the list to three 1s, and closeLive then
        // finishes the screen.
        module.continueLive(answers);
        frames(screen, 2);
        assertEquals(Arrays.asList(1, 1, 1), answers.codes());
        module.closeLive(answers);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenSettingsTakeEffect() {
        Activity screen = open("{licenseID:'id', liveArray:['Eye'], backgroundColor:'#123456', hintTextColor:'#00FF00',"
                + " copyright:'Talvorix', copyrightColor:'#FF00FF', showBottomImage:true}");
        assertEquals(Color.parseColor("#123456"), ((ColorDrawable) screen.findViewById(R.id.liveness_root).getBackground()).getColor());
        assertEquals(Color.GREEN, ((TextView) screen.findViewById(R.id.liveness_tips)).getCurrentTextColor());
        TextView copyright = screen.findViewById(R.id.liveness_copyright);
        assertEquals("Talvorix", copyright.getText().toString());
        assertEquals(Color.MAGENTA, copyright.getCurrentTextColor());
        assertEquals(View.VISIBLE, copyright.getVisibility());

        screen = open("{licenseID:'id', liveArray:['Eye'], copyright:'Talvorix'}");
        assertEquals(View.GONE, screen.findViewById(R.id.liveness_copyright).getVisibility());
    }
}
