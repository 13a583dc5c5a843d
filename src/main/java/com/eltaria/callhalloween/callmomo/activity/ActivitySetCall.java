/*
 * Lets the user pick a delay on a protractor dial and enter a name and number. Tapping start saves
 * both to preferences, shows a countdown and, after the delay, opens ActivityWaitCall. time holds
 * the dial's value: first the tick length, then each progress change. One handler runnable and one
 * CountDownTimer are kept in fields so that a new tap or onDestroy can cancel them.
 */
package com.eltaria.callhalloween.callmomo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaria.callhalloween.callmomo.R;
import com.eltaria.callhalloween.callmomo.manager.UtilCommon;
import com.eltaria.callhalloween.callmomo.manager.UtilSharedPrefer;
import com.goodiebag.protractorview.ProtractorView;

public class ActivitySetCall extends Activity implements View.OnClickListener {
    private EditText edtName;
    private EditText edtPhone;
    private TextView txt_setcall;
    private CountDownTimer countDownTimer;

    private UtilSharedPrefer sharedPrefer;
    /**
     * -1 marks "no value yet"; onClick ignores start taps while it holds.
     */
    private int time = -1;
    private Handler handler = new Handler();
    /**
     * Created once per activity so that removeCallbacks can match this same instance later.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(ActivitySetCall.this, ActivityWaitCall.class));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcall);
        initView();
    }

    private void removeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(int timeMillis) {
        removeCountDown();
        // Ticks every 1001 ms; onFinish is left empty because the launch comes from the separate
        // handler post.
        countDownTimer = new CountDownTimer(timeMillis, 1001) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole units: with 3003 ms left, it shows 3.
                txt_setcall.setText("Countdown timer: " + millisUntilFinished / 1001);
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void initView() {
        ProtractorView dialSetTime = findViewById(R.id.progessbar_settime);
        ImageView imgStart = findViewById(R.id.imv_start);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        txt_setcall = findViewById(R.id.txt_time);
        imgStart.setOnClickListener(this);
        sharedPrefer = new UtilSharedPrefer(this);
        // Seeds time so that a tap before any dial move still schedules a launch.
        time = dialSetTime.getTickLength();
        Log.e("bbb", "getTickLength: " + dialSetTime.getTickLength());
        dialSetTime.setTickIntervals(15);
        dialSetTime.setOnProtractorViewChangeListener(new ProtractorView.OnProtractorViewChangeListener() {
            @Override
            public void onProgressChanged(ProtractorView protractorView, int progress, boolean fromUser) {
                // progress is used as the delay in 1001 ms units, so 30 gives 30030 ms.
                time = progress;
            }

            @Override
            public void onStartTrackingTouch(ProtractorView protractorView) {

            }

            @Override
            public void onStopTrackingTouch(ProtractorView protractorView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_start: {
                if (time != -1) {
                    // Dropping any pending launch means repeated taps restart the delay rather
                    // than stacking launches. startCountDown likewise cancels the old timer.
                    handler.removeCallbacks(runnable);
                    String name = edtName.getText().toString().trim();
                    String phoneNumber = edtPhone.getText().toString().trim();
                    sharedPrefer.saveStringSharedPre(UtilCommon.KEY_NAME, name);
                    sharedPrefer.saveStringSharedPre(UtilCommon.KEY_PHONE, phoneNumber);
                    // With time at 15, both the launch and the countdown run for 15015 ms, so the
                    // display reaches its end as the next screen opens.
                    handler.postDelayed(runnable, time * 1001);
                    startCountDown(time * 1001);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // This stops a pending launch from opening the next screen after this one is destroyed,
        // and the countdown from ticking on.
        handler.removeCallbacks(runnable);
        removeCountDown();
        super.onDestroy();
    }
}
