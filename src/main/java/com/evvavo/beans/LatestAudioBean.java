/*
 * Holds seven String values for one media entry, each with a plain getter and setter. The counts
 * and points are stored as text, so any arithmetic happens outside this class.
 */
package com.evvavo.beans;

/**
 * 最新音频
 */
public class LatestAudioBean {
    private String videoID  ;//视频ID
    private String videoTitle  ;//视频标题
    private String videoImageMin  ;//视频小图
    private String videoImageMax  ;//视频大图
    /**
     * Counts are strings. In Java, "99" + 1 concatenates to "991" rather than adding, so
     * incrementing the count requires parsing it first, for example with Integer.parseInt.
     */
    private String videoPlayCount  ;//视频观看人数
    /**
     * The same applies here. A missing value is null rather than "0", so parsing code must handle
     * null before converting.
     */
    private String videoCommentCount  ;//视频评论人数
    /**
     * The field and its accessors use vedio in place of the video used by the other fields.
     * Callers and any name-based mapping must use getVedioPoint and setVedioPoint exactly as
     * spelled.
     */
    private String vedioPoint  ;//观看视频积分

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
}
