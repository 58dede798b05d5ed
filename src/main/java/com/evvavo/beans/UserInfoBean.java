/*
 * Holds one user's profile, every field a string with no validation, and is Serializable so the
 * whole object can be passed in an Intent or Bundle extra. Each getter returns null until its
 * setter runs, so callers filling views should expect missing fields.
 */
package com.evvavo.beans;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoBean implements Serializable {
	/**
	 * Kept constant, so adding fields still reads older serialized copies, with the new fields
	 * left null.
	 */
	private static final long serialVersionUID = 1L;
	private String userID;
	private String userName;
	/**
	 * trueName and userName are separate fields, and neither is filled from the other.
	 */
	private String trueName;
	/**
	 * The Min and Max image addresses are held separately, and nothing derives one from the other.
	 */
	private String userImageMin;
	private String userImageMax;
	private String userSex;
	/**
	 * Birthday and age are independent strings; setting one never updates the other, so they can
	 * disagree.
	 */
	private String userBirthday;
	private String userAge;
	private String userHobby;
	private String userPhone;
	private String userEmail;
	private String userAdress;
	private String usersheng;
	private String usershi;
	private String userqu;
	private String userJob;
	/**
	 * Points are text; compare or add them only after parsing, since "9" sorts after "100" as a
	 * string.
	 */
	private String userPoint;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getUserImageMin() {
		return userImageMin;
	}

	public void setUserImageMin(String userImageMin) {
		this.userImageMin = userImageMin;
	}

	public String getUserImageMax() {
		return userImageMax;
	}

	public void setUserImageMax(String userImageMax) {
		this.userImageMax = userImageMax;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public String getUserHobby() {
		return userHobby;
	}

	public void setUserHobby(String userHobby) {
		this.userHobby = userHobby;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserAdress() {
		return userAdress;
	}

	public void setUserAdress(String userAdress) {
		this.userAdress = userAdress;
	}

	public String getUsersheng() {
		return usersheng;
	}

	public void setUsersheng(String usersheng) {
		this.usersheng = usersheng;
	}

	public String getUsershi() {
		return usershi;
	}

	public void setUsershi(String usershi) {
		this.usershi = usershi;
	}

	public String getUserqu() {
		return userqu;
	}

	public void setUserqu(String userqu) {
		this.userqu = userqu;
	}

	public String getUserJob() {
		return userJob;
	}

	public void setUserJob(String userJob) {
		this.userJob = userJob;
	}

	public String getUserPoint() {
		return userPoint;
	}

	public void setUserPoint(String userPoint) {
		this.userPoint = userPoint;
	}
}
