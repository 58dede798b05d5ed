/*
 * Holds eight String values for one entry, each with a getter and setter. The three time values
 * are stored separately, and nothing here checks them against one another.
 */
package com.evvavo.beans;

public class LatestWorkShopBean {
    /**
     * Unrelated to workBiganTime and workEndTime in this code. Setting this does not change them,
     * and none of the three is derived from the others.
     */
    private String workTime;
    private String workName  ;//名字
    private String workImg  ;//活动图片
    private String workID  ;//活动ID
    /**
     * The start and end values are stored exactly as passed. Nothing checks that the start comes
     * before the end, or that either is present.
     */
    private String workBiganTime  ;//活动开始时间
    private String workEndTime  ;//活动结束时间
    /**
     * Free text. Nothing parses it into coordinates or links it to other entries.
     */
    private String workAdress  ;//活动地址
    private String workRemark  ;//活动介绍

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkImg() {
        return workImg;
    }

    public void setWorkImg(String workImg) {
        this.workImg = workImg;
    }

    public String getWorkID() {
        return workID;
    }

    public void setWorkID(String workID) {
        this.workID = workID;
    }

    public String getWorkBiganTime() {
        return workBiganTime;
    }

    public void setWorkBiganTime(String workBiganTime) {
        this.workBiganTime = workBiganTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getWorkAdress() {
        return workAdress;
    }

    public void setWorkAdress(String workAdress) {
        this.workAdress = workAdress;
    }

    public String getWorkRemark() {
        return workRemark;
    }

    public void setWorkRemark(String workRemark) {
        this.workRemark = workRemark;
    }
}
