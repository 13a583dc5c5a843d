/*
 * Acts as the incoming-call screen: it plays a looping ringtone and shakes the answer icon while
 * showing the saved name and number. Either button finishes the screen and opens the next one:
 * decline goes to ActivityEndCallMoMo, and answer goes to ActivityAcceptCall. The sound lasts from
 * initView until onDestroy releases it.
 */
package com.eltaria.callhalloween.callmomo.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaria.callhalloween.callmomo.R;
import com.eltaria.callhalloween.callmomo.manager.UtilCommon;
import com.eltaria.callhalloween.callmomo.manager.UtilSharedPrefer;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ActivityWaitCall extends Activity implements View.OnClickListener {
    private TextView nameWait;
    private TextView numberUserWait;
    private MediaPlayer player_sound;
    private ImageView callOn;
    private ImageView callOf;
    private UtilSharedPrefer sharedPrefer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitmomo);
        initView();
    }

    private void initView() {
        nameWait = findViewById(R.id.name_wait);
        numberUserWait = findViewById(R.id.number_user_wait);
        callOf = findViewById(R.id.call_of);
        callOn = findViewById(R.id.call_on);
        callOf.setOnClickListener(this);
        callOn.setOnClickListener(this);
        sharedPrefer = new UtilSharedPrefer(this);
        startSound();
        // Repeating the shake 1000 times keeps the answer icon moving for as long as the screen
        // rings.
        YoYo.with(Techniques.Shake).repeat(1000).playOn(findViewById(R.id.call_on));
        String name = sharedPrefer.getStringSharedPre(UtilCommon.KEY_NAME, null);
        String phoneNumber = sharedPrefer.getStringSharedPre(UtilCommon.KEY_PHONE, null);
        if (!TextUtils.isEmpty(name)) {
            nameWait.setText(name);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            numberUserWait.setText(phoneNumber);
        }
    }

    @Override
    public void onClick(View view) {
        // finish runs on every click before the switch, so this screen is never left under the
        // next one, and its onDestroy then stops the ringtone.
        finish();
        switch (view.getId()) {
            case R.id.call_of: {
                startActivity(new Intent(ActivityWaitCall.this, ActivityEndCallMoMo.class));
                break;
            }
            case R.id.call_on: {
                startActivity(new Intent(ActivityWaitCall.this, ActivityAcceptCall.class));
                break;
            }
        }
    }

    private void startSound() {
        // create returns a prepared player, so start can follow right away.
        player_sound = MediaPlayer.create(this, R.raw.wait_call_momo);
        player_sound.start();
        player_sound.setLooping(true);
    }

    private void stopSound() {
        if (player_sound != null) {
            player_sound.stop();
            player_sound.release();
            // Nulling the field makes a second stopSound call do nothing.
            player_sound = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopSound();
        super.onDestroy();
    }
}
