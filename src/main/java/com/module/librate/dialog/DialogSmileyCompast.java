/*
 * Smiley-rating variant of DialogSimpleRating. The selected smiley is kept in rate and read when
 * Rate is tapped, with the same split: either send the user to rate, or store the current version
 * value so UtilRateMng switches to DialogRateMore. The other buttons forward to the
 * OnEventDialogListener, and Facebook and more are hidden when their ids are not stored.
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

import com.hsalf.smilerating.SmileRating;
import com.module.librate.R;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;
import com.module.librate.methor.UtilMngRate;

public class DialogSmileyCompast extends Dialog implements View.OnClickListener {
    private Context mActivity;
    /**
     * -1 until a smiley is selected. Any selected value replaces it, including a reselection.
     */
    private int rate = -1;
    private OnEventDialogListener dialogListener;
    private SharedPreferRateMng preferRateMng;

    public DialogSmileyCompast(Context context, OnEventDialogListener dialogListener) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smiley_compast);
        mActivity = context;
        this.dialogListener = dialogListener;
        initView();// find view
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        SmileRating smileRating = findViewById(R.id.smile_rating);
        TextView txtFacebookContent = findViewById(R.id.txt_facebook_content);
        TextView txtRate = findViewById(R.id.txt_rate);
        TextView txtShare = findViewById(R.id.txt_share);
        TextView txtFacebook = findViewById(R.id.txt_facebook);
        TextView txtMore = findViewById(R.id.txt_more);
        TextView txtLate = findViewById(R.id.txt_late);
        txtRate.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtFacebook.setOnClickListener(this);
        txtMore.setOnClickListener(this);
        txtLate.setOnClickListener(this);
        // Also used in onClick to store the version value. It is set here because initView runs
        // from the constructor, before any tap can arrive.
        preferRateMng = SharedPreferRateMng.getSharedPre(mActivity);
        String facebookId = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        String developerId = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        if (TextUtils.isEmpty(facebookId)) {
            txtFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(developerId)) {
            txtMore.setVisibility(View.GONE);
        }
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                rate = smiley;

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.txt_rate) {
            // Smiley values of 2 or more rate. A selected value below 2 stores the current value
            // under VERSION_CODE and finishes through the later callback. Example: smiley 1 stores
            // and closes the host screen; smiley 3 rates. With nothing selected, the tap only
            // dismisses. DialogSimpleRating uses a threshold of 3 on its float rating instead.
            if (rate >= 2) {
                dialogListener.onClickRateListener();
            } else if (rate != -1) {
                int versionCode = UtilMngRate.getVersionCode(mActivity);
                preferRateMng.setIntMngService(CommonVLRate.VERSION_CODE, versionCode);
                dialogListener.onClickLateListener();
            }
        } else if (i == R.id.txt_share) {
            dialogListener.onClickShareListener();
        } else if (i == R.id.txt_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (i == R.id.txt_more) {
            dialogListener.onClickMoreListener();
        } else if (i == R.id.txt_late) {
            dialogListener.onClickLateListener();
        }
        // Closes the dialog after every tap.
        dismiss();
    }
}
