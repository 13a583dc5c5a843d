/*
 * Shows the answered-call screen: it loops a raw sound, fills in the name and number saved under
 * KEY_NAME and KEY_PHONE, and adds a timestamped entry to the JSON call history in preferences.
 * The history is read, extended and written back once in initView. The sound runs from initView
 * until onDestroy releases it, and the hang-up button only finishes the activity.
 */
package com.eltaria.callhalloween.callmomo.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaria.callhalloween.callmomo.R;
import com.eltaria.callhalloween.callmomo.manager.ObjectHistory;
import com.eltaria.callhalloween.callmomo.manager.UtilCommon;
import com.eltaria.callhalloween.callmomo.manager.UtilSharedPrefer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityAcceptCall extends Activity implements View.OnClickListener {
    private MediaPlayer mediaPlayer_MoMo;
    private TextView txt_nameAccept;
    private TextView txt_numberUserAccept;
    private UtilSharedPrefer sharedPrefer;
    private ImageView callOffAccept;
    /**
     * Built fresh on each creation; it gets the new entry first, then any stored ones, and is then
     * saved as JSON.
     */
    private ArrayList<ObjectHistory> arrHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptcall);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_off_accept: {
                // finish leads to onDestroy, which is where the looping sound gets stopped.
                finish();
                break;
            }
        }
    }

    private void initView() {
        txt_nameAccept = findViewById(R.id.name_accept);
        txt_numberUserAccept = findViewById(R.id.number_user_accept);
        callOffAccept = findViewById(R.id.call_off_accept);
        callOffAccept.setOnClickListener(this);
        sharedPrefer = new UtilSharedPrefer(this);
        arrHistory = new ArrayList<>();
        startSound();
        // A missing key gives the null default, and TextUtils.isEmpty treats null like a
        // zero-length string, so the layout's own text stays.
        String name = sharedPrefer.getStringSharedPre(UtilCommon.KEY_NAME, null);
        String phoneNumber = sharedPrefer.getStringSharedPre(UtilCommon.KEY_PHONE, null);
        if (!TextUtils.isEmpty(name)) {
            txt_nameAccept.setText(name);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            txt_numberUserAccept.setText(phoneNumber);
        }
        Date currentTime = Calendar.getInstance().getTime();
        // name and phoneNumber may be null here and are stored that way.
        ObjectHistory history = new ObjectHistory(name, phoneNumber, currentTime);
        String timeHistory = sharedPrefer.getStringSharedPre(UtilCommon.TIME_HISTORY, null);
        if (!TextUtils.isEmpty(timeHistory)) {
            // Adding the new entry before the stored list keeps the history newest first: with
            // stored calls A and B, the saved list becomes [new, A, B].
            arrHistory.add(history);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds
            // ObjectHistory objects rather than plain maps.
            Type type = new TypeToken<ArrayList<ObjectHistory>>() {
            }.getType();
            ArrayList<ObjectHistory> connections = new Gson().fromJson(timeHistory, type);
            arrHistory.addAll(connections);
            String jsonHistory = new Gson().toJson(arrHistory);
            sharedPrefer.saveStringSharedPre(UtilCommon.TIME_HISTORY, jsonHistory);
        } else {
            arrHistory.add(history);
            String jsonHistory = new Gson().toJson(arrHistory);
            sharedPrefer.saveStringSharedPre(UtilCommon.TIME_HISTORY, jsonHistory);
        }
    }

    private void startSound() {
        // create returns a prepared player, so start can follow at once; looping is set afterwards
        // and applies to the playback already running.
        mediaPlayer_MoMo = MediaPlayer.create(ActivityAcceptCall.this, R.raw.momo_dm_ghe);
        mediaPlayer_MoMo.start();
        mediaPlayer_MoMo.setLooping(true);
    }

    private void stopSound() {
        if (mediaPlayer_MoMo != null) {
            mediaPlayer_MoMo.stop();
            mediaPlayer_MoMo.release();
            mediaPlayer_MoMo = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The looping sound is stopped and released here, since otherwise it would keep playing
        // after the screen closes.
        stopSound();
        super.onDestroy();
    }
}
