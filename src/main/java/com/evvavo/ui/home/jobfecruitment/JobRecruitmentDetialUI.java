/*
 * Posts a job listing: the user fills text fields, picks province, city and district from
 * server-supplied lists shown in a wheel popup, attaches venue photos, and sends everything as one
 * multipart POST. A tap on a region field goes through onClick into showPopWindow, and confirming
 * the popup writes the chosen name into that TextView and its code into shengcode, shicode or
 * qucode. The city and district requests send the parent's code, so province has to be confirmed
 * before city and city before district. Photos come back from SelectPhotosActivity through
 * onActivityResult, where compressImages re-encodes them, they are merged with the adapter's
 * current list and capped at five. The submit button opens a confirmation dialog, then askNetwork
 * validates the form and posts it, and ifOK shows the server's answer.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.AddAddressAdapter;
import com.evvavo.adapter.OutImgAdapter;
import com.evvavo.beans.AddAddressBean;
import com.evvavo.beans.BaseBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Constants;
import com.evvavo.utils.Log;
import com.evvavo.utils.SelectPhotosActivity;
import com.evvavo.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/**
 * 我要招聘
 */
@ContentView(R.layout.job_recruitment_detial)
public class JobRecruitmentDetialUI extends BaseUI implements OnClickListener {

	@ViewInject(R.id.job_recruitment_detial_icon)
	private TextView job_recruitment_detial_icon;

	/**
	 * Grid of the chosen photo paths, backed by outImgAdapter; a long press on a cell removes that
	 * photo.
	 */
	@ViewInject(R.id.gv_job_recuitment_detial)
	private GridView gv_job_recuitment_detial;
	@ViewInject(R.id.job_recruitment_detial_name)
	private EditText job_recruitment_detial_name;
	@ViewInject(R.id.job_recruitment_detial_price)
	private EditText job_recruitment_detial_price;
	@ViewInject(R.id.job_recruitment_detial_single)
	private EditText job_recruitment_detial_single;
	@ViewInject(R.id.job_recruitment_detial_type)
	private EditText job_recruitment_detial_type;
	@ViewInject(R.id.job_recruitment_detial_boss)
	private EditText job_recruitment_detial_boss;
	@ViewInject(R.id.job_recruitment_detial_tel)
	private EditText job_recruitment_detial_tel;
	@ViewInject(R.id.job_recruitment_detial_need)
	private EditText job_recruitment_detial_need;
	@ViewInject(R.id.job_recruitment_detial_introduce)
	private EditText job_recruitment_detial_introduce;

	/**
	 * The province, city and district TextViews are filled only by the popup's confirm button, and
	 * their displayed names are what gets submitted.
	 */
	@ViewInject(R.id.job_recruitment_detial_sheng)
	private TextView job_recruitment_detial_sheng;
	@ViewInject(R.id.job_recruitment_detial_shi)
	private TextView job_recruitment_detial_shi;
	@ViewInject(R.id.job_recruitment_detial_qu)
	private TextView job_recruitment_detial_qu;
	
	@ViewInject(R.id.job_recruitment_detial_address)
	private EditText job_recruitment_detial_address;
	
	@ViewInject(R.id.job_recruitment_detial_workspace)
	private EditText job_recruitment_detial_workspace;
	@ViewInject(R.id.job_recruitment_detial_commit)
	private Button job_recruitment_detial_commit;
	/**
	 * Anchor view for showAtLocation, so the region popup is attached to this layout's window.
	 */
	@ViewInject(R.id.add_address_parent)
	private LinearLayout add_address_parent;

	/**
	 * Region codes from the last confirmed popup choice; each stays null until its level is
	 * confirmed once. shengcode feeds the city request and shicode the district request, while
	 * qucode is only stored.
	 */
	public String shengcode;
	public String shicode;
	public String qucode;

	/**
	 * Owns the list of local image paths shown in the grid; askNetwork counts and uploads exactly
	 * these paths.
	 */
	private OutImgAdapter outImgAdapter;
	private MyApplication application;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void prepareData() {

	}

