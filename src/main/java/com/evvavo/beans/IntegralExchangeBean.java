/*
 * Carries six String values for one exchange record. The first five fields and their accessors
 * match ArticleIntroductionBean by name, but goodTime takes the place of goodIntroduce, and the
 * classes share no type.
 */
package com.evvavo.beans;

/**
 * 积分兑换
 */
public class IntegralExchangeBean {
    private String goodID;
    private String goodName  ;//优品名称
    /**
     * Kept as text. A value such as "300" is never parsed here, so subtracting it from a balance
     * requires the caller to convert it and handle bad input.
     */
    private String goodIntegral  ;//优品积分
    private String goodImageMin  ;//优品小图
    private String goodImageMax  ;//优品大图
    /**
     * Stored exactly as passed, with no date parsing or format check. Sorting by this field
     * compares strings, not times.
     */
    private String goodTime  ;//优品兑换时间

    public String getGoodID() {
        return goodID;
    }

    public void setGoodID(String goodID) {
        this.goodID = goodID;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodIntegral() {
        return goodIntegral;
    }

    public void setGoodIntegral(String goodIntegral) {
        this.goodIntegral = goodIntegral;
    }

    public String getGoodImageMin() {
        return goodImageMin;
    }

    public void setGoodImageMin(String goodImageMin) {
        this.goodImageMin = goodImageMin;
    }

    public String getGoodImageMax() {
        return goodImageMax;
    }

    public void setGoodImageMax(String goodImageMax) {
        this.goodImageMax = goodImageMax;
    }

    public String getGoodTime() {
        return goodTime;
    }

    public void setGoodTime(String goodTime) {
        this.goodTime = goodTime;
    }
}
