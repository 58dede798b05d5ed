/*
 * Drives a screen for editing the signed-in user's profile and sending the changes to the server.
 * It fills the form from the UserInfoBean passed in the intent as "userinfo", then offers dropdown
 * pickers for birthday year, month and day, and for province, city and district. Address data
 * comes from the assets file area.json: a province list, plus city and district maps keyed by the
 * parent entry's id. The city and district pickers are rebuilt on each open from whatever text the
 * province and city fields hold, so those lookups need getaddressinfo to have loaded the data.
 * Saving sends every field as a GET request and closes the screen when the server reports success.
 */
package com.evvavo.ui.vip.editor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.AreaPopAdapter;
import com.evvavo.adapter.BrithdayPopAdatpter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.CityBean;
import com.evvavo.beans.UserInfoBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.JSONParser;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/***
 * 修改个人信息页面
 * 
 * @see BaseUI
 */
@ContentView(R.layout.vipeditor_layout)
public class VIPEditorUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.editor_editname)
	private EditText editor_editname;// 真实姓名
	@ViewInject(R.id.editor_edityear)
	private EditText editor_edityear;// 真实年份
	@ViewInject(R.id.editor_editmonth)
	private EditText editor_editmonth;// 真实月份
	@ViewInject(R.id.editor_editday)
	private EditText editor_editday;// 真实日期
	@ViewInject(R.id.editor_edityear_pop)
	private ImageView editor_edityear_pop;// 真实年份
	@ViewInject(R.id.editor_editmonth_pop)
	private ImageView editor_editmonth_pop;// 真实月份
	@ViewInject(R.id.editor_editday_pop)
	private ImageView editor_editday_pop;// 真实日期
	@ViewInject(R.id.editor_radiogirl)
	private RadioButton editor_radiogirl;// 女
	@ViewInject(R.id.editor_radiobody)
	private RadioButton editor_radiobody;// 男
	@ViewInject(R.id.editor_edithobby)
	private EditText editor_edithobby;// 爱好
	@ViewInject(R.id.editor_editphone)
	private EditText editor_editphone;// 联系方式
	@ViewInject(R.id.editor_editmailbox)
	private EditText editor_editmailbox;// 邮箱
	@ViewInject(R.id.editor_editprovince)
	private EditText editor_editprovince;// 所在省份
	@ViewInject(R.id.editor_editcity)
	private EditText editor_editcity;// 所在市
	@ViewInject(R.id.editor_editarea)
	private EditText editor_editarea;// 所在区
	@ViewInject(R.id.editor_editprovince_pop)
	private ImageView editor_editprovince_pop;// 真实省份
	@ViewInject(R.id.editor_editcity_pop)
	private ImageView editor_editcity_pop;// 真实市
	@ViewInject(R.id.editor_editarea_pop)
	private ImageView editor_editarea_pop;// 真实区
	@ViewInject(R.id.editor_editprofession)
	private EditText editor_editprofession;// 职业
	@ViewInject(R.id.editor_savebtn)
	private Button editor_savebtn;// 保存
	private BrithdayPopAdatpter yearAdapter;
	private ArrayList<String> yearList;//年份集合
	private BrithdayPopAdatpter monthAdapter;
	private ArrayList<String> monthList;//月份集合
	/**
	 * The day adapter gets no list here; onClick gives it a fresh one each time the day picker
	 * opens, because the number of days depends on the chosen year and month.
	 */
	private BrithdayPopAdatpter dayAdapter;
	private AreaPopAdapter cityAdapter;
	private AreaPopAdapter provinceAdapter;
	private AreaPopAdapter areaAdapter;
	private List<CityBean> province_list;//省份集合
	/**
	 * city_map maps a province id to its cities, and area_map maps a city id to its districts, as
	 * getCityList and getAreaList look them up with cb.getId().
	 */
	private HashMap<String, List<CityBean>> city_map;
	private HashMap<String, List<CityBean>> area_map;
	private List<CityBean> city_list;
	private List<CityBean> area_list;
	
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("修改个人资料");
		yearList = getYearList();
		monthList = getMonthList();
		yearAdapter = new BrithdayPopAdatpter(this);
		yearAdapter.setList(yearList);
		monthAdapter = new BrithdayPopAdatpter(this);
		monthAdapter.setList(monthList);
		dayAdapter = new BrithdayPopAdatpter(this);
		/** ********************地址操作********************* */
		province_list = new ArrayList<CityBean>();
		city_map = new HashMap<String, List<CityBean>>();
		area_map = new HashMap<String, List<CityBean>>();

		// getaddressinfo replaces the empty collections created just above with the parsed ones,
		// so provinceAdapter must be given province_list after this call, or it would keep the
		// discarded empty list.
		getaddressinfo();

		provinceAdapter = new AreaPopAdapter(this);

		provinceAdapter.setArrayList(province_list);
		/** ********************地址操作********************* */
		UserInfoBean userInfoBean = (UserInfoBean) getIntent()
				.getSerializableExtra("userinfo");
		// The intent must carry a "userinfo" extra, because getInfo calls methods on the bean
		// without a null check.
		getInfo(userInfoBean);
	}

	@Override
	protected void prepareData() {
		editor_edityear_pop.setOnClickListener(this);
		editor_editmonth_pop.setOnClickListener(this);
		editor_editday_pop.setOnClickListener(this);
		editor_editprovince_pop.setOnClickListener(this);
		editor_editcity_pop.setOnClickListener(this);
		editor_editarea_pop.setOnClickListener(this);
		editor_savebtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editor_edityear_pop:// 选择到年份
			pop(editor_edityear,yearAdapter);
			break;
		case R.id.editor_editmonth_pop:// 选择月份
			pop(editor_editmonth,monthAdapter);
			break;
		case R.id.editor_editday_pop:// 选择日期
			// Month text is normalised to two digits, so a typed "3" becomes "03" and can match
			// the monthList entries. Text that is not a number makes Integer.valueOf throw
			// NumberFormatException.
			String year = editor_edityear.getText().toString().trim();		
			String month = editor_editmonth.getText().toString().trim();
			if (!month.equals("")) {// 获取到月份并矫正判断
				int trueMonth = Integer.valueOf(editor_editmonth.getText().toString().trim());
				month = trueMonth < 10 ? "0" + trueMonth : trueMonth + "";
			}

			if (year.equals("") && month.equals("")) {
				Toast.makeText(this, "请选择年份和月份", Toast.LENGTH_LONG).show();
				break;
			}
			if (year.equals("")) {
				Toast.makeText(this, "请选择年份", Toast.LENGTH_LONG).show();
				break;
			}
			if (month.equals("")) {
				Toast.makeText(this, "请选择月份", Toast.LENGTH_LONG).show();
				break;
			}
			// Both values are checked by exact string match against the picker lists, so only
			// years in the 120-year range of getYearList are accepted.
			if (!yearList.contains(year) && !monthList.contains(month)) {
				Toast.makeText(this, "请输入正确的年份和月份", Toast.LENGTH_LONG).show();
				break;
			}
			if (!yearList.contains(year)) {
				Toast.makeText(this, "请输入正确的年份", Toast.LENGTH_LONG).show();
				break;
			}
			if (!monthList.contains(month)) {
				Toast.makeText(this, "请输入正确的月份", Toast.LENGTH_LONG).show();
				break;
			}
			ArrayList<String> dayList = getDayList(year, month);
			dayAdapter.setList(dayList);
			pop(editor_editday,dayAdapter);
			break;
		case R.id.editor_editprovince_pop:// 选择省（地址）
			pop(editor_editprovince,provinceAdapter);
			break;
		case R.id.editor_editcity_pop:// 选择市（地址）
			String parent_province = editor_editprovince.getText().toString();
			if (parent_province.equals("")) {
				Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
				break;
			}
			// getCityList may also rewrite the province field: a name typed without its stored
			// last character is replaced by the full stored name. The second call below repeats
			// the same lookup.
			if (getCityList(editor_editprovince, parent_province) == null) {
				Toast.makeText(this, "请输入正确的省份", Toast.LENGTH_SHORT).show();
				break;
			}
			city_list = getCityList(editor_editprovince, parent_province);
			cityAdapter = new AreaPopAdapter(this);
			cityAdapter.setArrayList(city_list);
			pop(editor_editcity,cityAdapter);
			break;
		case R.id.editor_editarea_pop:// 选择区(地址)
			String parent_province1 = editor_editprovince.getText().toString();
			String parent_city = editor_editcity.getText().toString();
			if(parent_province1.equals("") && parent_city.equals("")){
				Toast.makeText(this, "请选择省市", Toast.LENGTH_SHORT).show();
				break;
			}
			if(parent_province1.equals("")){
				Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
				break;
			}
			if(parent_city.equals("")){
				Toast.makeText(this, "请选择所在市", Toast.LENGTH_SHORT).show();
				break;
			}
			// getAreaList returns null when it is given a null city list, so a province that
			// cannot be found already shows the combined province-and-city message here.
			if (getCityList(editor_editprovince, parent_province1) == null && getAreaList(getCityList(editor_editprovince, parent_province1), editor_editcity, parent_city)==null) {
				Toast.makeText(this, "请输入正确的省市", Toast.LENGTH_SHORT).show();
				break;
			}
			if (getCityList(editor_editprovince, parent_province1) == null) {
				Toast.makeText(this, "请输入正确的省份", Toast.LENGTH_SHORT).show();
				break;
			}
			if (getAreaList(getCityList(editor_editprovince, parent_province1), editor_editcity, parent_city)==null) {
				Toast.makeText(this, "请输入正确的所在市", Toast.LENGTH_SHORT).show();
				break;
			}
			// This lookup may rewrite both fields to their full stored names, in the same way as
			// the city picker.
			area_list = getAreaList(getCityList(editor_editprovince, parent_province1), editor_editcity, parent_city);
			areaAdapter = new AreaPopAdapter(this);
			areaAdapter.setArrayList(area_list);
			pop(editor_editarea,areaAdapter);
			break;
		case R.id.editor_savebtn:// 保存
			getNet();
			break;
		}
	}
	/**
	 * pop窗口
	 */
	public void pop(final EditText editText,BaseAdapter adapter) {
		View popView = this.getLayoutInflater().inflate(R.layout.vipeditor_pop, null);
		// The popup is as wide as the field it drops down from and has a fixed height of 200
		// pixels.
		final PopupWindow mPop = new PopupWindow(popView, editText.getWidth(),200);
		mPop.setFocusable(true);
		mPop.setOutsideTouchable(true);
		// A background drawable is set because, on older platform versions, PopupWindow only
		// reacts to outside touches when it has one.
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.showAsDropDown(editText);
		
		mPop.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPop.dismiss();
					return true;
				}
				return false;
			}
		});
		popView.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mPop.dismiss();
					return true;
				}
				return false;
			}	
		});
		ListView pop_list = (ListView) popView
				.findViewById(R.id.vipeditor_list_pop);
		pop_list.setAdapter(adapter);
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen row's text replaces whatever was typed in the field, so a pick always
				// leaves a value that the list checks accept.
				TextView tv = (TextView) view.findViewById(R.id.vipeditor_item);
				editText.setText(tv.getText().toString());
				mPop.dismiss();
			}
		});
	}
	
	/**
	 * 获取年份列表
	 */
	private ArrayList<String> getYearList() {
		// Years run from the current year downward, newest first; in year Y the list holds Y down
		// to Y-119.
		Calendar c = Calendar.getInstance();
		ArrayList<String> list = new ArrayList<String>(120);
		for (int i = 0; i < 120; i++) {
			list.add((c.get(Calendar.YEAR) - i) + "");
		}
		return list;
	}

	/**
	 * 获取月份集合
	 */
	private ArrayList<String> getMonthList() {
		ArrayList<String> list = new ArrayList<String>(12);
		for (int i = 1; i <= 12; i++) {
			// Entries are zero-padded ("01" to "12"), the same form that onClick and getInfo
			// produce, so string comparisons match.
			list.add((i < 10) ? "0" + i : i + "");
		}
		return list;
	}
	
	/**
	 * 获取日期集合（年份和月份）
	 * @return
	 */
	private ArrayList<String> getDayList(String year, String month) {
		ArrayList<String> list = new ArrayList<String>(31);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, Integer.valueOf(year));
		c.set(Calendar.MONTH, Integer.valueOf(month) - 1);
		// The list gets one zero-padded entry per day, from "01" up to the month length that this
		// Calendar computes.
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= days; i++) {
			list.add((i < 10) ? "0" + i : i + "");
		}
		return list;
	}
	
	/** ******************************************地址操作**************************************************** */
	private void getaddressinfo() {
		// area.json is parsed three times from the same string: once for the province list and
		// once each for the city and district maps.
		JSONParser parser = new JSONParser();
		String area_str = Utils.readAssets(getApplicationContext(), "area.json");
		province_list = parser.getJSONParserResult(area_str, "province");
		city_map = parser.getJSONParserResultArray(area_str, "city");
		area_map = parser.getJSONParserResultArray(area_str, "area");
	}

	/**
	 * 城市数据
	 * @param et 需要设值的EditText控件
	 * @param parent_province 父级窗口省份
	 * @return
	 */
	private List<CityBean> getCityList(EditText et, String parent_province) {
		// Every province is scanned with no early exit, so if several entries match, the last
		// match wins. The method returns null when none match, and callers treat that as an
		// invalid province. Each stored name must be non-empty, or substring(0, -1) throws.
		CityBean cb;
		String cn;
		String name;
		List<CityBean> list = null;
		int len = province_list.size();
		for (int i = 0; i < len; i++) {
			cb = province_list.get(i);
			cn = cb.getCity_name();
			name = cn.substring(0, cn.length() - 1);
			// An exact match leaves the field as it is. A match on the name without its last
			// character fills the field with the full stored name, when a field is given.
			if (cb.getCity_name().equals(parent_province)) {
				list = city_map.get(cb.getId());
			} else if (name.equals(parent_province)) {
				list = city_map.get(cb.getId());
				if(et!=null){
					et.setText(cn);
				}
			}
		}
		return list;
	}
	
	/**
	 * 得到区的数据
	 * @param cityList 城市数据集合
	 * @param et 需要设值的EditText控件
	 * @param parent_city 父级窗口要显示的城市
	 * @return
	 */
	private List<CityBean> getAreaList(List<CityBean> cityList, EditText et, String parent_city) {
		// Works like getCityList, but over the cities of one province, and returns the matching
		// city's district list from area_map. It returns null when cityList is null or no city
		// matches.
		CityBean cb;
		String cn;
		String name;
		List<CityBean> list = null;
		if(cityList!=null){
			int len = cityList.size();
			for (int i = 0; i < len; i++) {
				cb = cityList.get(i);
				cn = cb.getCity_name();
				name = cn.substring(0, cn.length() - 1);
				if (cb.getCity_name().equals(parent_city)) {
					list = area_map.get(cb.getId());
				} else if (name.equals(parent_city)) {
					list = area_map.get(cb.getId());
					if (et != null) {
						et.setText(cn);
					}
				}
			}
			return list;
		}
		return list;
	}
	/** ******************************************地址操作**************************************************** */		
	/**
	 * 提交修改后的用户信息
	 */
	private void getNet() {
		// An empty getUid() opens LoginUI and sends nothing. Otherwise that value goes out as uid.
		if("".equals(application.getUid())){
			Intent intent=new Intent(this, LoginUI.class);
			startActivity(intent);
		}else{
		// With no connection the method shows a toast and sends nothing, and it shows no progress
		// dialog.
		boolean isNetworkConnected = Utils.getUtils().isNetworkConnected(this);
		if (!isNetworkConnected) {
			makeText("请检查网络连接是否正常");
		} else {
			String name = editor_editname.getText().toString().trim();
			String year = editor_edityear.getText().toString().trim();
			String month = editor_editmonth.getText().toString().trim();
			String day = editor_editday.getText().toString().trim();
			// The birthday is sent as year-month-day only when all three parts are filled;
			// otherwise it is sent as an empty string.
			String trueBirthDay = "";
			if (!year.equals("") && !month.equals("") && !day.equals("")) {
				trueBirthDay = year + "-" + month + "-" + day;
			}
			String sex;
			// "0" means the girl button is checked; any other state, including neither button
			// checked, sends "1". This matches how getInfo reads the value back.
			if(editor_radiogirl.isChecked()){
				sex = "0";
			}else{
				sex = "1";
			}
			String hobby = editor_edithobby.getText().toString().trim();
			String phone = editor_editphone.getText().toString().trim();
			String email = editor_editmailbox.getText().toString().trim();
			String sheng = editor_editprovince.getText().toString().trim();
			String shi = editor_editcity.getText().toString().trim();
			String qu = editor_editarea.getText().toString().trim();
			String job = editor_editprofession.getText().toString().trim();

			String module = getResources().getString(R.string.update_userinfo);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("name", name);
			params.addQueryStringParameter("birthday", trueBirthDay);
			params.addQueryStringParameter("sex", sex);
			params.addQueryStringParameter("hobby", hobby);
			params.addQueryStringParameter("phone", phone);
			params.addQueryStringParameter("email", email);
			params.addQueryStringParameter("sheng", sheng);
			params.addQueryStringParameter("shi", shi);
			params.addQueryStringParameter("qu", qu);
			params.addQueryStringParameter("job", job);

			application.getHttpUtils().configCurrentHttpCacheExpiry(100);
			// The progress dialog shown here is dismissed in both callbacks, so every response
			// path must keep a dismissDialog call.
			Utils.getUtils().showProgressDialog(this, null);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					// Removes an underscore that directly follows a double quote, so a key such as
					// "_success" is read as "success" by BaseBean. String values that begin with
					// an underscore lose it as well.
					result.result=result.result.replaceAll("\"_", "\"");
					BaseBean rb = JSONObject.parseObject(result.result, BaseBean.class);
					if (rb.getSuccess()) {
						VIPRefresh.flag = true;// 个人中心重新加载资料
						finish();
					} else {
						makeText(rb.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
    }
  }
	/**
	 * 获取用户信息
	 * @param userInfoBean 要显示的用户信息
	 */
	private void getInfo(UserInfoBean userInfoBean){
		editor_editname.setText(userInfoBean.getTrueName());
		// For example, "1990-3-5" gives the year "1990", the month "03" and the day "05". An empty
		// birthday splits to a single empty part, so only the year field is set, and it is set to
		// empty text.
		String[] birthday = userInfoBean.getUserBirthday().split("-");
		editor_edityear.setText(birthday[0]);
		// Pads single-digit parts to the two-digit form the pickers use, e.g. "3" becomes "03".
		// Month and day are filled only for a birthday of year-month-day, with three parts.
		if (birthday.length == 3) {
			String month = birthday[1].length()==1?"0"+birthday[1]:birthday[1];
			editor_editmonth.setText(month);
			String day = birthday[2].length()==1?"0"+birthday[2]:birthday[2];
			editor_editday.setText(day);
		}
		// "0" checks the girl button and any other value checks the other one, the same encoding
		// that getNet sends.
		if(userInfoBean.getUserSex().equals("0")){
			editor_radiogirl.setChecked(true);
		}else{
			editor_radiobody.setChecked(true);
		}
		editor_edithobby.setText(userInfoBean.getUserHobby());
		editor_editphone.setText(userInfoBean.getUserPhone());
		editor_editmailbox.setText(userInfoBean.getUserEmail());
		String sheng = userInfoBean.getUsersheng();
		// Hyphens are removed from the stored province, city and district text before it is shown,
		// so the picker lookups compare plain names.
		editor_editprovince.setText(sheng.replace("-", ""));
		String shi = userInfoBean.getUsershi();
		editor_editcity.setText(shi.replace("-", ""));
		String qu = userInfoBean.getUserqu();
		editor_editarea.setText(qu.replace("-", ""));
		editor_editprofession.setText(userInfoBean.getUserJob());
	}
}
