/*
 * Waiting dialog that can only be made through FaceDialogBuilder, since the constructor is
 * private. create inflates face_dialog and either fills or hides its message view.
 */
package com.talvorix.uniplugin_baiduface2.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvorix.uniplugin_baiduface2.R;

/**
 * 等待弹窗：加载动画，设置了内容时显示内容
 */
public class FaceDialog extends Dialog {

    private FaceDialog(Context context) {
        super(context);
    }

    public static class FaceDialogBuilder {
        private final Context context;
        private boolean showMessage;
        private String message;

        public FaceDialogBuilder(Context context) {
            this.context = context;
        }

        public void setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Each call builds a new dialog and does not show it, so the caller must call show; the
         * builder can be reused.
         */
        public FaceDialog create() {
            FaceDialog dialog = new FaceDialog(context);
            dialog.setContentView(R.layout.face_dialog);
            TextView messageView = dialog.findViewById(R.id.dialog_message);
            // Text appears only after setShowMessage(true) with a non-empty message; otherwise the
            // view is GONE and takes no space.
            if (showMessage && !TextUtils.isEmpty(message)) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
