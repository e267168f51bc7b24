/*
 * Keeps one full-width, 60 dp banner at the bottom; the static methods act on the last BannerAd
 * constructed, so one must exist before they are called.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

public class BannerAd {
    private static BannerAd instance;
    private final Activity activity;
    private final String posId;
    private View adView;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        instance = this;
    }

    public static void showAd() {
        instance.adView = AdViews.overlay(instance.activity, instance.adView, instance.posId, Gravity.BOTTOM, -1, 60);
    }

    public static void hideAd() {
        AdViews.remove(instance.adView);
    }
}
