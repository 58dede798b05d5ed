/*
 * Pairs one name string with an ArrayList of FineCenterDataBean objects. The list is held by
 * reference through setData and getData.
 */
package com.evvavo.beans;

import java.util.ArrayList;

public class FineCenterBean {

    private String navName;
    private ArrayList<FineCenterDataBean> datas;
    public void setNavName(String navName) {
        this.navName = navName;
    }
    public String getNavName() {
        return navName;
    }

    /**
     * The field is named datas, but the accessor names give a bean property called "data". The
     * list is stored as passed, not copied.
     */
    public void setData(ArrayList<FineCenterDataBean> data) {
        this.datas = data;
    }
    public ArrayList<FineCenterDataBean> getData() {
        return datas;
    }
}
