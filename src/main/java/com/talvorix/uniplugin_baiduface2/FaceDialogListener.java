/*
 * Callback contract for showing a dialog with a given message text, then dismissing it later.
 */
package com.talvorix.uniplugin_baiduface2;

public interface FaceDialogListener {
    
    void showDialog(String message);
    void dismissDialog();
}
