/*
 * Collects a job-seeker application, with up to five photos and a sex choice, and posts it as
 * multipart form data once the user confirms. Photos come back from SelectPhotosActivity in
 * onActivityResult, are re-encoded to smaller JPEGs by compressImages, merged with those already
 * in the OutImgAdapter grid, and the adapter's list is what askNetwork later uploads. A long press
 * on a grid item removes that photo. The sex field follows the radio group listener. The commit
 * button reaches askNetwork only through the confirmation dialog's positive button.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.OutImgAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Constants;
import com.evvavo.utils.Log;
import com.evvavo.utils.SelectPhotosActivity;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.job_wanted_detial)
public class JobWantedDetialUI extends BaseUI {

	@ViewInject(R.id.job_wanted_detial_icon)
	private TextView job_wanted_detial_icon;
	@ViewInject(R.id.job_wanted_detial_dream)
	private EditText job_wanted_detial_dream;
	@ViewInject(R.id.job_wanted_detial_long)
	private EditText job_wanted_detial_long;
	@ViewInject(R.id.job_wanted_detial_jingli)
	private EditText job_wanted_detial_jingli;
	@ViewInject(R.id.job_wanted_detial_age)
	private EditText job_wanted_detial_age;
	@ViewInject(R.id.job_wanted_detial_tel)
	private EditText job_wanted_detial_tel;
	@ViewInject(R.id.job_wanted_detial_name)
	private EditText job_wanted_detial_name;
	@ViewInject(R.id.job_wanted_detial_type)
	private EditText job_wanted_detial_type;
	@ViewInject(R.id.gv_job_wanted_detial)
	private MyGridView gv_job_wanted_detial;
	@ViewInject(R.id.ll_job_wanted_detial_icon)
	private LinearLayout ll_job_wanted_detial_icon;
	@ViewInject(R.id.rb_job_wanted_detial_sex)
	private RadioGroup rb_job_wanted_detial_sex;
	@ViewInject(R.id.job_wanted_detial_commit)
	private Button job_wanted_detial_commit;
	private MyApplication application;
	private OutImgAdapter outImgAdapter;
	/**
	 * Sent unchanged if the radio group never reports a change; the listener overwrites it on each
	 * check.
	 */
	private String sex = "男";
	/**
	 * Last merged photo list built in onActivityResult and handed to the adapter; the upload reads
	 * the adapter's list, not this field.
	 */
	private List<String> listPath = new ArrayList<String>();

	@Override
	protected void setControlBasis() {
		job_wanted_detial_icon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		job_wanted_detial_icon.setText("上传图片预览");
		job_wanted_detial_icon.getPaint().setAntiAlias(true);// 抗锯齿
		job_wanted_detial_icon.setTextColor(Color.BLACK);
		application = (MyApplication) getApplication();
		rb_job_wanted_detial_sex
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkID) {
						switch (checkID) {
						case R.id.rb_job_wanted_detial_man:
							sex = "男";
							break;
						case R.id.rb_job_wanted_detial_woman:
							sex = "女";
							break;
						}
					}
				});

	}

	@Override
	protected void prepareData() {
		setTitle("我要求职");
		outImgAdapter = new OutImgAdapter(this);
		gv_job_wanted_detial.setAdapter(outImgAdapter);
		gv_job_wanted_detial
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Edits the adapter's own list and hands it back so the grid redraws;
						// returning true marks the long press as handled.
						List<String> list = outImgAdapter.getList();
						list.remove(position);
						outImgAdapter.setList(list);
						return true;
					}
				});
	}

	@Override
	protected void back() {
		finish();
	}

	@OnClick(R.id.job_wanted_detial_commit)
	private void commitOnClick(View v) {
		// Only the positive button goes on to askNetwork; the negative one just closes the dialog
		// and leaves the form as typed.
		DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				askNetwork();
			}
		};
		DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("提交审核通过后，将不能修改信息")
				.setPositiveButton("确认提交", mOkListener)
				.setNegativeButton("返回编辑", mCancelListener).show();
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: network, name, type, tel,
	 * work history, then phone format. Age, long and dream are optional and are sent even when
	 * empty.
	 */
	private void askNetwork() {
		// With an empty getUid() the user is sent to LoginUI and nothing is submitted.
		if ("".equals(application.getUid())) {
			Intent intent = new Intent(this, LoginUI.class);
			startActivity(intent);
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else if (job_wanted_detial_name.getText().toString().trim() == null
				|| "".equals(job_wanted_detial_name.getText().toString().trim())) {
			makeText("姓名不能为空");
		} else if (job_wanted_detial_type.getText().toString().trim() == null
				|| "".equals(job_wanted_detial_type.getText().toString().trim())) {
			makeText("求职工种不能为空");
		} else if (job_wanted_detial_tel.getText().toString().trim() == null
				|| "".equals(job_wanted_detial_tel.getText().toString().trim())) {
			makeText("电话不能为空");
		} else if (job_wanted_detial_jingli.getText().toString().trim() == null
				|| "".equals(job_wanted_detial_jingli.getText().toString()
						.trim())) {
			makeText("工作经历不能为空");
		} else if (!Utils.getUtils().isMobileNO(
				job_wanted_detial_tel.getText().toString().trim())) {
			makeText("电话格式不正确");
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.add_application);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", application.getUid());
			params.addBodyParameter("name", job_wanted_detial_name.getText()
					.toString().trim());
			Log.e(job_wanted_detial_name.getText().toString().trim());
			params.addBodyParameter("type", job_wanted_detial_type.getText()
					.toString().trim());
			params.addBodyParameter("tel", job_wanted_detial_tel.getText()
					.toString().trim());
			params.addBodyParameter("age", job_wanted_detial_age.getText()
					.toString().trim());
			params.addBodyParameter("sex", sex);
			params.addBodyParameter("jingli", job_wanted_detial_jingli.getText()
					.toString().trim());
			params.addBodyParameter("long", job_wanted_detial_long.getText()
					.toString().trim());
			params.addBodyParameter("dream", job_wanted_detial_dream.getText()
					.toString().trim());
			// Each photo in the adapter becomes a file part named by its index, so three photos
			// give img0, img1 and img2; with none, only the text fields are sent.
			for (int i = 0; i < outImgAdapter.getCount(); i++) {
				params.addBodyParameter("img" + i, new File(outImgAdapter.getList().get(i)));
			}
			application.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Strips the underscore after each quote so the response keys match
							// BaseBean's fields.
							responseInfo.result = responseInfo.result
									.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(
									responseInfo.result, BaseBean.class);
							// Both branches toast error_msg, so the message shown after a
							// successful submit also comes from that field.
							if (baseBean.getSuccess()) {
								makeText(baseBean.getError_msg());
							} else {
								makeText(baseBean.getError_msg());
							}
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.getUtils().dismissDialog();
							makeText("连接服务器失败");
						}
					});
		}
	}

	@OnClick(R.id.ll_job_wanted_detial_icon)
	private void wantImage(View v) {
		Intent intent = new Intent(this, SelectPhotosActivity.class);
		// The picker is capped at 5, matching the trim in onActivityResult; 10011 is both the
		// request code here and the result code checked there.
		intent.putExtra("KEY_MAX_PHOTOS", 5);
		startActivityForResult(intent, 10011);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be 10011; any other result, such as a cancelled picker, leaves the grid
		// unchanged.
		if (requestCode == 10011 && resultCode == 10011) {
			if (data != null
					&& data.hasExtra("KEY_PHOTOS")) {
				listPath = data
						.getStringArrayListExtra("KEY_PHOTOS");
				try {
					// If compression throws, the assignment is skipped and listPath keeps the
					// paths the picker returned.
					listPath = compressImages(listPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Paths serve as both keys and values, so a photo picked again or already in the
				// grid is kept once. HashMap keeps no insertion order, so the grid order can
				// differ from the pick order.
				Map<String, String> map = new HashMap<String, String>();
				if (listPath != null) {
					for (int i = 0; i < listPath.size(); i++) {
						map.put(listPath.get(i), listPath.get(i));
					}
				}
				if (outImgAdapter.getList() != null) {
					for (int i = 0; i < outImgAdapter.getCount(); i++) {
						// Empty entries in the adapter's list are not carried into the merge.
						if (!"".equals(outImgAdapter.getList().get(i))) {
							map.put(outImgAdapter.getList().get(i), outImgAdapter.getList().get(i));
						}
					}
				}
				// Emptied and refilled from the merged map, so only the deduplicated paths remain.
				listPath.clear();
				for (Map.Entry<String, String> entry : map.entrySet()) {
					listPath.add(entry.getValue());
				}
				// Six or more is over the limit: 3 photos in the grid plus 4 new distinct ones
				// give 7, cut to the first 5 in the map's iteration order, with a toast.
				if (listPath.size() >= 6) {
					listPath = listPath.subList(0, 5);
					makeText("最多可以添加5张图片");
				}
				outImgAdapter.setList(listPath);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes each path at reduced size and writes it as a quality-80 JPEG under Constants.path +
	 * "/DCIM/CameraRH/", returning the new paths in input order. A path that cannot be decoded is
	 * left out, so the result can be shorter than the input.
	 */
	private List<String> compressImages(List<String> list) throws IOException {
		List<String> imgList = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			String url = list.get(i);
			// Removes every character other than letters, digits, underscore and dot; "/sdcard/a
			// b.jpg" becomes "sdcardab.jpg" and is saved as "sdcardab.jpg.jpg", so the same source
			// path always maps to the same output file.
			String name = url.replaceAll("[^\\w.]", "");

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode pass only fills in the image dimensions on opts and allocates no
			// pixels.
			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(url, opts);

			int width = opts.outWidth;
			// Integer step from the width: 1200 px gives 4, and widths under 600 give 0 or 1,
			// raised to 1 below, meaning full size; the decoder may round the step down to a power
			// of two.
			opts.inSampleSize = width / 300;
			opts.inSampleSize = opts.inSampleSize > 1 ? opts.inSampleSize : 1;
			opts.inJustDecodeBounds = false;
			// RGB_565 takes two bytes per pixel instead of the four of ARGB_8888, and has no
			// alpha.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			Bitmap bmp = BitmapFactory.decodeFile(url, opts);
			if (bmp != null) {
				File folderFile = new File(Constants.path + "/DCIM/CameraRH/");
				if (!folderFile.exists()) {
					folderFile.mkdirs();
				}
				String path = Constants.path + "/DCIM/CameraRH/" + name
						+ ".jpg";
				File file = new File(path);
				// If the file already exists, createNewFile leaves it in place and the stream
				// below overwrites its contents.
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
				fos.close();
				imgList.add(path);
			}
		}
		return imgList;
	}

}
