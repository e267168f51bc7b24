/*
 * Builds UnityPlayerActivity under Robolectric and prints the view tree of whatever is on top: the
 * latest dialog while it is still showing, else the activity window. Log output goes to standard
 * output first, so startup logs appear alongside the tree.
 */
package com.welrivex.jywzl.vivo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does (here Android is Robolectric) and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        // setup runs create, start and resume before the window is read.
        Window screen = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().getWindow();
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print((dialog != null && dialog.isShowing() ? dialog.getWindow() : screen).getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // TextViews, buttons included, print their text and other views their class name, each
        // level two spaces deeper: a FrameLayout holding "Unity" prints "FrameLayout" then "
        // Unity".
        System.out.println(indent + (view instanceof TextView ? ((TextView) view).getText() : view.getClass().getSimpleName()));
        // Views that are not groups fail the instanceof test on the first pass and print no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
