/*
 * Checks whether a newer build of this app is listed and, if so, opens ActivityUpdateApk.
 * checkUpdateApp first reads a cached UpdateAppObject stored as JSON in SharedPreAdsMng. When none
 * is cached, or the cached one is stale, it starts LoadApiData to fetch a list from
 * URL_UPTATE_API. The fetch caches this package's entry only when its version code is higher. The
 * update screen therefore appears on a later checkUpdateApp call, not on the call that started the
 * fetch.
 */
package com.jalvonix.libhopebasepro.manager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvonix.libhopebasepro.activity.ActivityUpdateApk;
import com.jalvonix.libhopebasepro.asyntask.LoadApiData;
import com.jalvonix.libhopebasepro.object.UpdateAppObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ControlApiMng {
    private static ControlApiMng controlApiMng;
    public final static String TAG = ControlApiMng.class.getSimpleName();
    private SharedPreAdsMng preAdsMng;
    /**
     * Created at most once here and never reset, so once a fetch has started, later calls do not
     * start another. It stays null while offline, so a later call can still try.
     */
    private LoadApiData loadApiData;

    public synchronized static ControlApiMng getinstance() {
        if (controlApiMng == null) {
            controlApiMng = new ControlApiMng();
        }
        return controlApiMng;
    }

    public void checkUpdateApp(Context context) {
        // Must be set before loadApiAsynctask's callback runs, because the callback writes through
        // this field.
        preAdsMng = SharedPreAdsMng.getSharedPre(context);
        String appUpdate = preAdsMng.getStringMngService(DataCM.KeySharePre.SDF_UPDATE_APK, null);
        if (TextUtils.isEmpty(appUpdate)) {
            loadApiAsynctask(context);
        } else {
            try {
                int versionCode = Util.getVersionCode(context);
                UpdateAppObject appObject = new Gson().fromJson(appUpdate, UpdateAppObject.class);
                if (versionCode < appObject.getVersionCode()) {
                    Intent intent = new Intent(context, ActivityUpdateApk.class);
                    // Required when starting an activity from a context that may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(DataCM.KeyIntent.PUT_UPDATE_APK, appObject);
                    context.startActivity(intent);
                } else {
                    // A record no newer than this build is stale: drop it and read the list again.
                    preAdsMng.setStringMngService(DataCM.KeySharePre.SDF_UPDATE_APK, null);
                    loadApiAsynctask(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadApiAsynctask(final Context context) {
        // Read on the calling thread and captured for the comparison in the callback.
        final int versionCode = Util.getVersionCode(context);
        if (loadApiData == null) {
            if (Util.networkconection(context)) {
                loadApiData = new LoadApiData(new LoadApiData.OnLoadDataApi() {
                    @Override
                    public void onLoadApi(String json) {
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                Type type = new TypeToken<ArrayList<UpdateAppObject>>() {
                                }.getType();
                                ArrayList<UpdateAppObject> itemsUpdate = new Gson().fromJson(json, type);
                                // only the first entry matching this package is considered
                                for (UpdateAppObject appObject : itemsUpdate) {
                                    String packageApi = appObject.getPackageName();
                                    // Example: with this build at version 5, an entry for this
                                    // package with version 7 is cached, and one with version 5 is
                                    // not.
                                    if (!TextUtils.isEmpty(packageApi) && packageApi.equals(context.getPackageName())) {
                                        int versionCodeAPI = appObject.getVersionCode();
                                        if (versionCode < versionCodeAPI) {
                                            preAdsMng.setStringMngService(DataCM.KeySharePre.SDF_UPDATE_APK, new Gson().toJson(appObject));
                                        }
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // An AsyncTask can execute only once; the thread-pool executor lets it run
                // alongside other tasks.
                if (loadApiData.getStatus() == AsyncTask.Status.PENDING) {
                    loadApiData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{DataCM.URL_UPTATE_API});
                }
            }
        }
    }
}
