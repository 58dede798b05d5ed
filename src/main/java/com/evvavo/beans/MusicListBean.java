/*
 * One track's fields, all strings, plus its picture list held twice: as raw text in musicimageList
 * and as parsed MusicImageBean objects in musicimgList. Nothing here keeps the two in step, so
 * setting one leaves the other unchanged.
 */
package com.evvavo.beans;

import java.util.List;

/**
 * 音乐列表，musicimageList为图片数组的JSON文本，解析后存入musicimgList
 */
public class MusicListBean {
	private String musicID;
	private String musicName;
	private String musicAuthor;
	/**
	 * musicTime is text, so any duration arithmetic needs parsing first.
	 */
	private String musicTime;
	private String musicImageMin;
	private String musicURL;
	private String musicimageList;
	/**
	 * Stays null until a caller parses the raw text and sets it, so readers must expect null.
	 */
	private List<MusicImageBean> musicimgList;

	public String getMusicID() {
		return musicID;
	}

	public void setMusicID(String musicID) {
		this.musicID = musicID;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getMusicAuthor() {
		return musicAuthor;
	}

	public void setMusicAuthor(String musicAuthor) {
		this.musicAuthor = musicAuthor;
	}

	public String getMusicTime() {
		return musicTime;
	}

	public void setMusicTime(String musicTime) {
		this.musicTime = musicTime;
	}

	public String getMusicImageMin() {
		return musicImageMin;
	}

	public void setMusicImageMin(String musicImageMin) {
		this.musicImageMin = musicImageMin;
	}

	public String getMusicURL() {
		return musicURL;
	}

	public void setMusicURL(String musicURL) {
		this.musicURL = musicURL;
	}

	public String getMusicimageList() {
		return musicimageList;
	}

	public void setMusicimageList(String musicimageList) {
		this.musicimageList = musicimageList;
	}

	public List<MusicImageBean> getMusicimgList() {
		return musicimgList;
	}

	public void setMusicimgList(List<MusicImageBean> musicimgList) {
		this.musicimgList = musicimgList;
	}
}
