/*
 * InitGameClass must run before InitAd, which hands the stored Application to both SDKs. InitAd
 * then builds one object per ad from fixed keys in posIds; a missing key gives a null id for that
 * ad. The getters return what InitAd stored, so they give null before it runs. Calling InitAd
 * again replaces every object and rebinds the static BannerAd and SplashAd instances to the new
 * activity.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.app.Application;

import com.vivo.mobilead.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Map;

/** Starts vivo's game and ad SDKs and holds one object per ad, made from the game's position ids. */
public class VivoGameInit {
    private static Application application;
    private static VideoAd videoAd;
    private static UnifiedInsertAd unifiedInsertAd;
    private static BannerAd bannerAd;
    private static IconAd iconAd;
    private static TempAd tempAd;
    private static Temp1Ad tempAd1;
    private static SplashAd splashAd;

    public static void InitGameClass(Application app) {
        application = app;
    }

    public static void InitAd(Activity activity, String appId, String mediaId, Map<String, String> posIds) {
        VivoUnionSDK.initSdk(application, appId);
        VivoAdManager.init(application, mediaId);
        videoAd = new VideoAd(activity, posIds.get("videoPosId"));
        // The insert's image uses bannerPosId1 and its video videoPosId1.
        unifiedInsertAd = new UnifiedInsertAd(activity, posIds.get("bannerPosId1"), posIds.get("videoPosId1"));
        bannerAd = new BannerAd(activity, posIds.get("bannerPosId"));
        // The icon gets no id here; IconAd.reSetPosId supplies it later.
        iconAd = new IconAd(activity);
        tempAd = new TempAd(activity, posIds.get("nativePosId"));
        tempAd1 = new Temp1Ad(activity, posIds.get("nativePosId1"));
        // Like BannerAd, this constructor also makes the new object the static instance.
        splashAd = new SplashAd(activity, posIds.get("splashAdId"));
    }

    public static VideoAd GetVideoAdView() {
        return videoAd;
    }

    public static UnifiedInsertAd GetUnifiedInsertAdView() {
        return unifiedInsertAd;
    }

    public static BannerAd GetBannerAdView() {
        return bannerAd;
    }

    public static IconAd GetIconAdView() {
        return iconAd;
    }

    public static TempAd GetTempAdView() {
        return tempAd;
    }

    public static Temp1Ad GetTempAdView1() {
        return tempAd1;
    }

    public static SplashAd GetSplashAdView() {
        return splashAd;
    }
}
