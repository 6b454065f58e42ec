/*
 * Confirmable tip screen: both the first launch and any later intent delivered to the running
 * instance go through showTips.
 */
package com.peltenia.video.ui.activity;

import android.cectsan.kxcgm.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Risk warning (punishment 1): shows the tip passed as "tips" until the user confirms it.
 */
public class TipWarringActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_warring);
        // Confirming only finishes the screen; no result is set for the caller.
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
        showTips(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running screen replaces the tip text without recreating
        // the activity.
        showTips(intent);
    }

    private void showTips(Intent intent) {
        String tips = intent == null ? null : intent.getStringExtra("tips");
        // An absent or empty tips extra leaves the text view unchanged, so the layout text or the
        // earlier tip stays.
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) findViewById(R.id.tv_tips)).setText(tips);
        }
    }
}
