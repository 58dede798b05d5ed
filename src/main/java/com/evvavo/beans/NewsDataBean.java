/*
 * Pairs one name string with a List of NewsListBean entries, held by reference through its
 * accessors.
 */
package com.evvavo.beans;

import java.util.List;

public class NewsDataBean {

    private String node_name;
    private List<NewsListBean> infolist;
    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }
    public String getNode_name() {
        return node_name;
    }

    /**
     * Accepts any List implementation and stores it without copying, so the caller's later changes
     * to the list are visible through getInfolist.
     */
    public void setInfolist(List<NewsListBean> infolist) {
        this.infolist = infolist;
    }
    public List<NewsListBean> getInfolist() {
        return infolist;
    }

}
