/*
 * Shows a 64 by 64 dp ad in the top end corner; posId starts null, so reSetPosId should come
 * before showAd.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

public class IconAd {
    private final Activity activity;
    private String posId;
    private View adView;

    public IconAd(Activity activity) {
        this.activity = activity;
    }

    public void showAd() {
        // A new id takes effect here, and the old icon is replaced rather than stacked.
        adView = AdViews.overlay(activity, adView, posId, Gravity.TOP | Gravity.END, 64, 64);
    }

    public void hideAd() {
        AdViews.remove(adView);
    }

    public void reSetPosId(String posId) {
        this.posId = posId;
    }
}
