/*
 * Shows a smiley-face rating dialog and routes the user by the smiley chosen. A smiley index of 2
 * or higher closes the dialog and calls the listener's rate callback. A lower pick does one of two
 * things: it turns the dialog into a feedback form that emails the typed text to
 * CommonVLRate.GMAIL_PT, or, when that address is empty, it records the app version code and calls
 * the late callback. The chosen smiley lives in the rate field, written by the selection listener
 * and read by the rate button handler. The share, later and more buttons go through onClick to
 * their matching OnEventDialogListener callbacks.
 */
package com.module.librate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;
import com.module.librate.R;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.LogRateApps;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;
import com.module.librate.methor.UtilMngRate;

public class DialogSmileyCompastSend extends Dialog implements View.OnClickListener {
    private static final String TAG = DialogSmileyCompastSend.class.getSimpleName();
    private SmileRating smileRating;
    /**
     * Last smiley index reported by SmileRating; -1 means nothing has been picked yet, and in that
     * case the rate button does nothing.
     */
    private int rate = -1;
    private TextView txtTitle;
    private Button btnSend;
    private EditText edtContent;
    /**
     * Row of action buttons, hidden when the dialog turns into the feedback form.
     */
    private LinearLayout llBtn;
    private OnEventDialogListener dialogListener;
    /**
     * Activity used for the version lookup, preferences, toasts and starting the mail chooser,
     * kept apart from the Context handed to super.
     */
    private Activity mActivity;

    public DialogSmileyCompastSend(Context context, final Activity mActivity, final OnEventDialogListener listener) {
        super(context);
        // Window tweaks and requestWindowFeature must come before setContentView, because Android
        // rejects a feature request once content has been added.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smiley_compast_send);
        this.mActivity = mActivity;
        this.dialogListener = listener;
        // Must follow setContentView so findViewById finds the layout's views, and follow the
        // listener assignment because the click handlers call dialogListener.
        initDialog(context);
        setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private void initDialog(final Context mContext) {
        Button btnRate;
        Button btnLate, btnShare, btnMore;
        btnRate = findViewById(R.id.btn_rate);
        btnLate = findViewById(R.id.btn_late);
        btnShare = findViewById(R.id.btn_share);
        smileRating = findViewById(R.id.smile_rating);
        txtTitle = findViewById(R.id.txt_title);
        edtContent = findViewById(R.id.edt_content);
        btnSend = findViewById(R.id.btn_send);

        btnMore = findViewById(R.id.btn_more);
        llBtn = findViewById(R.id.ll_btn);


        btnSend.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnLate.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        String developer_id = SharedPreferRateMng.getSharedPre(mContext).getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        // TextUtils.isEmpty treats the null default as empty, so an unset developer id hides the
        // more button.
        if (TextUtils.isEmpty(developer_id)) {
            btnMore.setVisibility(View.GONE);
        }
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // Each selection overwrites rate, including a reselect of the same smiley.
                rate = smiley;
            }
        });


        // Replaces the dialog click handler set above for the rate button
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogRateApps.log_e(TAG, "rate: " + rate);
                // Example: smiley 3 dismisses and calls onClickRateListener; smiley 1 takes the
                // else branch; -1 matches neither branch and leaves the dialog open.
                if (rate >= 2) {
                    dismiss();
                    dialogListener.onClickRateListener();
                } else if (rate != -1) {
                    // With a feedback address set, the dialog stays open and becomes a form:
                    // buttons and smileys hide, the text box and send button appear, and the title
                    // changes to R.string.rate_die.
                    if (!TextUtils.isEmpty(CommonVLRate.GMAIL_PT)) {
                        llBtn.setVisibility(View.GONE);
                        smileRating.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);
                        edtContent.setVisibility(View.VISIBLE);
                        txtTitle.setText(mContext.getString(R.string.rate_die));
                    } else {

                        // Without an address, the version code is saved and the late callback
                        // fires; this branch does not dismiss the dialog.
                        int version_code = UtilMngRate.getVersionCode(mActivity);
                        SharedPreferRateMng.getSharedPre(mActivity).setIntMngService(CommonVLRate.VERSION_CODE, version_code);
                        dialogListener.onClickLateListener();
                    }
                }
            }


        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // Trimmed, so input made only of whitespace counts as empty and gets the "no content"
            // toast.
            String msg_send = edtContent.getText().toString().trim();
            if (!TextUtils.isEmpty(msg_send)) {
                // The version code is stored only when the network check passes; the email intent
                // is built and started either way.
                if (UtilMngRate.isCheckNetwork(mActivity)) {
                    int version_code = UtilMngRate.getVersionCode(mActivity);
                    SharedPreferRateMng.getSharedPre(mActivity).setIntMngService(CommonVLRate.VERSION_CODE, version_code);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type offers email-capable apps in the chooser; the package
                // name becomes the subject.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        CommonVLRate.GMAIL_PT
                });
                intent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, msg_send);

                // If no app can take the chooser, ActivityNotFoundException is caught and a toast
                // is shown instead of crashing.
                try {
                    mActivity.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity, "no content", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_late) {
            dialogListener.onClickLateListener();
        } else if (id == R.id.btn_share) {
            dialogListener.onClickShareListener();
        } else if (id == R.id.btn_more) {
            dialogListener.onClickMoreListener();
        }

        // Runs after every click routed here, including the empty-content toast case.
        dismiss();
    }
}
