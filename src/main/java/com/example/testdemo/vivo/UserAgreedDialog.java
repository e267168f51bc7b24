/*
 * Inflates the agreement layout and can't be cancelled, so the listeners given to setOKBtn and
 * setCancelBtn must dismiss the dialog themselves. The link's listener reads mainActivity only
 * when clicked, so setMainActivity may follow construction but must precede a tap.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.welrivex.jywzl.vivo.R;

/** The privacy-agreement dialog: only its two buttons close it; its link opens the full agreement. */
public class UserAgreedDialog extends Dialog {
    private Activity mainActivity;

    public UserAgreedDialog(Activity activity) {
        super(activity);
        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_agreed);
        // Blocks both Back and taps outside the dialog.
        setCancelable(false);
        findViewById(R.id.agreement_link).setOnClickListener(
                v -> mainActivity.startActivity(new Intent(mainActivity, AgreementActivity.class)));
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public void setCancelBtn(View.OnClickListener listener) {
        // Works from the start because the constructor already set the content view.
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    public void setOKBtn(View.OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }
}
