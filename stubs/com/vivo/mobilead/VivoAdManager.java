// Stand-in for vivo's ad SDK, an ad service that can't be had here: once started with the media id,
// it answers each ad request with a placeholder view that names the position id.
package com.vivo.mobilead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class VivoAdManager {
    private static String mediaId;

    public static void init(Context context, String mediaId) {
        VivoAdManager.mediaId = mediaId;
    }

    /** The ad at posId; throws with a message when not started or the id is empty. */
    public static View loadAd(Context context, String posId) {
        if (mediaId == null || mediaId.isEmpty()) {
            throw new IllegalStateException("广告SDK未初始化");
        }
        if (posId == null || posId.isEmpty()) {
            throw new IllegalArgumentException("广告位ID为空");
        }
        TextView ad = new TextView(context);
        ad.setText("广告 " + posId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF3F51B5);
        ad.setGravity(Gravity.CENTER);
        return ad;
    }
}
