/*
 * Shows one teacher's detail page. The serialized "obj" extra supplies the title and the teacher
 * ID used in the request. setControlBasis creates the photo and video grid adapters with cell
 * widths based on the screen width, and prepareData registers this class as the click listener for
 * both grids and then starts the GET request. On success the response fills the avatar, an HTML
 * introduction in a WebView, and both grids. Each grid is sized to show all its items in one row,
 * and a placeholder text appears when a list is empty. Tapping an item opens the photo viewer or
 * the video detail screen.
 */
package com.evvavo.ui.home.coachestraining;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.TeacherPhotosAdapter;
import com.evvavo.adapter.TeacherVideosAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.TeacherInfoBean;
import com.evvavo.beans.TeacherPhotoBean;
import com.evvavo.beans.TeacherVedioBean;
import com.evvavo.beans.TrainTeachersBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.fine.PhotoUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情界面
 */
@ContentView(R.layout.teacher_layout)
public class TeacherUI extends BaseUI implements AdapterView.OnItemClickListener {


  @ViewInject(R.id.teacher_videos)
  private GridView teacher_videos;

  @ViewInject(R.id.img_teacher)
  private ImageView img_teacher;

  @ViewInject(R.id.wv_teacher_instroduce)
  private WebView wv_teacher_instroduce;

  @ViewInject(R.id.teacher_photos)
  private GridView teacher_photos;


  @ViewInject(R.id.tv_photo_no)
  private TextView tv_photo_no;

  @ViewInject(R.id.tv_teacher_no)
  private TextView tv_teacher_no;

  private TrainTeachersBean trainTeachersBean;//教师信息实体类

  private TeacherVideosAdapter videosAdapter;

  private ArrayList<TeacherPhotoBean> photoList;
  private List<TeacherVedioBean> vedioList;
  private TeacherPhotosAdapter photosAdapter;
  private DisplayMetrics dm;
  private TeacherInfoBean teacherInfoBean;//教师详情实体类
  private BitmapUtils bitmapUtils;


  @Override
  protected void back() {
    finish();
  }

  @Override
  protected void setControlBasis() {
    // Casts the extra without checking it. The teacher name becomes the title, and later the
    // teacher ID becomes the request parameter.
    trainTeachersBean = (TrainTeachersBean) getIntent().getSerializableExtra("obj");
    setTitle(trainTeachersBean.getTeacherName());
    dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int widthPixels = dm.widthPixels;
    // Photo cell width is the screen width minus 20 dp, split into three. At 1080 px and density 3
    // this gives (1080 - 60) / 3 = 340 px.
    int w = (widthPixels - Utils.getUtils().dip2px(TeacherUI.this, 20)) / 3;
    photosAdapter = new TeacherPhotosAdapter(TeacherUI.this, w);
    teacher_photos.setAdapter(photosAdapter);
    // Video cells split the same remaining width in two. In the example above that is (1080 - 60)
    // / 2 = 510 px.
    int w2 = (widthPixels - Utils.getUtils().dip2px(TeacherUI.this, 20)) / 2;
    videosAdapter = new TeacherVideosAdapter(TeacherUI.this, w2);
    teacher_videos.setAdapter(videosAdapter);
    bitmapUtils = new BitmapUtils(this);
  }

  @Override
  protected void prepareData() {
    teacher_videos.setOnItemClickListener(this);
    teacher_photos.setOnItemClickListener(this);
    getNet();
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = null;
    // One listener serves both grids, and the parent's view ID decides which screen to open.
    switch (parent.getId()) {

      case R.id.teacher_photos: // 点击图片查看大图
        intent = new Intent(TeacherUI.this, PhotoUI.class);
        // Hands the whole photo list over through the application object. Only the tapped position
        // travels in the intent, under "tag".
        application.setPhotos(photoList);
        intent.putExtra("tag", position);
        startActivity(intent);
        break;

      case R.id.teacher_videos: // 点击图片查看视频详情
        intent = new Intent(TeacherUI.this, VideoInfoUI.class);
        // Reads the video ID from the adapter item at the tapped position and sends it as
        // "vedioID".
        TeacherVedioBean teacherVedioBean = (TeacherVedioBean) videosAdapter.getItem(position);
        String vedioID = teacherVedioBean.getVideoID();
        intent.putExtra("vedioID", vedioID);
        startActivity(intent);
        break;

      default:
        break;
    }
  }

