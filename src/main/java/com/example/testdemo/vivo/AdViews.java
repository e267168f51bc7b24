/*
 * Every ad class goes through these helpers. load turns an SDK exception into null, overlay swaps
 * a view laid directly on the activity's content, and show wraps a view in a new dialog. remove
 * runs before any view is re-added, because a View can have only one parent. A null ad passes
 * through each helper without error, so callers need no checks of their own.
 */
package com.example.testdemo.vivo;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.mobilead.VivoAdManager;
import com.welrivex.jywzl.vivo.R;

/** Places ads from the ad SDK over the game, in a dialog or full screen. */
final class AdViews {
    /** The ad at posId, or null after logging the failure. */
    static View load(Activity activity, String posId) {
        // Only RuntimeException becomes null; an Error from the SDK still reaches the caller.
        try {
            return VivoAdManager.loadAd(activity, posId);
        } catch (RuntimeException e) {
            Log.e("VivoAd", "广告加载失败 " + posId + ": " + e.getMessage());
            return null;
        }
    }

    /** Puts a new ad at posId over the game in place of shown; widthDp -1 fills the width. */
    static View overlay(Activity activity, View shown, String posId, int gravity, int widthDp, int heightDp) {
        // The previous view goes even when the new load fails, so a failed reload leaves no ad on
        // screen and returns null for the caller to store.
        remove(shown);
        View ad = load(activity, posId);
        if (ad != null) {
            // Negative sizes pass through because they are LayoutParams constants (-1 is
            // MATCH_PARENT); positive sizes become pixels, e.g. 64 dp at density 2 gives 128.
            int width = widthDp < 0 ? widthDp : dp(activity, widthDp);
            // addContentView puts the ad beside the existing content and draws it above, with
            // gravity placing it inside the content frame.
            activity.addContentView(ad, new FrameLayout.LayoutParams(width, dp(activity, heightDp), gravity));
        }
        return ad;
    }

    static void remove(View ad) {
        // A view never attached, or already removed, is left alone, so hiding may be repeated.
        if (ad != null && ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }

    /** Shows ad in a dialog, with a close button scaled by closeScale if close; null when ad is. */
    static Dialog show(Activity activity, View ad, boolean fullScreen, boolean close, float closeScale) {
        if (ad == null) {
            return null;
        }
        Dialog dialog = fullScreen
                ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(activity);
        // Window features must be requested before setContentView, which comes last here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Detaching first lets a view that sat in an earlier dialog be added again, since addView
        // throws while the child still has a parent.
        remove(ad);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(ad, new FrameLayout.LayoutParams(MATCH_PARENT, fullScreen ? MATCH_PARENT : dp(activity, 250)));
        if (close) {
            Button button = new Button(activity);
            button.setText(R.string.close);
            button.setOnClickListener(v -> dialog.dismiss());
            // The size is converted before scaling and truncated twice: closeScale 0.5 at density
            // 2 gives 160 * 0.5 = 80 by 96 * 0.5 = 48 pixels.
            frame.addView(button, new FrameLayout.LayoutParams((int) (dp(activity, 80) * closeScale),
                    (int) (dp(activity, 48) * closeScale), Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(frame);
        dialog.show();
        return dialog;
    }

    private static int dp(Activity activity, int dp) {
        // Truncates toward zero, e.g. 15 dp at density 1.33 gives 19 pixels, not 20.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
