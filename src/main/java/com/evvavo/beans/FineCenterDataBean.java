/*
 * Holds two String values, image and remark, each set and read through a plain accessor pair.
 */
package com.evvavo.beans;

public class FineCenterDataBean {

    /**
     * Starts null until setImg is called, because there is no constructor.
     */
    private String Img;
    private String Remark;
    public void setImg(String Img) {
        this.Img = Img;
    }
    public String getImg() {
        return Img;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
    public String getRemark() {
        return Remark;
    }

}
