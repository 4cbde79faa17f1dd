/*
 * Single-method callback with no arguments or result, for reacting to a dismissal.
 */
package com.talvorix.uniplugin_baiduface2;

public interface FaceDismissListener {
   
    void onDismiss();
}
