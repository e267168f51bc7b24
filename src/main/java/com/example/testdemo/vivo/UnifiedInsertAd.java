/*
 * The image ad is reused across showings and reloaded only when none is held or it has been shown
 * lastShowNum times; each showing first dismisses the previous dialog. The video ad loads fresh
 * each time into a full-screen dialog with a close button.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class UnifiedInsertAd {
    private final Activity activity;
    private final String imgPosId;
    private final String videoPosId;
    private View imgAd;
    private Dialog imgDialog;
    /**
     * Showings of the current imgAd since it was loaded.
     */
    private int shownCount;

    public UnifiedInsertAd(Activity activity, String imgPosId, String videoPosId) {
        this.activity = activity;
        this.imgPosId = imgPosId;
        this.videoPosId = videoPosId;
    }

    public void loadImgAd() {
        // Math.random is in [0, 1), so probability 1 always shows, 0 never does, and 0.3 shows
        // about three calls in ten.
        if (Math.random() >= AdConfig.showProbability) {
            return;
        }
        // With lastShowNum 2: call one loads (count 1), call two reuses (count 2), call three
        // reloads and resets, ending at count 1.
        if (imgAd == null || shownCount >= AdConfig.lastShowNum) {
            imgAd = AdViews.load(activity, imgPosId);
            shownCount = 0;
        }
        if (imgDialog != null) {
            imgDialog.dismiss();
        }
        imgDialog = AdViews.show(activity, imgAd, false, AdConfig.isShowBtnClose, AdConfig.btnArea);
        // Counts even when loading failed; a null imgAd is reloaded next time anyway.
        shownCount++;
    }

    public void showVideoAd() {
        AdViews.show(activity, AdViews.load(activity, videoPosId), true, true, 1f);
    }
}
