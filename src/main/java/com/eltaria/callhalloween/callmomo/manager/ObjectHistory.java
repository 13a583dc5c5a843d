package com.eltaria.callhalloween.callmomo.manager;

import java.util.Date;

/**
 * One call record in the history JSON. Gson writes these fields by name, so renaming one changes
 * the stored keys.
 */
public class ObjectHistory {

    private String name;
    private String phọne;
    private Date time;

    public String getName() {
        return name;
    }

    public String getPhọne() {
        return phọne;
    }

    public Date getTime() {
        return time;
    }

    public ObjectHistory(String name, String phọne, Date time) {
        this.name = name;
        this.phọne = phọne;
        this.time = time;
    }
}
