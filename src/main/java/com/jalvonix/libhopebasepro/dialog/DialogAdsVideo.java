/*
 * Shows a borderless dialog on a transparent window with an OK button and a cancel button. Both
 * buttons close it, and only OK then calls the listener given to the constructor.
 */
package com.jalvonix.libhopebasepro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalvonix.libhopebasepro.R;

public class DialogAdsVideo extends Dialog {

    private OnClickButtonListener buttonListener;

    public DialogAdsVideo(@NonNull Context context, OnClickButtonListener mButtonListener) {
        super(context);
        // requestWindowFeature must run before setContentView, and initView must run after it,
        // because findViewById needs the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_ads_video);
        this.buttonListener = mButtonListener;
        initView();
    }

    private void initView() {
        Button btnAdsOk = findViewById(R.id.btn_ads_ok);
        Button btnAdsCancel = findViewById(R.id.btn_ads_canner);

        btnAdsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs. The listener is called with no
                // null check, so the constructor needs a non-null one.
                DialogAdsVideo.this.dismiss();
                buttonListener.OnClickButtonShowAdsListener();
            }
        });
        btnAdsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAdsVideo.this.dismiss();
            }
        });

    }

    public interface OnClickButtonListener {
        void OnClickButtonShowAdsListener();
    }
}
