/*
 * Holds one call-history record (name, phone and time), which Gson writes to and reads from the
 * stored JSON list, matching fields by name.
 */
package com.eltaria.callhalloween.callmomo.manager;

import java.util.Date;

public class ObjectHistory {

    private String name;
    private String phọne;
    private Date time;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phọne;
    }

    public Date getTime() {
        return time;
    }

    public ObjectHistory(String name, String phone, Date time) {
        this.name = name;
        this.phọne = phone;
        this.time = time;
    }
}
