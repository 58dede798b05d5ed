/*
 * Describes one video or music category as plain strings plus a selection flag that a list can
 * toggle per item.
 */
package com.evvavo.beans;

/**
 * 视频/音乐分类，checked为选中状态
 */
public class VideoMusicBean {
	private String code;
	private String name;
	private String image;
	private String count;
	private String codetype;
	/**
	 * A primitive boolean, so a new instance starts unchecked (false) and the value is never null,
	 * unlike the string fields.
	 */
	private boolean checked;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCodetype() {
		return codetype;
	}

	public void setCodetype(String codetype) {
		this.codetype = codetype;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
