/*
 * Each showAd loads a fresh native ad into a 250 dp dialog with a close button, keeping nothing
 * between calls.
 */
package com.example.testdemo.vivo;

import android.app.Activity;

public class TempAd {
    private final Activity activity;
    private final String posId;

    public TempAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void showAd() {
        AdViews.show(activity, AdViews.load(activity, posId), false, true, 1f);
    }
}
