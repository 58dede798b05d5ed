/*
 * Holds three String values, title, remark and image, with a setter and getter for each and no
 * other logic.
 */
package com.evvavo.beans;

public class FineCenterArrDetailBean {

    /**
     * The field names start with capitals. The accessor names setTitle and getTitle give a bean
     * property named "title", so the field and property names differ in case.
     */
    private String Title;
    private String Remark;
    private String Image;
    public void setTitle(String Title) {
        this.Title = Title;
    }
    public String getTitle() {
        return Title;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
    public String getRemark() {
        return Remark;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }
    public String getImage() {
        return Image;
    }

}
