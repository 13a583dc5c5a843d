/*
 * Update prompt screen that takes the update entry from its starting intent and, when the button
 * is pressed, hands that entry's package name to the store helper.
 */
package com.jalvonix.libhopebasepro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalvonix.libhopebasepro.R;
import com.jalvonix.libhopebasepro.manager.DataCM;
import com.jalvonix.libhopebasepro.manager.Util;
import com.jalvonix.libhopebasepro.object.UpdateAppObject;

/**
 * Says that a new version is out; its button opens the store page of the update and closes.
 */
public class ActivityUpdateApk extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_apk);
        // The extra must hold an UpdateAppObject. It is read once here and captured by the click
        // listener.
        final UpdateAppObject appObject = (UpdateAppObject) getIntent().getSerializableExtra(DataCM.KeyIntent.PUT_UPDATE_APK);
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.ShowAppsStore(ActivityUpdateApk.this, appObject.getPackageName());
                // finish() runs after the store call, so this prompt is gone once the store page
                // opens.
                finish();
            }
        });
    }
}
