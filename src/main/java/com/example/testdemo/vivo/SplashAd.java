/*
 * Shows the splash ad in a full-screen dialog with no close button, so tapping the ad is the way
 * to dismiss it; showAd acts on the last SplashAd constructed.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class SplashAd {
    private static SplashAd instance;
    private final Activity activity;
    private final String posId;

    public SplashAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        instance = this;
    }

    public static void showAd() {
        View ad = AdViews.load(instance.activity, instance.posId);
        Dialog dialog = AdViews.show(instance.activity, ad, true, false, 1f);
        // A null dialog means the load failed and ad is null too, so nothing is shown.
        if (dialog != null) {
            ad.setOnClickListener(v -> dialog.dismiss());
        }
    }
}
