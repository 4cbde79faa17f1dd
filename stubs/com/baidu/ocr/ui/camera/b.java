// Stand-in for the Baidu OCR camera UI's ID-card native model loader (a native model): it reports
// the model loaded.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class b {

    public interface b_2 {
        void a();

        void a(int errorCode, Throwable e);
    }

    public static void a(Context context, String license, b_2 callback) {
        callback.a();
    }
}
