/*
 * showAd reports through UnitySendMessage rather than a return value: when loading fails show
 * returns null and "0" goes out at once; otherwise "1" is sent from the dismiss listener,
 * whichever way the dialog is closed.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.app.Dialog;

import com.unity3d.player.UnityPlayer;

/** The reward video: tells the game VideoAdResult "1" once the player closes it, "0" when none can be had. */
public class VideoAd {
    private final Activity activity;
    private final String posId;

    public VideoAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void showAd() {
        Dialog dialog = AdViews.show(activity, AdViews.load(activity, posId), true, true, 1f);
        if (dialog == null) {
            UnityPlayer.UnitySendMessage("PlatformManager", "VideoAdResult", "0");
            return;
        }
        // Set after show, which is fine because dismissal can only come later.
        dialog.setOnDismissListener(d -> UnityPlayer.UnitySendMessage("PlatformManager", "VideoAdResult", "1"));
    }
}
