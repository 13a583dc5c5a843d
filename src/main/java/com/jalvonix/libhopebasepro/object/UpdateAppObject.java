package com.jalvonix.libhopebasepro.object;

import java.io.Serializable;

/**
 * One entry of the update list. Gson fills the fields by name.
 */
public class UpdateAppObject implements Serializable {
    private String packageName;
    private int versionCode;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
