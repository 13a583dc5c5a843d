/*
 * Shows a rating menu of ButtonImageView tiles plus a text link for later. Each click is forwarded
 * to one OnEventDialogListener callback, and then the dialog dismisses itself. Setup reads the
 * developer and Facebook ids from SharedPreferRateMng and hides the more tile when its id is null
 * or empty. It does the same for the Facebook tile and its text. The dialog holds no rating state,
 * so every choice is decided by the listener.
 */
package com.module.librate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.module.librate.R;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;
import com.module.librate.view.ButtonImageView;

public class RateCustomImageDialog extends Dialog implements View.OnClickListener {
    private OnEventDialogListener dialogListener;
    /**
     * Any Context works here; it is used only to open SharedPreferRateMng.
     */
    private Context mActivity;

    public RateCustomImageDialog(Context context, OnEventDialogListener listener) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_custom_image);
        this.mActivity = context;
        this.dialogListener = listener;

        // Must run after setContentView so the tiles exist, and after the listener is stored so
        // clicks can reach it.
        initView();

        setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private void initView() {
        TextView txtFacebookContent;
        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        ButtonImageView bivRate = findViewById(R.id.biv_rate);
        ButtonImageView bivShare = findViewById(R.id.biv_share);
        ButtonImageView bivFacebook = findViewById(R.id.biv_facebook);
        ButtonImageView bivMore = findViewById(R.id.biv_more);
        // The later action is a plain TextView rather than an image tile, yet it shares the same
        // click handler.
        TextView txtLate = findViewById(R.id.txt_late);

        bivRate.setOnClickListener(this);
        bivShare.setOnClickListener(this);
        bivFacebook.setOnClickListener(this);
        bivMore.setOnClickListener(this);
        txtLate.setOnClickListener(this);

        SharedPreferRateMng preferRateMng = SharedPreferRateMng.getSharedPre(mActivity);
        String id_more = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        String id_facebook = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        // An unset developer id, null or empty, removes the more tile from the layout.
        if (TextUtils.isEmpty(id_more)) {
            bivMore.setVisibility(View.GONE);
        }
        // The Facebook tile and its description are hidden together when no Facebook id is stored.
        if (TextUtils.isEmpty(id_facebook)) {
            txtFacebookContent.setVisibility(View.GONE);
            bivFacebook.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.biv_rate) {
            dialogListener.onClickRateListener();
        } else if (id == R.id.biv_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.biv_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.biv_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.txt_late) {
            dialogListener.onClickLateListener();
        }

        // Runs after each callback, so every tile or link click closes the dialog.
        dismiss();
    }
}
