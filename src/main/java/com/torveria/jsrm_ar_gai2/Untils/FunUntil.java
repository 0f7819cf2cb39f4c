/*
 * Finds a process name for a pid among the running app processes that ActivityManager reports.
 */
package com.torveria.jsrm_ar_gai2.Untils;

import android.app.ActivityManager;
import android.content.Context;

public class FunUntil {

    //根据pid获取进程名，找不到时返回null
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A linear scan: the first entry with a matching pid wins, and no match returns null.
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
