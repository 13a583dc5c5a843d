/*
 * Shows the library's rating dialogs and carries out what their buttons ask for. One instance is
 * kept in a static field, and getRateMng swaps in the caller's Activity on each call. Every dialog
 * is built with this instance as its OnEventDialogListener, so button callbacks run here against
 * that Activity. Several show methods compare the value from UtilMngRate.getVersionCode with the
 * one stored under CommonVLRate.VERSION_CODE to choose between a rating dialog and DialogRateMore.
 * saveData should run before a dialog is shown, because the dialogs hide the Facebook and More
 * choices when no id is stored.
 */
package com.module.librate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.module.librate.dialog.DialogBottomIos;
import com.module.librate.dialog.DialogRateA;
import com.module.librate.dialog.DialogRateMore;
import com.module.librate.dialog.DialogSimpleRating;
import com.module.librate.dialog.DialogSmileyCompast;
import com.module.librate.dialog.DialogSmileyCompastSend;
import com.module.librate.dialog.RateCustomDialog;
import com.module.librate.dialog.RateCustomImageDialog;
import com.module.librate.dialog.SimpleRatingImageDialog;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;
import com.module.librate.methor.UtilMngRate;

public class UtilRateMng implements OnEventDialogListener {

    /**
     * Target of finish, startActivity and the UtilMngRate calls in the callbacks. It is replaced
     * on every getRateMng call.
     */
    private Activity activity;
    private static UtilRateMng utilRateMng;
    /**
     * Preference store read for the saved ids and the stored version value. It is obtained once,
     * in the constructor, from the first Activity passed.
     */
    private SharedPreferRateMng preferRateMng;

    private UtilRateMng(Activity activity) {
        this.activity = activity;
        preferRateMng = SharedPreferRateMng.getSharedPre(activity);
    }

    /**
     * Only the first call creates the instance. Each call hands it the Activity passed, so the
     * callbacks act on the latest one.
     */
    public static synchronized UtilRateMng getRateMng(Activity context) {
        if (utilRateMng == null) {
            utilRateMng = new UtilRateMng(context);
        }
        utilRateMng.activity = context;
        return utilRateMng;
    }

    /**
     * show dialog rate bottom iOS
     *
     * @param context
     * @param supportFragment
     */
    public void showDialogBottomIos(Activity context, FragmentManager supportFragment) {
        DialogBottomIos dialogBottomIos = new DialogBottomIos(context, this);
        dialogBottomIos.createDialogBottom(supportFragment);
    }

    /**
     * Dialog rate custom
     *
     * @param context
     */
    public void showRateCustom(Activity context) {
        RateCustomDialog customDialog = new RateCustomDialog(context, this);
        customDialog.show();
    }

    /**
     * Dialog rate custom image
     *
     * @param context
     */
    public void showRateCustomImage(Activity context) {
        RateCustomImageDialog rateCustomImageDialog = new RateCustomImageDialog(context, this);
        rateCustomImageDialog.show();
    }

    /**
     * dialog rate type A
     *
     * @param context
     */
    public void showDialogA(Activity context) {
        DialogRateA dialogRateA = new DialogRateA(context, this);
        dialogRateA.show();
    }

    /**
     * dialog rate simple rating
     *
     * @param context
     */
    public void showDialogSimpleRating(Activity context) {
        // When nothing is saved, the stored value defaults to -1, so the rating dialog shows until
        // a low rating writes the current value. Example: stored 5 and current 6 gives
        // DialogSimpleRating; stored 6 and current 6 gives DialogRateMore until the returned value
        // grows.
        int versionCode = UtilMngRate.getVersionCode(context);
        int savedVersionCode = preferRateMng.getIntMngService(CommonVLRate.VERSION_CODE, -1);
        if (savedVersionCode < versionCode) {
            new DialogSimpleRating(context, this).show();
        } else {
            new DialogRateMore(context, this).show();
        }
    }

    /**
     * dialog rate simple rating image
     *
     * @param context
     */
    public void showDialogSimpleRatingImage(Activity context) {
        // Same gate as showDialogSimpleRating, but the rating branch uses the image variant.
        int versionCode = UtilMngRate.getVersionCode(context);
        int savedVersionCode = preferRateMng.getIntMngService(CommonVLRate.VERSION_CODE, -1);
        if (savedVersionCode < versionCode) {
            new SimpleRatingImageDialog(context, this).show();
        } else {
            new DialogRateMore(context, this).show();
        }
    }

