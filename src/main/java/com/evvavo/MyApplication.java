/*
 * Application object that, at process start, launches AlarmService, picks a storage root for
 * Constants.path, creates the yoga and DCIM/CameraRH folders under it, and opens the private
 * "yoga" preferences file. Most getters and setters here read or commit keys in that file, so they
 * work only after onCreate has assigned sharedPreferences and edit. Score, login name, password,
 * uid and the profile fields of UserInfoBean are persisted. Photos, drmServerPort and the
 * HttpUtils instance live only in memory and are lost with the process.
 */
package com.evvavo;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lidroid.xutils.HttpUtils;
import com.evvavo.beans.TeacherPhotoBean;
import com.evvavo.beans.UserInfoBean;
import com.evvavo.ui.CrashHandler;
import com.evvavo.ui.vip.alarm.AlarmService;
import com.evvavo.utils.Constants;
import com.evvavo.utils.PlayerUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 工程的application
 * 
 * 
 */
public class MyApplication extends Application {
	private int score = 0;
	/**
	 * Reads the persisted value under "score", defaulting to 0, rather than the score field.
	 */
	public int getScore() {
		return sharedPreferences.getInt("score", 0);
	}

	/**
	 * Updates both the in-memory field and the "score" key, committing synchronously.
	 */
	public void setScore(int score) {
		this.score = score;
		edit.putInt("score", score);
		edit.commit();
	}

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor edit;
	public ArrayList<TeacherPhotoBean> photos;
	public String password;
	private Intent intent = null;
	private UserInfoBean userInfoBean = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Started before the preferences are opened, so it must not rely on the getters below
		// during this call.
		startService(new Intent(MyApplication.this, AlarmService.class));
		File sdDir = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// 获取根目录
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir != null) {
			// 如果SD卡存在就获取SD卡目录
			Constants.path = sdDir.toString();
		} else {
			// 否则用存储状态作为路径
			Constants.path = Environment.getExternalStorageState();
		}
		// Both folders are built from Constants.path, which must already be set by the branch
		// above.
		File file = new File(Constants.path + "/yoga/");
		if (!file.exists()) {
			file.mkdirs();// 没有就创建；
		}
		File f = new File(Constants.path + "/DCIM/CameraRH/");
		if (!f.exists()) {
			f.mkdirs();// 没有就创建；
		}
		// The preferences and the shared editor must exist before getPwd and setUid run just below,
		// and before any getter or setter here is used.
		sharedPreferences = this.getSharedPreferences("yoga",
				MODE_PRIVATE);
		edit = sharedPreferences.edit();

		// With no saved password, the stored uid ("C") is cleared to an empty string on every start.
		if ("".equals(getPwd())) {
			setUid("");
		}
		// The crash handler gets the same root path as the folders created above.
		CrashHandler.getInstance().setPath(Constants.path);
		// Called only for its side effect; the returned instance is discarded.
		PlayerUtils.getPlayerUtils();
	}

	private HttpUtils httpUtils = null;

	/**
	 * Created on the first call and reused afterwards. There is no locking, so the lazy creation
	 * is meant for calls from a single thread.
	 */
	public HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5000);
		}
		return httpUtils;
	}

	public ArrayList<TeacherPhotoBean> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<TeacherPhotoBean> photos) {
		this.photos = photos;
	}

	/**
	 * Returns one shared bean whose fields are overwritten from preferences on every call, with
	 * any missing key read as "". A caller's unsaved edits to the returned object are lost on the
	 * next call.
	 */
	public UserInfoBean getUserInfoBean() {
		if (userInfoBean == null) {
			userInfoBean = new UserInfoBean();
		}
		userInfoBean.setUserPoint(sharedPreferences.getString("userPoint", ""));
		userInfoBean.setUsersheng(sharedPreferences.getString("usersheng", ""));
		userInfoBean.setUsershi(sharedPreferences.getString("usershi", ""));
		userInfoBean.setUserqu(sharedPreferences.getString("userqu", ""));

		userInfoBean.setUserID(sharedPreferences.getString("userID", ""));
		userInfoBean.setTrueName(sharedPreferences.getString("trueName", ""));
		userInfoBean.setUserName(sharedPreferences.getString("userName", ""));

		userInfoBean.setUserImageMin(sharedPreferences.getString(
				"userImageMin", ""));
		userInfoBean.setUserImageMax(sharedPreferences.getString(
				"userImageMax", ""));

		userInfoBean.setUserSex(sharedPreferences.getString("userSex", ""));

		userInfoBean.setUserBirthday(sharedPreferences.getString(
				"userBirthday", ""));

		userInfoBean.setUserAge(sharedPreferences.getString("userAge", ""));

		userInfoBean.setUserHobby(sharedPreferences.getString("userHobby", ""));

		userInfoBean
				.setUserEmail(sharedPreferences.getString("userEmail", ""));

		userInfoBean
				.setUserPhone(sharedPreferences.getString("userPhone", ""));

		userInfoBean.setUserAdress(sharedPreferences
				.getString("userAdress", ""));

		userInfoBean.setUserJob(sharedPreferences.getString("userJob", ""));
		return userInfoBean;
	}

	/**
	 * @param userInfoBean
	 *            the userInfoBean to set
	 */
	public void setUserInfoBean(UserInfoBean userInfoBean) {
		// Each of the 16 keys is committed on its own, so this makes 16 synchronous disk writes. A
		// null argument throws before any key is written. The same object is then kept, so later
		// getUserInfoBean calls refill it in place.
		edit.putString("userPoint", userInfoBean.getUserPoint()).commit();
		edit.putString("usersheng", userInfoBean.getUsersheng()).commit();
		edit.putString("usershi", userInfoBean.getUsershi()).commit();
		edit.putString("userqu", userInfoBean.getUserqu()).commit();
		edit.putString("userID", userInfoBean.getUserID()).commit();
		edit.putString("trueName", userInfoBean.getTrueName()).commit();
		edit.putString("userName", userInfoBean.getUserName()).commit();
		edit.putString("userImageMin", userInfoBean.getUserImageMin()).commit();
		edit.putString("userImageMax", userInfoBean.getUserImageMax()).commit();
		edit.putString("userSex", userInfoBean.getUserSex()).commit();
		edit.putString("userBirthday", userInfoBean.getUserBirthday())
				.commit();
		edit.putString("userAge", userInfoBean.getUserAge()).commit();
		edit.putString("userHobby", userInfoBean.getUserHobby()).commit();
		edit.putString("userPhone", userInfoBean.getUserPhone())
				.commit();
		edit.putString("userEmail", userInfoBean.getUserEmail())
				.commit();
		edit.putString("userAdress", userInfoBean.getUserAdress())
				.commit();
		edit.putString("userJob", userInfoBean.getUserJob()).commit();
		this.userInfoBean = userInfoBean;
	}

	/**
	 * The uid is stored under key "C". onCreate clears it whenever "pwd" is empty.
	 */
	public String getUid() {
		return sharedPreferences.getString("C", "");
	}

	public void setUid(String uid) {
		edit.putString("C", uid);
		edit.commit();
	}

	/**
	 * Uses key "user", which is separate from the profile's "userName" key written by
	 * setUserInfoBean.
	 */
	public String getUserName() {
		return sharedPreferences.getString("user", "");
	}

	public void setUserName(String user) {
		edit.putString("user", user);
		edit.commit();
	}

	public String getPwd() {
		return sharedPreferences.getString("pwd", "");
	}

	public void setPwd(String pwd) {
		edit.putString("pwd", pwd);
		edit.commit();
	}

	/**
	 * Held only in memory. It is 0 until setDrmServerPort is called.
	 */
	private int drmServerPort;

	public int getDrmServerPort() {
		return drmServerPort;
	}

	public void setDrmServerPort(int drmServerPort) {
		this.drmServerPort = drmServerPort;
	}

	public Intent getIntent() {
		return intent;
	}
}
