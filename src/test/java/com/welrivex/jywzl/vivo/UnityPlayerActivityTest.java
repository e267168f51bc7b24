/*
 * Robolectric tests that drive UnityPlayerActivity and check what it leaves behind: preferences,
 * views found by text, the latest dialog, started activities, requested permissions and lines
 * logged by UnityPlayer and the vivo SDK classes. launch seeds the agreement flag before building
 * the activity, started adds initSDKInfo with fixed ids, and call invokes a declared method by
 * name and then drains the main looper. Ads appear as TextViews reading "广告 " plus their position
 * id, which is how views finds them.
 */
package com.welrivex.jywzl.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.testdemo.vivo.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    private void launch(boolean agreed) {
        // commit writes synchronously, so the flag is stored before onCreate reads it; file and
        // key share one name.
        prefs("userAgreementResult").edit().putBoolean("userAgreementResult", agreed).commit();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private void started(String videoPosId) throws Exception {
        launch(true);
        // The ids resurface in logs and ad texts: "app" in the login log, "video" and "banner" in
        // the matching ad views.
        call("initSDKInfo", "app", "media", videoPosId, "video1", "banner", "banner1", "native", "native1", "splash");
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private void call(String name, Object... args) throws Exception {
        // Every declared method of that name is invoked, private ones too; an overload with
        // another parameter count would make invoke throw IllegalArgumentException.
        for (Method method : UnityPlayerActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(activity, args);
            }
        }
        // Running queued main-thread tasks lets posted work finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log(String tag) {
        String all = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all += item.msg + "\n";
        }
        return all;
    }

    private ArrayList<View> views(View root, String text) {
        // A null root searches the activity's content, where overlay ads go; dialog ads live in
        // the dialog's window. Matching is a case-insensitive substring test, so "广告" finds every
        // ad and "广告 icon2" only that one.
        ArrayList<View> found = new ArrayList<>();
        (root == null ? activity.findViewById(android.R.id.content) : root)
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Needs some dialog already shown; null once the latest one is closed.
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    @Test
    public void agreementGatesUnity() throws Exception {
        launch(false);
        // With the flag false no UnityPlayer exists until OK is pressed in the agreement dialog.
        assertNull(activity.mUnityPlayer);
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(prefs("userAgreementResult").getBoolean("userAgreementResult", false));
        assertNotNull(activity.mUnityPlayer.getParent());
        Thread.sleep(1500);
        // The log reads object.method(argument), so the empty parentheses mean an empty argument;
        // it must appear within 1.5 real seconds.
        assertTrue(log("UnityPlayer").contains("PlatformManager.GameStartInit()"));
        ShadowLog.clear();
        launch(true);
        // The first dialog was closed by OK, so null means the second launch opened no showing
        // dialog.
        assertNull(dialog());
        assertNotNull(activity.mUnityPlayer.getParent());
        Thread.sleep(1500);
        assertTrue(log("UnityPlayer").contains("GameStartInit"));
    }

    @Test
    public void linkAndShowAgreedmentViewOpenTheAgreement() {
        launch(false);
        dialog().findViewById(R.id.agreement_link).performClick();
        activity.showAgreedmentView();
        // getNextStartedActivity consumes starts in order, so two passes check both the link and
        // showAgreedmentView.
        for (int i = 0; i < 2; i++) {
            assertEquals(AgreementActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        controller.newIntent(new Intent()).destroy();
    }

    @Test
    public void barsHiddenOnCreateAndResume() {
        launch(true);
        View decor = activity.getWindow().getDecorView();
        // Only the two hide flags are compared; after clearing them, pause and resume must set
        // them again.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
        decor.setSystemUiVisibility(0);
        controller.pause().resume();
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        launch(true);
        ShadowLog.clear();
        controller.pause().stop().start().resume();
        activity.onLowMemory();
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        // Three memory calls must yield two lowMemory entries, so one of them forwards nothing.
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        activity.onNewIntent(new Intent());
        activity.onKeyUp(0, new KeyEvent(KeyEvent.ACTION_UP, 0));
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.onTouchEvent(touch);
        activity.onGenericMotionEvent(touch);
        controller.destroy();
        // The regex drops UnitySendMessage lines and cuts others at their first space, so
        // "configurationChanged {...}" becomes "configurationChanged"; the final newline gives the
        // trailing space.
        assertEquals("pause pause resume resume lowMemory lowMemory configurationChanged windowFocusChanged newIntent"
                + " injectEvent injectEvent injectEvent injectEvent destroy ",
                log("UnityPlayer").replaceAll("(?m)^UnitySendMessage.*\n| .*$", "").replace('\n', ' '));
        activity.onUnityPlayerUnloaded();
        // An unloaded player must send the task to the back.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void overlayAdsShowOnceAndHide() throws Exception {
        started("video");
        call("showBanner");
        call("showBanner");
        call("reSetIconPosId", "icon1");
        call("showIcon");
        // A new icon id replaces the old icon on the next show, leaving two ads: the banner and
        // icon2.
        call("reSetIconPosId", "icon2");
        call("showIcon");
        assertEquals(2, views(null, "广告").size());
        assertEquals(1, views(null, "广告 icon2").size());
        call("hideBanner");
        call("hideIcon");
        assertEquals(0, views(null, "广告").size());
    }

    @Test
    public void dialogAdsShowAndClose() throws Exception {
        started("video");
        // Each entry pairs a show-method suffix with the position id its ad must display.
        String[] ads = {"VideoAd video", "UnifiedInsert banner1", "InsertVideo video1", "TempView native",
                "TempView1 native1", "SplashAd splash"};
        for (String ad : ads) {
            call("show" + ad.split(" ")[0]);
            assertEquals(1, views(dialog(), "广告 " + ad.split(" ")[1]).size());
            // Every dialog ad but the splash must offer a 关闭 button; the splash closes when its ad
            // is tapped.
            views(dialog(), ad.startsWith("Splash") ? "广告" : "关闭").get(0).performClick();
            assertNull(dialog());
        }
        // An empty video id makes the load fail; the log is not cleared, so result 1 must precede
        // result 0, with (?s) letting .* cross lines.
        started("");
        call("showVideoAd");
        assertTrue(log("UnityPlayer").matches("(?s).*VideoAdResult\\(1\\).*VideoAdResult\\(0\\).*"));
    }

    @Test
    public void adConfigRulesTheInsertImage() throws Exception {
        started("video");
        // By the asserts: close button off, reuse count 2, button scale 1, probability 1.
        activity.initConfig(false, 2, 1f, 1f);
        call("showUnifiedInsert");
        View ad = views(dialog(), "广告").get(0);
        assertEquals(0, views(dialog(), "关闭").size());
        call("showUnifiedInsert");
        assertSame(ad, views(dialog(), "广告").get(0));
        call("showUnifiedInsert");
        // The third show has reached the reuse count of 2, so a new view is loaded.
        assertNotSame(ad, views(dialog(), "广告").get(0));
        activity.initConfig(true, 1, 1f, 0f);
        call("showUnifiedInsert");
        // Probability 0 shows nothing, so the three dialogs are the earlier ones.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // Restores AdConfig's starting values, since static state can carry into later tests.
        activity.initConfig(true, 1, 1f, 1f);
    }

    @Test
    public void loginUsesTheAppId() throws Exception {
        started("video");
        activity.Login();
        assertTrue(log("VivoUnionSDK").contains("login app"));
    }

    @Test
    public void backAsksOnceAndCancelKeepsPlaying() {
        launch(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A held-key repeat (repeat count 1) must not open a second exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 1, 1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel must reach onExitCancel, log doExitCancel under SDKInit and leave the activity
        // running.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("SDKInit").contains("doExitCancel"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionAskedAtMostOnceIn48Hours() throws Exception {
        launch(true);
        call("requestPermission");
        Object asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        for (int hours = 47; hours <= 48; hours++) {
            // 47 hours (169,200,000 ms) ago is too recent to ask again and 48 is not, so identity
            // with asked holds only on the first pass.
            prefs("requestPermissionTime").edit()
                    .putLong("lastRequestTime", System.currentTimeMillis() - hours * 3600000L).commit();
            call("requestPermission");
            assertEquals(hours == 47, asked == shadowOf(activity).getLastRequestedPermission());
        }
    }

    @Test
    public void startRunsThroughTheProviderHook() throws Exception {
        Object data = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mBoundApplication");
        // Gives attachContext a list to take from the thread it reaches.
        ReflectionHelpers.setField(data, "providers", new ArrayList<>());
        started("video");
        assertNull(ReflectionHelpers.getField(data, "providers"));
        // Null providers show the list was taken, and an empty HookUtil log shows initProvider did
        // not fail.
        assertEquals("", log("HookUtil"));
    }
}