  //获取名师详情
  private void getNet() {
    if (!Utils.getUtils().isNetworkConnected(this)) {
      makeText("请检查网络连接是否正常");
    } else {
      HttpUtils utils = application.getHttpUtils();
      // A 100 ms cache expiry makes repeated requests for the details go back to the server.
      utils.configCurrentHttpCacheExpiry(100);
      String module = getResources().getString(R.string.get_teachers_info);
      String url = getResources().getString(R.string.service_host_address).concat(module);
      RequestParams params = new RequestParams();
      // Sends the ID of the teacher passed in the extra as the query parameter.
      params.addQueryStringParameter("teacherID", trainTeachersBean.getTeacherID());
      Utils.getUtils().showProgressDialog(TeacherUI.this, null);
      utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error, String msg) {
          makeText("连接服务器失败");
          Utils.getUtils().dismissDialog();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
          // Removes the underscore after each opening quote, so prefixed keys map onto bean
          // property names.
          responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
          BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
          if (baseBean.getSuccess()) {
            teacherInfoBean = JSONObject.parseObject(baseBean.getData(), TeacherInfoBean.class);
            // Photos and videos arrive as nested JSON strings inside the detail object, so each
            // one is parsed separately.
            photoList = (ArrayList<TeacherPhotoBean>) JSONObject.parseArray(teacherInfoBean.getTeacherPhotos(), TeacherPhotoBean.class);
            vedioList = JSONObject.parseArray(teacherInfoBean.getTeacherVedio(), TeacherVedioBean.class);

            bitmapUtils.display(img_teacher, teacherInfoBean.getTeacherImageMin());
            String baseUrl = "src=\"http://media.example/";
            // Rewrites root-relative image sources to absolute ones. Without this they could not
            // resolve, because the HTML is loaded with a null base URL.
            String teacherExplain = teacherInfoBean.getTeacherExplain().replace("src=\"/", baseUrl);
            wv_teacher_instroduce.loadDataWithBaseURL(null, teacherExplain, "text/html", "utf-8", null);
            if (photoList.isEmpty()) {
              tv_photo_no.setVisibility(View.VISIBLE);
            } else {
              photosAdapter.setList(photoList);
              ViewGroup.LayoutParams params = teacher_photos.getLayoutParams();
              int widthPixels = dm.widthPixels;
              int w = (widthPixels - Utils.getUtils().dip2px(TeacherUI.this, 10)) / 3;
              // Sets the grid width to cell width times item count, and the column count to the
              // item count, so every photo sits in one row. At 1080 px and density 3, (1080 - 30)
              // / 3 = 350 px, so four photos make a 1400 px grid with 4 columns.
              params.width = w * photosAdapter.getCount();
              teacher_photos.setLayoutParams(params);
              teacher_photos.setNumColumns(photosAdapter.getCount());
            }

            if (vedioList.isEmpty()) {
              tv_teacher_no.setVisibility(View.VISIBLE);
            } else {
              // Hides the placeholder explicitly whenever videos are present.
              tv_teacher_no.setVisibility(View.GONE);
              videosAdapter.setList(vedioList);
              ViewGroup.LayoutParams params = teacher_videos.getLayoutParams();
              // Uses a 15 dp margin for the video cells. In the same example, (1080 - 45) / 2 =
              // 517 px per video.
              int w = (dm.widthPixels - Utils.getUtils().dip2px(TeacherUI.this, 15)) / 2;
              params.width = w * videosAdapter.getCount();
              teacher_videos.setLayoutParams(params);
              teacher_videos.setNumColumns(videosAdapter.getCount());
            }
          } else {
            makeText(baseBean.getError_msg());
          }

          // Dismisses the progress dialog after either branch. The failure callback dismisses it
          // as well.
          Utils.getUtils().dismissDialog();
        }
      });

    }
  }

}
