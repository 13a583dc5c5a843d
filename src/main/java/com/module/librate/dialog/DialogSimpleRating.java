/*
 * Star-rating dialog whose Rate button either sends the user to rate or records the current
 * version value and closes the host screen, depending on the chosen rating. The rating bar
 * listener keeps the latest value in rate, and onClick reads it. The share, Facebook, more and
 * later buttons forward straight to the OnEventDialogListener. Facebook and more are hidden when
 * their ids are not stored.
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
import com.module.librate.methor.UtilMngRate;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

public class DialogSimpleRating extends Dialog implements View.OnClickListener {

    private static final String TAG = DialogSimpleRating.class.getSimpleName();
    private Context mActivity;
    private OnEventDialogListener dialogListener;
    /**
     * -1 means the bar has not reported a change yet. onClick uses it to tell "no rating" apart
     * from a low one.
     */
    private float rate = -1f;

    public DialogSimpleRating(Context context, OnEventDialogListener dialogListener) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_rating);
        mActivity = context;
        this.dialogListener = dialogListener;
        initView();// find view
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        TextView txtFacebookContent = findViewById(R.id.txt_facebook_content);
        ScaleRatingBar ratingBar = findViewById(R.id.ratingBar);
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
        // Read only at build time, so ids saved after construction don't change which buttons are
        // shown.
        SharedPreferRateMng preferRateMng = SharedPreferRateMng.getSharedPre(mActivity);
        String facebookId = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        String developerId = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        if (TextUtils.isEmpty(facebookId)) {
            txtFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(developerId)) {
            txtMore.setVisibility(View.GONE);
        }
        // Overwrites rate on each change, so the value at the moment of the Rate tap is the one
        // that counts.
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float v) {
                rate = v;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.txt_rate) {
            // Ratings of 3 or more go to the rate callback. Lower ratings store the current value
            // under VERSION_CODE, which makes UtilRateMng pick DialogRateMore until that value
            // grows, and then finish through the later callback. Example: 2.5 stores and finishes;
            // 4 rates. With no rating chosen (-1), the tap only dismisses.
            if (rate >= 3) {
                dialogListener.onClickRateListener();
            } else if (rate != -1) {
                int versionCode = UtilMngRate.getVersionCode(mActivity);
                SharedPreferRateMng.getSharedPre(mActivity).setIntMngService(CommonVLRate.VERSION_CODE, versionCode);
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
        dismiss();
    }
}
