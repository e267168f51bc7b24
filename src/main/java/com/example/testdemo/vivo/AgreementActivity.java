/*
 * Builds its view in code rather than from a layout: the agreement string goes into a TextView
 * wrapped in a ScrollView, so text longer than the screen can be scrolled.
 */
package com.example.testdemo.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrivex.jywzl.vivo.R;

/** Shows the full privacy agreement in a scrolling view; Back returns to the game. */
public class AgreementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.agreement_text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
