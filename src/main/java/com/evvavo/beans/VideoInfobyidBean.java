/*
 * Holds a video's full detail: the seven summary fields also found in VideoListBean, plus type,
 * time count, remark and teacher strings, a nested VedioTeacherBean and a list of VideoListBean
 * entries. recList and listRecListBean are separate fields with separate setters, so setting one
 * never fills the other. The same holds for vedioTeacher and vedioTeacherBean. Every field starts
 * null, and the accessors store and return references unchanged.
 */
package com.evvavo.beans;

import java.util.List;

public class VideoInfobyidBean {
    private String videoID;
    private String videoTitle;
    private String videoImageMin;
    private String videoImageMax;
    private String videoPlayCount;
    private String videoCommentCount;
    /**
     * The type, time-count, point and remark fields use the vedio spelling, and their property
     * names follow it, as in getVedioTypeID.
     */
    private String vedioTypeID;
    private String vedioTypeName;
    /**
     * vedioTimeCount is held as text, so any duration arithmetic needs parsing first.
     */
    private String vedioTimeCount;
    private String vedioPoint;
    private String vedioRemak;
    private String vedioTeacher;
    /**
     * Nothing here converts recList into listRecListBean, so a caller that fills only recList and
     * then reads the list gets null.
     */
    private String recList;
    /**
     * One of two non-String fields; a caller reading teacher details must check it for null before
     * use.
     */
    private VedioTeacherBean vedioTeacherBean;
    private List<VideoListBean> listRecListBean;
	public String getVideoID() {
		return videoID;
	}
	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
	public String getVideoImageMin() {
		return videoImageMin;
	}
	public void setVideoImageMin(String videoImageMin) {
		this.videoImageMin = videoImageMin;
	}
	public String getVideoImageMax() {
		return videoImageMax;
	}
	public void setVideoImageMax(String videoImageMax) {
		this.videoImageMax = videoImageMax;
	}
	public String getVideoPlayCount() {
		return videoPlayCount;
	}
	public void setVideoPlayCount(String videoPlayCount) {
		this.videoPlayCount = videoPlayCount;
	}
	public String getVideoCommentCount() {
		return videoCommentCount;
	}
	public void setVideoCommentCount(String videoCommentCount) {
		this.videoCommentCount = videoCommentCount;
	}
	public String getVedioTypeID() {
		return vedioTypeID;
	}
	public void setVedioTypeID(String vedioTypeID) {
		this.vedioTypeID = vedioTypeID;
	}
	public String getVedioTypeName() {
		return vedioTypeName;
	}
	public void setVedioTypeName(String vedioTypeName) {
		this.vedioTypeName = vedioTypeName;
	}
	public String getVedioTimeCount() {
		return vedioTimeCount;
	}
	public void setVedioTimeCount(String vedioTimeCount) {
		this.vedioTimeCount = vedioTimeCount;
	}
	public String getVedioPoint() {
		return vedioPoint;
	}
	public void setVedioPoint(String vedioPoint) {
		this.vedioPoint = vedioPoint;
	}
	public String getVedioRemak() {
		return vedioRemak;
	}
	public void setVedioRemak(String vedioRemak) {
		this.vedioRemak = vedioRemak;
	}
	public String getVedioTeacher() {
		return vedioTeacher;
	}
	public void setVedioTeacher(String vedioTeacher) {
		this.vedioTeacher = vedioTeacher;
	}
	public String getRecList() {
		return recList;
	}
	public void setRecList(String recList) {
		this.recList = recList;
	}
	public VedioTeacherBean getVedioTeacherBean() {
		return vedioTeacherBean;
	}
	public void setVedioTeacherBean(VedioTeacherBean vedioTeacherBean) {
		this.vedioTeacherBean = vedioTeacherBean;
	}
	public List<VideoListBean> getListRecListBean() {
		return listRecListBean;
	}
	/**
	 * Stores the given list reference, so changes made to that list afterwards show through
	 * getListRecListBean.
	 */
	public void setListRecListBean(List<VideoListBean> listRecListBean) {
		this.listRecListBean = listRecListBean;
	}
    
	
}
