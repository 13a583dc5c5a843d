/*
 * Shows a star rating bar with image buttons and routes the rate button by the star value chosen.
 * A value of 3 or more calls the listener's rate callback, while a lower value stores the app
 * version code and calls the late callback instead. The rating lives in the rate field, written by
 * the bar's change listener and read in onClick. The share, Facebook, more and later buttons
 * forward straight to their callbacks, and every click dismisses the dialog.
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
import com.module.librate.view.ButtonImageView;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

public class SimpleRatingImageDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = SimpleRatingImageDialog.class.getSimpleName();
    private OnEventDialogListener dialogListener;
    private Context mActivity;
    /**
     * -1 means no change has been reported; the bar's starting value is not copied here, so
     * pressing rate before touching the bar matches neither branch.
     */
    private float rate = -1.0f;

    public SimpleRatingImageDialog(Context context, OnEventDialogListener listener) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_rating_image);
        this.mActivity = context;
        this.dialogListener = listener;

        // Needs the layout from setContentView and the stored listener and context before wiring
        // views and reading preferences.
        initView();
        setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private void initView() {
        TextView txtFacebookContent;
        ScaleRatingBar ratingBar;
        ButtonImageView bivRate;
        ButtonImageView bivShare;
        ButtonImageView bivFacebook;
        ButtonImageView bivMore;
        TextView txtLate;

        txtFacebookContent = findViewById(R.id.txt_facebook_content);
        ratingBar = findViewById(R.id.ratingBar);
        bivRate = findViewById(R.id.biv_rate);
        bivShare = findViewById(R.id.biv_share);
        bivFacebook = findViewById(R.id.biv_facebook);
        bivMore = findViewById(R.id.biv_more);
        txtLate = findViewById(R.id.txt_late);

        bivRate.setOnClickListener(this);
        bivShare.setOnClickListener(this);
        bivFacebook.setOnClickListener(this);
        bivMore.setOnClickListener(this);
        txtLate.setOnClickListener(this);

        SharedPreferRateMng preferRateMng = SharedPreferRateMng.getSharedPre(mActivity);
        String facebookId = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        String developerId = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        // Null or empty ids hide the matching buttons; the Facebook text goes with its button.
        if (TextUtils.isEmpty(facebookId)) {
            bivFacebook.setVisibility(View.GONE);
            txtFacebookContent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(developerId)) {
            bivMore.setVisibility(View.GONE);
        }
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // Each change overwrites rate, keeping only the latest value.
                rate = rating;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.biv_rate) {
            // Example: 4.0 calls onClickRateListener; 2.5 records the version code and calls
            // onClickLateListener; -1 only dismisses.
            if (rate >= 3.0f) {
                dialogListener.onClickRateListener();
            } else if (rate != -1) {
                // Saves the current version code under CommonVLRate.VERSION_CODE in shared
                // preferences before the late callback.
                int version_code = UtilMngRate.getVersionCode(mActivity);
                SharedPreferRateMng.getSharedPre(mActivity).setIntMngService(CommonVLRate.VERSION_CODE, version_code);
                dialogListener.onClickLateListener();
            }
        } else if (id == R.id.biv_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.biv_facebook) {
            dialogListener.onClickFacebookListener();
        } else if (id == R.id.biv_more) {
            dialogListener.onClickMoreListener();
        } else if (id == R.id.txt_late) {
            dialogListener.onClickLateListener();
        }

        // Runs for every branch, including a rate click with no rating set, so the dialog always
        // closes here.
        dismiss();
    }
}