	/**
	 * Sets up the title, the photo link's look, the region listeners and the photo grid; the other
	 * inputs and both buttons are bound by annotations instead.
	 */
	@Override
	protected void setControlBasis() {
		setTitle("我要招聘");
		application = (MyApplication) getApplication();

		job_recruitment_detial_icon.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		job_recruitment_detial_icon.setText("上传场馆环境图片");
		job_recruitment_detial_icon.getPaint().setAntiAlias(true);// 抗锯齿
		job_recruitment_detial_icon.setTextColor(Color.BLACK);

		job_recruitment_detial_shi.setOnClickListener(this);
		job_recruitment_detial_sheng.setOnClickListener(this);
		job_recruitment_detial_qu.setOnClickListener(this);

		outImgAdapter = new OutImgAdapter(this);
		gv_job_recuitment_detial.setAdapter(outImgAdapter);

		// 添加条目长按点击事件,删除指定条目的图片
		gv_job_recuitment_detial
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Removes by grid position straight from the adapter's list, then hands
						// the list back with setList so the grid redraws.
						List<String> list = outImgAdapter.getList();
						list.remove(position);
						outImgAdapter.setList(list);
						// Returning true consumes the long press, so it isn't treated as a normal
						// click as well.
						return true;
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Maps each region field to the tag that showPopWindow uses to choose the list level and
		// the field it fills.
		switch (v.getId()) {
		case R.id.job_recruitment_detial_sheng:
			showPopWindow("1");
			break;
		case R.id.job_recruitment_detial_shi:
			showPopWindow("2");
			break;
		case R.id.job_recruitment_detial_qu:
			showPopWindow("3");
			break;
		default:
			break;
		}
	}

