/*
 * Carries twelve String values for one entry through getter and setter pairs. Nothing is checked
 * or converted, and no field depends on another.
 */
package com.evvavo.beans;

public class JobWantedInformationBean {
    private String jobID;
    private String jobName  ;//名字
    /**
     * Declared before jobImageMin, while the accessors list min first. Declaration order has no
     * effect on how the values are stored or returned.
     */
    private String jobImageMax  ;//大图
    private String jobImageMin  ;//小图
    /**
     * Stored as passed, with no date format check. Ordering entries by this string compares
     * characters, not times.
     */
    private String jobTime  ;//发布时间
    private String jobType  ;//求职类别
    private String jobDream  ;//意向岗位
    private String jobSex  ;//性别
    /**
     * A String with no range check. "25", "-3" and "abc" are all stored unchanged, so a caller
     * needing a number must parse it and handle failure.
     */
    private String jobAge  ;//年龄
    /**
     * Kept as text, so leading zeros and separators are preserved as entered.
     */
    private String jobTel  ;//电话
    private String jobWork  ;//期望工作地址
    /**
     * Also free text. A value such as "3" is not parsed here, and any comparison between entries
     * needs the caller to convert it first.
     */
    private String jobLong  ;//工作的年限

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobImageMin() {
        return jobImageMin;
    }

    public void setJobImageMin(String jobImageMin) {
        this.jobImageMin = jobImageMin;
    }

    public String getJobImageMax() {
        return jobImageMax;
    }

    public void setJobImageMax(String jobImageMax) {
        this.jobImageMax = jobImageMax;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobDream() {
        return jobDream;
    }

    public void setJobDream(String jobDream) {
        this.jobDream = jobDream;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getJobSex() {
        return jobSex;
    }

    public void setJobSex(String jobSex) {
        this.jobSex = jobSex;
    }

    public String getJobAge() {
        return jobAge;
    }

    public void setJobAge(String jobAge) {
        this.jobAge = jobAge;
    }

    public String getJobTel() {
        return jobTel;
    }

    public void setJobTel(String jobTel) {
        this.jobTel = jobTel;
    }

    public String getJobWork() {
        return jobWork;
    }

    public void setJobWork(String jobWork) {
        this.jobWork = jobWork;
    }

    public String getJobLong() {
        return jobLong;
    }

    public void setJobLong(String jobLong) {
        this.jobLong = jobLong;
    }
}
