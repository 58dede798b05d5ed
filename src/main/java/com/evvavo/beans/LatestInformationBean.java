/*
 * Holds six String values for one entry, each with a getter and setter and no validation. The
 * image pair and the time are stored independently of the title and remark.
 */
package com.evvavo.beans;

public class LatestInformationBean {
    private String knowID  ;//最新资讯id
    private String knowTitle  ;//最新资讯标题
    private String knowRemark  ;//最新资讯介绍
    private String knowImageMin  ;//最新资讯小图
    /**
     * Its accessors are placed first, ahead of the ID ones. Only order in the source differs, not
     * behaviour.
     */
    private String knowImageMax  ;//最新咨询大图
    /**
     * A String, so sorting entries by it is lexicographic. For example, "9" sorts after "10"
     * because '9' is greater than '1', and callers must parse the value before ordering by time.
     */
    private String knowTime  ;//最新资讯时间

    public String getKnowImageMax() {
        return knowImageMax;
    }

    public void setKnowImageMax(String knowImageMax) {
        this.knowImageMax = knowImageMax;
    }

    public String getKnowID() {
        return knowID;
    }

    public void setKnowID(String knowID) {
        this.knowID = knowID;
    }

    public String getKnowTitle() {
        return knowTitle;
    }

    public void setKnowTitle(String knowTitle) {
        this.knowTitle = knowTitle;
    }

    public String getKnowRemark() {
        return knowRemark;
    }

    public void setKnowRemark(String knowRemark) {
        this.knowRemark = knowRemark;
    }

    public String getKnowImageMin() {
        return knowImageMin;
    }

    public void setKnowImageMin(String knowImageMin) {
        this.knowImageMin = knowImageMin;
    }

    public String getKnowTime() {
        return knowTime;
    }

    public void setKnowTime(String knowTime) {
        this.knowTime = knowTime;
    }
}
