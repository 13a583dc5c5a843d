package com.jalvonix.libhopebasepro.object;

import java.io.Serializable;

/**
 * One promoted app of the cached ads list. Gson fills the fields by name.
 */
public class ObjectAdsNotiData implements Serializable {
    private String packageAds;
    private String nameAds;
    private String urlIng;

    public String getPackageAds() {
        return packageAds;
    }

    public String getNameAds() {
        return nameAds;
    }

    public String getUrlIng() {
        return urlIng;
    }
}
