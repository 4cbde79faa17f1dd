package com.talvorix.uniplugin_baiduface2;

// 权限结果回调接口
interface FacePermissionListener {
    // 参数一：所有权限是否被授予；参数二：是否有权限被永久拒绝
    void onPermissionResult(boolean allGranted, boolean neverAsk);
}
