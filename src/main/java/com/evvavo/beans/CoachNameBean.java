/*
 * Holds text values for one teacher entry plus two ArrayLists of related objects, all behind
 * getters and setters. The lists are passed in and out by reference, so this object and its
 * callers share the same list instances.
 */
package com.evvavo.beans;

import java.util.ArrayList;

/**
 * 老师介绍
 */
public class CoachNameBean {
    private String teacherID;//教练ID
    private String teacherName;//教练名字
    private String teacherImageMin;//教练头像小图
    private String teacherImageMax;//教练头像大图
    /**
     * The introduction and explanation are separate strings. Neither is derived from the other,
     * and either may be null.
     */
    private String teacherIntroduce;//教练简介
    private String teacherExplain;//教练证明说明
    /**
     * Starts null, not empty. Code that iterates the result of getTeacherPhotos must check for
     * null until a list has been set.
     */
    private ArrayList<TeacherPhotoBean> teacherPhotos;//教练老师图片集
    private ArrayList<TeacherVedioBean> teacherVedio;//教练视频

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImageMin() {
        return teacherImageMin;
    }

    public void setTeacherImageMin(String teacherImageMin) {
        this.teacherImageMin = teacherImageMin;
    }

    public String getTeacherImageMax() {
        return teacherImageMax;
    }

    public void setTeacherImageMax(String teacherImageMax) {
        this.teacherImageMax = teacherImageMax;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public String getTeacherExplain() {
        return teacherExplain;
    }

    public void setTeacherExplain(String teacherExplain) {
        this.teacherExplain = teacherExplain;
    }

    public ArrayList<TeacherPhotoBean> getTeacherPhotos() {
        return teacherPhotos;
    }

    /**
     * Keeps the caller's list itself, not a copy. Elements the caller adds afterwards appear
     * through the getter.
     */
    public void setTeacherPhotos(ArrayList<TeacherPhotoBean> teacherPhotos) {
        this.teacherPhotos = teacherPhotos;
    }

    /**
     * Returns the live list. Adding or removing elements here changes the list this object holds.
     */
    public ArrayList<TeacherVedioBean> getTeacherVedio() {
        return teacherVedio;
    }

    public void setTeacherVedio(ArrayList<TeacherVedioBean> teacherVedio) {
        this.teacherVedio = teacherVedio;
    }
}
