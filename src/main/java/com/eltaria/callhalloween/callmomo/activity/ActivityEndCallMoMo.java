/*
 * Shows the end-of-call screen with the saved name and number. After two seconds of being visible,
 * it closes itself and opens ActivitySetCall. The delayed jump is posted in onStart and cleared in
 * onStop through the shared handler field, so onStop relies on onStart having created it first.
 */
package com.eltaria.callhalloween.callmomo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltaria.callhalloween.callmomo.R;
import com.eltaria.callhalloween.callmomo.manager.UtilCommon;
import com.eltaria.callhalloween.callmomo.manager.UtilSharedPrefer;

public class ActivityEndCallMoMo extends Activity {
    private TextView txt_nameEnd;
    private TextView txt_numberUserEnd;
    private UtilSharedPrefer sharedPrefer;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_call);
        initView();
    }

    private void initView() {
        txt_nameEnd = findViewById(R.id.name_end);
        txt_numberUserEnd = findViewById(R.id.number_user_end);
        sharedPrefer = new UtilSharedPrefer(this);
        // These are the same keys ActivitySetCall writes; empty values leave the layout's default
        // text.
        String name_end = sharedPrefer.getStringSharedPre(UtilCommon.KEY_NAME, null);
        String phoneNumber_end = sharedPrefer.getStringSharedPre(UtilCommon.KEY_PHONE, null);
        if (!TextUtils.isEmpty(name_end)) {
            txt_nameEnd.setText(name_end);
        }
        if (!TextUtils.isEmpty(phoneNumber_end)) {
            txt_numberUserEnd.setText(phoneNumber_end);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is posted on every onStart and dropped in onStop, so only a visible screen moves on.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling finish before startActivity takes this screen off the back stack, so the
                // setup screen begins a fresh cycle.
                finish();
                startActivity(new Intent(ActivityEndCallMoMo.this, ActivitySetCall.class));
            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
