/*
 * Holds seventeen String values for one entry, each with a getter and setter and no logic between
 * them. Location, contact and description fields are kept separately, and nothing here combines
 * them or keeps them in step.
 */
package com.evvavo.beans;

/**
 * 招聘信息
 */
public class JobRecuritmentInforBean{
    private String zhaoID  ;//招聘ID
    private String zhaoName  ;//招聘名字
    private String zhaoType  ;//职位类别
    private String zhaoImageMin  ;//职位小图
    private String zhaoImageMax  ;//职位大图
    /**
     * Kept as a String, like zhaoSingle. Values such as "5000" must be parsed by the caller, and a
     * range written as text stays exactly as given.
     */
    private String zhaoPrice  ;//薪资待遇
    private String zhaoTime  ;//发布时间
    private String zhaoSingle  ;//单价
    /**
     * The three location parts are independent. Setting one does not change the others, and any
     * combined display has to join them and cope with null parts.
     */
    private String zhaoSheng  ;//工作地址省
    private String zhaoShi  ;//工作市
    private String zhaoQu  ;//工作地址区
    private String zhaoBoss  ;//负责人
    /**
     * Held as text, so a leading zero or a "+" survives. Converting this to a number would lose
     * them.
     */
    private String zhaoTel  ;//电话
    /**
     * This and zhaoWorkplace are separate fields. Neither is filled from the other or from the
     * three location parts above.
     */
    private String zhaoAdress  ;//公司地址
    private String zhaoWorkplace  ;//地址

    /**
     * These accessors come first although zhaoWorkplace is the last field in the list above.
     * Accessor order has no effect on behaviour.
     */
    public String getZhaoWorkplace() {
        return zhaoWorkplace;
    }

    public void setZhaoWorkplace(String zhaoWorkplace) {
        this.zhaoWorkplace = zhaoWorkplace;
    }

    public String getZhaoID() {
        return zhaoID;
    }

    public void setZhaoID(String zhaoID) {
        this.zhaoID = zhaoID;
    }

    public String getZhaoName() {
        return zhaoName;
    }

    public void setZhaoName(String zhaoName) {
        this.zhaoName = zhaoName;
    }

    public String getZhaoType() {
        return zhaoType;
    }

    public void setZhaoType(String zhaoType) {
        this.zhaoType = zhaoType;
    }

    public String getZhaoImageMin() {
        return zhaoImageMin;
    }

    public void setZhaoImageMin(String zhaoImageMin) {
        this.zhaoImageMin = zhaoImageMin;
    }

    public String getZhaoImageMax() {
        return zhaoImageMax;
    }

    public void setZhaoImageMax(String zhaoImageMax) {
        this.zhaoImageMax = zhaoImageMax;
    }

    public String getZhaoPrice() {
        return zhaoPrice;
    }

    public void setZhaoPrice(String zhaoPrice) {
        this.zhaoPrice = zhaoPrice;
    }

    public String getZhaoTime() {
        return zhaoTime;
    }

    public void setZhaoTime(String zhaoTime) {
        this.zhaoTime = zhaoTime;
    }

    public String getZhaoSingle() {
        return zhaoSingle;
    }

    public void setZhaoSingle(String zhaoSingle) {
        this.zhaoSingle = zhaoSingle;
    }

    public String getZhaoSheng() {
        return zhaoSheng;
    }

    public void setZhaoSheng(String zhaoSheng) {
        this.zhaoSheng = zhaoSheng;
    }

    public String getZhaoShi() {
        return zhaoShi;
    }

    public void setZhaoShi(String zhaoShi) {
        this.zhaoShi = zhaoShi;
    }

    public String getZhaoQu() {
        return zhaoQu;
    }

    public void setZhaoQu(String zhaoQu) {
        this.zhaoQu = zhaoQu;
    }

    public String getZhaoBoss() {
        return zhaoBoss;
    }

    public void setZhaoBoss(String zhaoBoss) {
        this.zhaoBoss = zhaoBoss;
    }

    public String getZhaoTel() {
        return zhaoTel;
    }

    public void setZhaoTel(String zhaoTel) {
        this.zhaoTel = zhaoTel;
    }

    public String getZhaoAdress() {
        return zhaoAdress;
    }

    public void setZhaoAdress(String zhaoAdress) {
        this.zhaoAdress = zhaoAdress;
    }

    /**
     * This getter reads a field declared further down. Java allows method bodies to use fields
     * declared later in the class, so the order compiles and runs the same.
     */
    public String getZhaoNeed() {
        return zhaoNeed;
    }

    public void setZhaoNeed(String zhaoNeed) {
        this.zhaoNeed = zhaoNeed;
    }

    public String getZhaoIntroduce() {
        return zhaoIntroduce;
    }

    public void setZhaoIntroduce(String zhaoIntroduce) {
        this.zhaoIntroduce = zhaoIntroduce;
    }

    /**
     * Declared after the methods but still a plain instance field that starts null, like the rest.
     * It can be moved up with no change in behaviour.
     */
    private String zhaoNeed  ;//岗位要求
    private String zhaoIntroduce  ;//岗位介绍
}
