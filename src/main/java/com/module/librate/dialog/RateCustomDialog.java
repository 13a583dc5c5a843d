/*
 * Shows a menu-style rating dialog built from CustomItemRate rows. Each row's click is forwarded
 * to one OnEventDialogListener callback (rate, share, more, Facebook or later), and then the
 * dialog closes. At setup, the more row is hidden, as are the Facebook row and its text, when the
 * matching id in SharedPreferRateMng is null or empty. No rating value is kept; what each action
 * does is left to the listener.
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
import com.module.librate.view.CustomItemRate;

public class RateCustomDialog extends Dialog implements View.OnClickListener {
    private OnEventDialogListener dialogListener;
    private Context mActivity;
    /**
     * Kept as a field but read only inside initView.
     */
    private SharedPreferRateMng preferRateMng;

    public RateCustomDialog(Context context, OnEventDialogListener listener) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_custom);
        this.mActivity = context;
        this.dialogListener = listener;

        // initView needs the layout from setContentView and mActivity already set, because it
        // opens preferences through that context.
        initView();
        setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private void initView() {
        TextView txtFacebookContent;
        CustomItemRate ctrRate;
        CustomItemRate ctrShare;
        CustomItemRate ctrMore;
        CustomItemRate ctrFacebook;
        CustomItemRate ctrLate;

        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        ctrRate = findViewById(R.id.ctr_rate);
        ctrShare = findViewById(R.id.ctr_share);
        ctrMore = findViewById(R.id.ctr_more);
        ctrFacebook = findViewById(R.id.ctr_facebook);
        ctrLate = findViewById(R.id.ctr_late);


        ctrRate.setOnClickListener(this);
        ctrShare.setOnClickListener(this);
        ctrMore.setOnClickListener(this);
        ctrFacebook.setOnClickListener(this);
        ctrLate.setOnClickListener(this);

        preferRateMng = SharedPreferRateMng.getSharedPre(mActivity);
        String id_more = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        String id_facebook = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        // The null default from getStringMngService counts as empty, so an unset id hides the row.
        if (TextUtils.isEmpty(id_more)) {
            ctrMore.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(id_facebook)) {
            // The Facebook description text is hidden with its row so the label never shows
            // without the button.
            ctrFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ctr_rate) {
            dialogListener.onClickRateListener();
        } else if (id == R.id.ctr_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.ctr_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.ctr_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.ctr_late) {
            dialogListener.onClickLateListener();
        }

        // Called after the listener callback, so the callback runs while the dialog is still
        // showing; every click reaching this handler closes it.
        dismiss();
    }
}
