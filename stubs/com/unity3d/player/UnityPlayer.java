// Stand-in for Unity's player view: the engine isn't part of this build. It shows a solid colour
// with a word on it and logs, under one tag, what the activity hands it and what the game is sent.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /**
     * events is ignored in this stub, so nothing calls onUnityPlayerUnloaded or
     * onUnityPlayerQuitted, unlike Unity's player, which calls them when the game unloads or
     * quits.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        setBackgroundColor(0xFF1B5E20);
        TextView word = new TextView(context);
        word.setText("Unity");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        addView(word);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, "newIntent " + intent);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration config) {
        Log.d(TAG, "configurationChanged " + config);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }
}
