/*
 * Holds nine String values for one entry, each with a getter and setter and no logic. The time,
 * start and end values, the address and the description are stored independently.
 */
package com.evvavo.beans;

public class NewsListBean {

    /**
     * Separate from workerBegan and workerEnd. Nothing keeps the three time fields consistent, so
     * each may be null or disagree with the others.
     */
    private String workerTime;//工作经历时间
    private String workerID ;//工作ID
    private String workerName ;//工作名称
    private String workerImageMin ;//工作小图
    private String workerImageMax ;//作工大图
    /**
     * Stored as text without parsing. Nothing checks that the start precedes workerEnd.
     */
    private String workerBegan ;//活动开始时间
    private String workerEnd ;//活动结束时间
    private String workerAddress ;//地址
    /**
     * The accessors use the same spelling, setWorkerIndroduce and getWorkerIndroduce. Renaming the
     * field without renaming them changes nothing for callers, but renaming the accessors breaks
     * every caller.
     */
    private String workerIndroduce ;//工作介绍
    public void setWorkerID(String workerID) {
        this.workerID = workerID;
    }
    public String getWorkerID() {
        return workerID;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerImageMin(String workerImageMin) {
        this.workerImageMin = workerImageMin;
    }
    public String getWorkerImageMin() {
        return workerImageMin;
    }

    public void setWorkerImageMax(String workerImageMax) {
        this.workerImageMax = workerImageMax;
    }
    public String getWorkerImageMax() {
        return workerImageMax;
    }

    public void setWorkerBegan(String workerBegan) {
        this.workerBegan = workerBegan;
    }
    public String getWorkerBegan() {
        return workerBegan;
    }

    public void setWorkerEnd(String workerEnd) {
        this.workerEnd = workerEnd;
    }
    public String getWorkerEnd() {
        return workerEnd;
    }

    public void setWorkerIndroduce(String workerIndroduce) {
        this.workerIndroduce = workerIndroduce;
    }
    public String getWorkerIndroduce() {
        return workerIndroduce;
    }

    /**
     * These accessors put the getter before the setter, the reverse of the earlier pairs. Only
     * source order differs.
     */
    public String getWorkerAddress() {
        return workerAddress;
    }

    public void setWorkerAddress(String workerAddress) {
        this.workerAddress = workerAddress;
    }

    /**
     * Returns null until setWorkerTime is called, because there is no constructor or default
     * value.
     */
    public String getWorkerTime() {
        return workerTime;
    }

    public void setWorkerTime(String workerTime) {
        this.workerTime = workerTime;
    }
}
