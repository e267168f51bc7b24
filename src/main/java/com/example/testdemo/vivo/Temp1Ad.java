/*
 * Behaves exactly as TempAd; VivoGameInit builds one for the second native position id.
 */
package com.example.testdemo.vivo;

import android.app.Activity;

public class Temp1Ad extends TempAd {
    public Temp1Ad(Activity activity, String posId) {
        super(activity, posId);
    }
}
