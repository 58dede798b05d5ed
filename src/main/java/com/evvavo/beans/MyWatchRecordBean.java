/*
 * Holds three String values for one record, each set and read through a plain accessor pair with
 * no checks.
 */
package com.evvavo.beans;

public class MyWatchRecordBean {
    private String saveID  ;//视频ID
    private String saveTime  ;//观看时间
    /**
     * A String, not a reference to a media object. Looking up details from it is left to the
     * caller.
     */
    private String saveVedio  ;//观看的视频

    public String getSaveID() {
        return saveID;
    }

    public void setSaveID(String saveID) {
        this.saveID = saveID;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getSaveVedio() {
        return saveVedio;
    }

    public void setSaveVedio(String saveVedio) {
        this.saveVedio = saveVedio;
    }
}
