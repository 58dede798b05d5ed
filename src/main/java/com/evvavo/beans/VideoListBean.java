/*
 * Holds one video summary as seven String fields with plain accessors and a toString that lists
 * them all. Its fields match TeacherVedioBean one for one, but the two classes are unrelated
 * types. Moving data between them means copying each value across by hand.
 */
package com.evvavo.beans;

public class VideoListBean {
	private String videoID;
	private String videoTitle;
	private String videoImageMin;
	private String videoImageMax;
	private String videoPlayCount;
	private String videoCommentCount;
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
	public String getVedioPoint() {
		return vedioPoint;
	}
	public void setVedioPoint(String vedioPoint) {
		this.vedioPoint = vedioPoint;
	}
	/**
	 * Builds the text by concatenation in field order, so null fields print as null. For example,
	 * an object with only videoID set to 7 prints as VideoListBean [videoID=7, videoTitle=null,
	 * and so on to vedioPoint=null].
	 */
	@Override
	public String toString() {
		return "VideoListBean [videoID=" + videoID + ", videoTitle="
				+ videoTitle + ", videoImageMin=" + videoImageMin
				+ ", videoImageMax=" + videoImageMax +  
				  ", videoPlayCount=" + videoPlayCount
				+ ", videoCommentCount=" + videoCommentCount + ", vedioPoint="
				+ vedioPoint + "]";
	}
	
	
}
