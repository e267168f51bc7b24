// Stand-in for vivo's game SDK, a sign-in service that can't be had here: it keeps the app id, logs
// a login for it and asks the player to confirm leaving the game in a plain dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static String appId;

    public static void initSdk(Context context, String appId) {
        VivoUnionSDK.appId = appId;
        Log.d(TAG, "initSdk " + appId);
    }

    public static void login(Activity activity) {
        Log.d(TAG, "login " + appId);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
