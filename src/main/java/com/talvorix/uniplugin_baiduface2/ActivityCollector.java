/*
 * Static registry of open Activities. Each Activity adds and removes itself, and finishActivity
 * closes every registered one whose class name matches exactly.
 */
package com.talvorix.uniplugin_baiduface2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的人脸采集界面
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类名的界面
     */
    public static void finishActivity(String className) {
        // Iterates a copy, since finish can lead to removeActivity changing the list mid-loop.
        // Exact names mean a subclass such as FaceDetectExpActivity is not closed by its parent's
        // name.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
