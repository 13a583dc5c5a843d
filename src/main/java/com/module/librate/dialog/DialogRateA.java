/*
 * Plain dialog with five buttons (rate, share, Facebook, more, later) that forwards each tap to an
 * OnEventDialogListener and then closes. Buttons whose id is missing from SharedPreferRateMng are
 * hidden when the dialog is built.
 */
package com.module.librate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.module.librate.R;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;

public class DialogRateA extends Dialog implements View.OnClickListener {

    private OnEventDialogListener dialogListener;
    private TextView txtFacebook;
    private SharedPreferRateMng preferRateMng;

    public DialogRateA(Context context, OnEventDialogListener dialogListener) {
        super(context);
        // Android accepts a window feature request only before content is set, so this call must
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_dialog_rate);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        this.setContentView(R.layout.dialog_rate);
        // Stored before initView, which reads the saved ids through this field.
        preferRateMng = SharedPreferRateMng.getSharedPre(context);
        this.dialogListener = dialogListener;
        initView();// find id view
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        final Button btnRate = findViewById(R.id.btn_rate);
        final Button btnShare = findViewById(R.id.btn_share);
        final Button btnFacebook = findViewById(R.id.btn_facebook);
        final Button btnMore = findViewById(R.id.btn_more);
        final Button btnLate = findViewById(R.id.btn_late);
        txtFacebook = findViewById(R.id.txt_facebook);
        // add listener
        btnRate.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnLate.setOnClickListener(this);
        String facebookId = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        String developerId = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        // With no Facebook id, both the button and its text label are removed. With no developer
        // id, only the More button goes.
        if (TextUtils.isEmpty(facebookId)) {
            btnFacebook.setVisibility(View.GONE);
            txtFacebook.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(developerId)) {
            btnMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_rate) {
            dialogListener.onClickRateListener();
        } else if (i == R.id.btn_share) {
            dialogListener.onClickShareListener();
        } else if (i == R.id.btn_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (i == R.id.btn_more) {
            dialogListener.onClickMoreListener();
        } else if (i == R.id.btn_late) {
            dialogListener.onClickLateListener();
        }
        // Runs after the callback for every button, including the rate and later callbacks that
        // finish the Activity, so any button press closes the dialog.
        dismiss();
    }
}