	/**
	 * 我要招聘 提交
	 * 
	 * @param v
	 */
	@OnClick(R.id.job_recruitment_detial_commit)
	private void commitOnClick(View v) {
		// Nothing is sent unless the user confirms; "返回编辑" only closes the dialog and keeps the
		// form as it is.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("提交审核通过后，将不能修改信息")
				.setPositiveButton("确认提交",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								askNetwork();
							}
						})
				.setNegativeButton("返回编辑",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	private void askNetwork() {
		// An empty getUid() value opens LoginUI instead of submitting.
		if ("".equals(application.getUid())) {
			Intent intent = new Intent(this, LoginUI.class);
			startActivity(intent);
		} else {
			// Checks stop at the first failure, each with its own message: network, then required
			// fields in display order, phone format, and photo count. The need and introduce
			// fields aren't checked and may be sent empty.
			if (!Utils.getUtils().isNetworkConnected(this)) {
				makeText("请检查网络连接是否正常");
				return;
			}

			if (job_recruitment_detial_name.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_name.getText()
							.toString().trim())) {
				makeText("企业名称不能为空");
				return;
			}
			if (job_recruitment_detial_price.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_price.getText()
							.toString().trim())) {
				makeText("薪资待遇不能为空");
				return;
			}
			if (job_recruitment_detial_single.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_single.getText()
							.toString().trim())) {
				makeText("单次课时费不能为空");
				return;
			}
			if (job_recruitment_detial_type.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_type.getText()
							.toString().trim())) {
				makeText("职位、工种不能为空");
				return;
			}
			if (job_recruitment_detial_boss.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_boss.getText()
							.toString().trim())) {
				makeText("联系人不能为空");
				return;
			}
			if (job_recruitment_detial_sheng.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_sheng.getText()
							.toString().trim())) {
				makeText("省份不能为空");
				return;
			}
			if (job_recruitment_detial_shi.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_shi.getText()
							.toString().trim())) {
				makeText("城市不能为空");
				return;
			}
			if (job_recruitment_detial_qu.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_qu.getText().toString()
							.trim())) {
				makeText("地区不能为空");
				return;
			}
			if (job_recruitment_detial_tel.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_tel.getText()
							.toString().trim())) {
				makeText("电话不能为空");
				return;
			}
			if (job_recruitment_detial_address.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_address.getText()
							.toString().trim())) {
				makeText("工作地址不能为空");
				return;
			}
			if (job_recruitment_detial_workspace.getText().toString().trim() == null
					|| "".equals(job_recruitment_detial_workspace.getText()
							.toString().trim())) {
				makeText("详细地址不能为空");
				return;
			}
			// Runs after the empty check, so an empty phone field gets the "电话不能为空" message rather
			// than the format one.
			if (!Utils.getUtils().isMobileNO(
					job_recruitment_detial_tel.getText().toString().trim())) {
				makeText("电话格式不正确");
				return;
			}
			// The form is accepted with 3 to 5 photos; the upper bound comes from the trimming in
			// onActivityResult.
			if (outImgAdapter.getCount() < 3) {
				makeText("上传图片必须大于3张");
				return;
			}
			// The progress dialog opened here is closed in both onSuccess and onFailure.
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.add_recruiting);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", application.getUid());
			params.addBodyParameter("name", job_recruitment_detial_name.getText()
					.toString().trim());// 企业名称
			params.addBodyParameter("single",
					job_recruitment_detial_single.getText().toString().trim());// 单次课时费
			params.addBodyParameter("type", job_recruitment_detial_type
					.getText().toString().trim()); // 职位、工种
			params.addBodyParameter("boss", job_recruitment_detial_boss
					.getText().toString().trim());// 联系人
			params.addBodyParameter("tel", job_recruitment_detial_tel.getText()
					.toString().trim());// 联系电话
			params.addBodyParameter("need", job_recruitment_detial_need
					.getText().toString().trim());
			params.addBodyParameter("introduce", job_recruitment_detial_introduce
					.getText().toString().trim());

			// The field bound to job_recruitment_detial_address goes out as "workplace", and the
			// one bound to job_recruitment_detial_workspace goes out as "adress".
			params.addBodyParameter("workplace",
					job_recruitment_detial_address.getText().toString().trim());
			params.addBodyParameter("price",
					job_recruitment_detial_price.getText().toString().trim());
			// 参数不用传id,传name
			params.addBodyParameter("sheng", job_recruitment_detial_sheng
					.getText().toString().trim());
			params.addBodyParameter("shi", job_recruitment_detial_shi.getText()
					.toString().trim());
			params.addBodyParameter("qu", job_recruitment_detial_qu.getText()
					.toString().trim());
			params.addBodyParameter("adress",
					job_recruitment_detial_workspace.getText().toString().trim());

			// 多张图片上传
			for (int i = 0; i < outImgAdapter.getCount(); i++) {
				// Each photo becomes its own file part named by its index, so four photos give
				// img0, img1, img2 and img3.
				params.addBodyParameter("img" + i, new File(outImgAdapter
						.getList().get(i)));
			}
			application.getHttpUtils().send(
					com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
					url, params, new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Drops an underscore that follows a quote, so a key written as
							// "_success" is read as "success" when it is mapped onto BaseBean.
							responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(
									responseInfo.result, BaseBean.class);
							if (!baseBean.getSuccess()) {
								makeText(baseBean.getError_msg());
							}
							// ifOK runs on every parsed response, even when success is false: an
							// error_msg of "ok" shows the review notice, and any other value is
							// shown as it is.
							ifOK(baseBean.getError_msg());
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

	/**
	 * 弹出省、市、区选择窗口
	 * 
	 * @param tag
	 */
	private void showPopWindow(final String tag) {
		// The region lists need the same non-empty getUid() value as submitting. tag "1", "2" or "3"
		// selects province, city or district.
		if ("".equals(application.getUid())) {
			Intent intent = new Intent(this, LoginUI.class);
			startActivity(intent);
		} else {
			// Reached only when getUid() isn't the empty string; a null uid skips the branch, so
			// nothing is shown and no request is made.
			final String uid = application.getUid();
			if (uid != null) {
				if (!Utils.getUtils().isNetworkConnected(this)) {
					makeText("请检查网络连接是否正常");
					return;
				}
				Utils.getUtils().showProgressDialog(this, null);
				// 网络获取地址信息 用于针对下拉列表
				String module = null;
				RequestParams params = new RequestParams();
				if ("1".equals(tag)) {
					// All three levels call the same module and differ only in typeid and the
					// parent code sent with it.
					module = getString(R.string.get_priovincebytypeid);
					params.addQueryStringParameter("typeid", "1");
				} else if ("2".equals(tag)) {
					module = getString(R.string.get_priovincebytypeid);
					params.addQueryStringParameter("typeid", "2");
					// shengcode is null until a province has been confirmed, so a city request
					// made before that carries no real parent code.
					params.addQueryStringParameter("Code", shengcode);
				} else if ("3".equals(tag)) {
					params.addQueryStringParameter("typeid", "3");
					params.addQueryStringParameter("Code", shicode);
					module = getString(R.string.get_priovincebytypeid);
				}
				String url = getResources()
						.getString(R.string.service_host_address)
						.concat(module);
				// The expiry is set on the application's shared HttpUtils object, not on this one
				// request.
				application.getHttpUtils().configCurrentHttpCacheExpiry(10000);// 设置缓存10秒
				application
						.getHttpUtils()
						.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
								url, params, new RequestCallBack<String>() {

									@Override
									public void onStart() {

									}

									@Override
									public void onLoading(long total,
											long current, boolean isUploading) {

									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
										Log.e(responseInfo.result);
										BaseBean baseBean = JSONObject
												.parseObject(
														responseInfo.result,
														BaseBean.class);
										// On success the data field is itself parsed as JSON, and
										// its "infolist" array becomes the AddAddressBean list
										// behind the wheel.
										if (baseBean.isSuccess()) {
											String string = JSONObject
													.parseObject(
															baseBean.getData())
													.getString("infolist");
											@SuppressWarnings("unchecked")
											final List<AddAddressBean> list = JSONArray
													.parseArray(
															string,
															AddAddressBean.class);
											LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
											View view = inflater.inflate(
													R.layout.pop_window_item,
													null, false);
											TextView pop_window_item_cancle = (TextView) view
													.findViewById(R.id.pop_window_item_cancle);
											TextView pop_window_item_ok = (TextView) view
													.findViewById(R.id.pop_window_item_ok);
											// 这句代码获得屏幕高度
											DisplayMetrics dm = new DisplayMetrics();
											getWindowManager()
													.getDefaultDisplay()
													.getMetrics(dm);
											final WheelView pop_widow_item_wv = (WheelView) view
													.findViewById(R.id.pop_widow_item_wv);
											// Scales the wheel text with the screen height using
											// integer division: on a 1920-pixel-high screen, 1920
											// / 100 = 19, times 4 gives 76. TEXT_SIZE is static,
											// so the value is shared by every WheelView.
											WheelView.TEXT_SIZE = (dm.heightPixels / 100) * 4;
											pop_widow_item_wv
													.setAdapter(new AddAddressAdapter(
															list));
											pop_widow_item_wv.setCurrentItem(0);
											pop_widow_item_wv
													.setVisibleItems(5);
											// Sized to the whole screen and focusable, so touches
											// go to the popup until cancel or confirm dismisses
											// it.
											final PopupWindow popWindow = new PopupWindow(
													view, dm.widthPixels,
													dm.heightPixels, true);
											popWindow
													.setBackgroundDrawable(new ColorDrawable(
															0x90000000));
											popWindow.showAtLocation(
													add_address_parent,
													Gravity.BOTTOM, 0, 0);
											pop_window_item_cancle
													.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															popWindow.dismiss();
														}
													});
											pop_window_item_ok
													.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															// Reads the wheel's current index at the moment of
															// confirming; with item 0 set as the start,
															// confirming without scrolling picks the first
															// entry.
															if ("1"
																	.equals(tag)) {
																shengcode = list.get(
																		pop_widow_item_wv
																				.getCurrentItem())
																		.getCode();
																job_recruitment_detial_sheng
																		.setText(list
																				.get(pop_widow_item_wv
																						.getCurrentItem())
																				.getName());
															} else if ("2"
																	.equals(tag)) {
																shicode = list.get(
																		pop_widow_item_wv
																				.getCurrentItem())
																		.getCode();
																job_recruitment_detial_shi
																		.setText(list
																				.get(pop_widow_item_wv
																						.getCurrentItem())
																				.getName());
															} else if ("3"
																	.equals(tag)) {
																qucode = list.get(
																		pop_widow_item_wv
																				.getCurrentItem())
																		.getCode();
																job_recruitment_detial_qu
																		.setText(list
																				.get(pop_widow_item_wv
																						.getCurrentItem())
																				.getName());
															}
															popWindow.dismiss();
														}
													});
											// The progress dialog is closed only after the popup
											// is built and its listeners set, and on the failure
											// branches below.
											Utils.getUtils().dismissDialog();
										} else {
											makeText(baseBean.getError_msg());
											Utils.getUtils().dismissDialog();
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										makeText("连接服务器失败");
										Utils.getUtils().dismissDialog();
									}
								});
			}
		}
	}

	/**
	 * 进入选择图片页面，选择图片点击确定后回调 添加图片按钮
	 */
	@OnClick(R.id.job_recruitment_detial_icon)
	private void wantImage(View v) {
		Intent intent = new Intent(this, SelectPhotosActivity.class);
		// Asks the picker for at most five photos; onActivityResult still trims the merged list,
		// because photos already in the grid are added to the new ones.
		intent.putExtra("KEY_MAX_PHOTOS", 5);
		startActivityForResult(intent, 10011);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10011 must match both as the request code sent in wantImage and as the result code set
		// by the picker; any other pair is ignored apart from the super call.
		if (10011 == requestCode && 10011 == resultCode) {
			if (data != null) {
				if (data.hasExtra("KEY_PHOTOS")) {
					listPath = data
							.getStringArrayListExtra("KEY_PHOTOS");
					try {
						// Replaces the picked paths with paths to re-encoded JPEG copies; a picked
						// file that fails to decode is left out.
						listPath = compressImages(listPath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Keying by path drops duplicates when a photo is picked again, but HashMap
					// iteration order is unspecified, so the merged list isn't kept in pick order.
					Map<String, String> maprefrash = new HashMap<String, String>();
					if (listPath != null) {
						// 上次界面选择的照片加入到map集合中
						for (int i = 0; i < listPath.size(); i++) {
							maprefrash.put(listPath.get(i), listPath.get(i));
						}
					}
					if (outImgAdapter.getList() != null) {
						for (int i = 0; i < outImgAdapter.getCount(); i++) {
							// Empty-string paths already in the adapter are skipped, so they don't
							// reach the merged list.
							if (!"".equals(outImgAdapter.getList().get(i))) {
								maprefrash.put(outImgAdapter.getList().get(i),
										outImgAdapter.getList().get(i));
							}
						}
					}

					// If compressImages threw, listPath still holds the raw picked paths. They are
					// cleared here and refilled from the map, which already contains them.
					listPath.clear();
					for (Map.Entry<String, String> entry : maprefrash
							.entrySet()) {
						listPath.add(entry.getValue());
					}
					// Keeps the first five entries: a merge of 4 existing and 3 new photos gives
					// 7, which is cut to 5 with a notice.
					if (listPath.size() >= 6) {
						listPath = listPath.subList(0, 5);
						makeText("最多可以添加5张图片");
					}

					outImgAdapter.setList(listPath);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Working list for onActivityResult only: it holds the picked paths, then the compressed ones,
	 * then the merged result handed to the adapter.
	 */
	private List<String> listPath = new ArrayList<String>();

	/**
	 * Re-encodes each image to a smaller JPEG in a fixed folder and returns the new paths in input
	 * order. A file error here stops the whole batch with an IOException.
	 */
	private List<String> compressImages(List<String> listInfo) throws IOException {
		List<String> listt = new ArrayList<String>();
		for (int i = 0; i < listInfo.size(); i++) {
			String path = listInfo.get(i);
			String img_name = path;
			// Builds the file name from the path by deleting every character that is not a letter,
			// digit, underscore or dot. For example, "/sdcard/DCIM/a b.jpg" becomes
			// "sdcardDCIMab.jpg", and the ".jpg" added below makes it "sdcardDCIMab.jpg.jpg".
			img_name = img_name.replaceAll("[^\\w.]", "");

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;// 只获取尺寸，不解码像素

			// With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
			// no bitmap, so bmp is reassigned by the second decode.
			Bitmap bmp = BitmapFactory.decodeFile(path, opts);
			int picwidth = opts.outWidth;
			// Aims for a width of about 300 pixels: a 4000-pixel-wide photo gives 4000 / 300 = 13,
			// while a 250-pixel one gives 0, which the next line raises to 1.
			opts.inSampleSize = picwidth / 300;
			opts.inSampleSize = opts.inSampleSize > 1 ? opts.inSampleSize : 1;// 显示比例，0，1都代表不变
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;// 16位色

			bmp = BitmapFactory.decodeFile(path, opts);
			// A null result means the file could not be decoded, and that photo is left out of the
			// returned list.
			if (bmp != null) {
				File folder = new File(Constants.path + "/DCIM/CameraRH/");// 父目录
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String info = Constants.path + "/DCIM/CameraRH/" + img_name
						+ ".jpg";
				File file = new File(info);
				// Returns false without failing when the file already exists, and the stream below
				// then overwrites it, so the same source path always maps to the same output file.
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);// 质量80
				fos.flush();
				fos.close();
				listt.add(info);
			}
		}
		return listt;
	}

	/**
	 * Takes the server's error_msg: the literal "ok" means the listing was accepted for review,
	 * and any other text is shown to the user as it is.
	 */
	private void ifOK(String string) {
		if ("ok".equals(string)) {
			makeText("您的信息已提交，请耐心等待审核");
		} else {
			makeText(string);

		}
	}

}
