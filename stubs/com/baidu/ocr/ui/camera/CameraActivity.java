// Stand-in for the Baidu OCR camera screen (a device): the photo it takes is the image already at its
// outputFilePath extra. On resume it finishes RESULT_OK with ocrType and contentType copied from its
// intent, or RESULT_CANCELED when there is no image there; Back finishes RESULT_OK with isBack true.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

public class CameraActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String outputFilePath = intent.getStringExtra("outputFilePath");
        if (outputFilePath == null || BitmapFactory.decodeFile(outputFilePath) == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("ocrType", intent.getStringExtra("ocrType"));
            data.putExtra("contentType", intent.getStringExtra("contentType"));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("isBack", true));
        finish();
    }
}