    /**
     * dialog rate smiley
     *
     * @param context
     */
    public void showDialogSmileyCompass(Activity context) {
        // Same gate as the others. DialogSmileyCompast writes the stored value itself when a
        // smiley below 2 is chosen.
        int versionCode = UtilMngRate.getVersionCode(context);
        int savedVersionCode = preferRateMng.getIntMngService(CommonVLRate.VERSION_CODE, -1);
        if (savedVersionCode < versionCode) {
            new DialogSmileyCompast(context, this).show();
        } else {
            new DialogRateMore(context, this).show();
        }
    }

    /**
     * dialog rate smiley compass send
     *
     * @param activity
     */
    public void showDialogSmileyCompassSend(Activity activity) {
        // Same gate as the other show methods. Any exception from reading the values or from
        // building or showing a dialog is caught and only printed, so nothing is shown and the
        // caller carries on.
        try {
            int versionCode = UtilMngRate.getVersionCode(activity);
            int savedVersionCode = preferRateMng.getIntMngService(CommonVLRate.VERSION_CODE, -1);
            if (savedVersionCode < versionCode) {
                new DialogSmileyCompastSend(activity, activity, this).show();
            } else {
                new DialogRateMore(activity, this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //<editor-fold desc="use code">

    /**
     * check whether the rate dialog should be shown for the current version
     *
     * @param context
     * @return
     */
    private boolean isCheckDialogRate(Context context) {
        int versionCode = UtilMngRate.getVersionCode(context);
        int savedVersionCode = preferRateMng.getIntMngService(CommonVLRate.VERSION_CODE, -1);
        // True exactly when the show methods above would pick the rating dialog rather than
        // DialogRateMore.
        return savedVersionCode < versionCode;
    }

    /**
     * save developer id and facebook id if not stored yet
     *
     * @param context
     * @param developerId
     * @param facebookId
     */
    public void saveData(Context context, String developerId, String facebookId) {
        // Each id is written only when none is stored and the new one is non-empty, so the first
        // non-empty value sticks. Later calls with a different id leave it unchanged, and null or
        // empty arguments never erase a saved id.
        String idDeveloper = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        String idFacebookId = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        if (TextUtils.isEmpty(idDeveloper) && !TextUtils.isEmpty(developerId)) {
            preferRateMng.setStringMngService(CommonVLRate.ID_DEVELOPER, developerId);
        }
        if (TextUtils.isEmpty(idFacebookId) && !TextUtils.isEmpty(facebookId)) {
            preferRateMng.setStringMngService(CommonVLRate.ID_FACEBOOK, facebookId);
        }

    }
    //</editor-fold>

    //<editor-fold desc="event dialog listener">

    /**
     * finish the activity
     */
    @Override
    public void onClickLateListener() {
        // Used as the "later" action and also after a low rating, so closing the host Activity
        // ends the flow.
        activity.finish();
    }

    /**
     * share apps event
     */
    @Override
    public void onClickShareListener() {
        UtilMngRate.shareapps(activity);
    }

    /**
     * more apps event
     */
    @Override
    public void onClickMoreListener() {
        // May be null when saveData never stored an id. The dialogs hide the More choice in that
        // case, but this method passes the value on as it is.
        String developId = preferRateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        UtilMngRate.launchMarketMore(activity, developId);
    }

    /**
     * rate event
     */
    @Override
    public void onClickRateListener() {
        // The Activity is finished right after UtilMngRate.utilRate returns, so the rate action
        // also closes the host screen.
        UtilMngRate.utilRate(activity);
        activity.finish();
    }

    @Override
    public void onClickFacebookListener() {
        // Without a stored id nothing happens. Otherwise the string from getOpenFacebookIntent is
        // parsed as the URI of an ACTION_VIEW intent, which is started from the current Activity.
        String idFacebookId = preferRateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        if (!TextUtils.isEmpty(idFacebookId)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String facebookUrl = UtilMngRate.getOpenFacebookIntent(activity, idFacebookId);
            intent.setData(Uri.parse(facebookUrl));
            activity.startActivity(intent);
        }
    }
    //</editor-fold>
}
