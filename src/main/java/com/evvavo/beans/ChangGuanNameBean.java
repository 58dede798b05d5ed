/*
 * Collects text values for one shop entry plus one TeacherVedioBean reference, each behind a plain
 * getter and setter. Nothing is computed or checked here, and the fields do not depend on one
 * another.
 */
package com.evvavo.beans;

/**
 * 场馆详情
 */
public class ChangGuanNameBean {
    private String shopID  ;//场馆ID
    private String shopName  ;//场馆名称
    private String shopImageMin  ;//场馆图片小图
    private String shopImageMax  ;//场馆图片大图
    /**
     * Kept as a String. A price such as "80" must be parsed by the caller before any arithmetic,
     * and non-numeric text is stored without error.
     */
    private String shopPrice  ;//场馆人均价格
    private String shopAdress  ;//场馆位置
    /**
     * Longitude and latitude are held as separate strings with no range check. A caller doing map
     * or distance work has to parse both and deal with null if either was never set.
     */
    private String shopLon  ;//场馆经度
    private String shopLat  ;//场馆纬度
    /**
     * The class does not derive this value from shopLon and shopLat. It holds whatever was last
     * passed to the setter, so it can disagree with the coordinates.
     */
    private String shopDistance  ;//场馆距离
    private String shopIntroduce  ;//场馆简介
    /**
     * This is a single String, unlike the photo list in CoachNameBean. If there are several
     * pictures, whoever sets the value must encode them in one string and readers must split it
     * the same way.
     */
    private String shopPictures  ;//场馆图片集

    /**
     * One object reference rather than a list. It stays null until setShopVedio is called.
     */
    private TeacherVedioBean shopVedio  ;//场馆视频

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImageMin() {
        return shopImageMin;
    }

    public void setShopImageMin(String shopImageMin) {
        this.shopImageMin = shopImageMin;
    }

    public String getShopImageMax() {
        return shopImageMax;
    }

    public void setShopImageMax(String shopImageMax) {
        this.shopImageMax = shopImageMax;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getShopAdress() {
        return shopAdress;
    }

    public void setShopAdress(String shopAdress) {
        this.shopAdress = shopAdress;
    }

    public String getShopLon() {
        return shopLon;
    }

    public void setShopLon(String shopLon) {
        this.shopLon = shopLon;
    }

    public String getShopLat() {
        return shopLat;
    }

    public void setShopLat(String shopLat) {
        this.shopLat = shopLat;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getShopIntroduce() {
        return shopIntroduce;
    }

    public void setShopIntroduce(String shopIntroduce) {
        this.shopIntroduce = shopIntroduce;
    }

    public String getShopPictures() {
        return shopPictures;
    }

    public void setShopPictures(String shopPictures) {
        this.shopPictures = shopPictures;
    }

    public TeacherVedioBean getShopVedio() {
        return shopVedio;
    }

    /**
     * Stores the given reference itself. Later changes made to that object through another
     * reference show up through getShopVedio.
     */
    public void setShopVedio(TeacherVedioBean shopVedio) {
        this.shopVedio = shopVedio;
    }
}
