/*
 * Holds six String values describing one item. Each value is set and read through its own getter
 * and setter, with no validation, conversion or shared state between fields.
 */
package com.evvavo.beans;

/**
 * 精品文章介绍
 */
public class ArticleIntroductionBean {
    /**
     * This field starts null, as does every field here, because the class has no constructor or
     * initializer. Nothing links it to the other fields, so any of them can be set or left unset
     * on its own.
     */
    private String goodID;
    private String goodName  ;//优品名称
    /**
     * The value is kept as text. A value such as "150" is stored and returned as the string "150"
     * and is never parsed here, so non-numeric text is accepted just the same.
     */
    private String goodIntegral  ;//优品积分
    private String goodImageMin  ;//优品小图
    private String goodImageMax  ;//优品大图
    private String goodIntroduce  ;//优品介绍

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

    public String getGoodIntroduce() {
        return goodIntroduce;
    }

    public void setGoodIntroduce(String goodIntroduce) {
        this.goodIntroduce = goodIntroduce;
    }
}
