/*
 * Holds one video's ID, title, two image strings, play and comment counts and a point value, all
 * as Strings with plain accessors that store and return them unchanged.
 */
package com.evvavo.beans;

public class TeacherVedioBean {
	/**
	 * 视频ID
	 */
    private String videoID;
    /**
     * 视频名称
     */
    private String videoTitle;
    /**
     * 视频最小图片
     */
    private String videoImageMin;
    /**
     * 视频最大图片
     */
    private String videoImageMax;
    /**
     * 视频播放统计
     */
    private String videoPlayCount;
    /**
     * 视频评论统计
     */
    private String videoCommentCount;
    /**
     * 视频价格
     */
    private String vedioPoint;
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
	/**
	 * Counts come back as the stored text, so callers that compare or add them must parse first;
	 * parsing null or non-numeric text throws NumberFormatException.
	 */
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
	/**
	 * This pair keeps the vedio spelling while the other accessors use video, so its bean property
	 * name is vedioPoint.
	 */
	public String getVedioPoint() {
		return vedioPoint;
	}
	public void setVedioPoint(String vedioPoint) {
		this.vedioPoint = vedioPoint;
	}
    
}
