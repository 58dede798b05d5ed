/*
 * Drives the music catalogue screen and hands the chosen tracks to the shared PlayerUtils
 * singleton for playback. prepareData calls netWork, which loads the category list, puts a
 * synthetic "全部" entry with an empty code at the front and builds the horizontal navigation grid
 * from it. netWork then calls getMusicList with type "1" to fill the recommend grid, and that
 * success starts a type "2" request for the first page of the appreciate list. Pulling down
 * repeats the type "1" chain, and pulling up asks for the next type "2" page. The fields code and
 * page carry the current category and page number between these asynchronous requests, while the
 * current track list and index live in PlayerUtils.
 */
package com.evvavo.ui.home.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.AudioAppreciateAdapter;
import com.evvavo.adapter.AudioNavigationAdapter;
import com.evvavo.adapter.AudioRecommendAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.MusicImageBean;
import com.evvavo.beans.MusicListBean;
import com.evvavo.beans.VideoMusicBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.PlayerUtils;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyHorizontalScrollView;
import com.evvavo.views.MyListView;
import com.evvavo.views.PullScrollView;

import java.util.List;

/**
 * The layout is bound by the xUtils ContentView annotation. The same instance listens for item
 * clicks on both lists, for add-to-playlist callbacks and for both pull directions of the
 * PullScrollView.
 */
@ContentView(R.layout.audio)
public class AudioUI extends BaseUI implements AdapterView.OnItemClickListener,
        AudioAppreciateAdapter.OnAudioAppreciateAdapterCallback, PullScrollView.OnFooterScroll,
        PullScrollView.OnHeaderScroll {
    @ViewInject(R.id.right)
    private TextView right;// 右侧文字按钮

    // 音乐简介
    @ViewInject(R.id.iv_audio_ico)
    private ImageView iv_audio_ico;// 音乐图标
    @ViewInject(R.id.tv_audio_name)
    private TextView tv_audio_name;// 音乐名称
    @ViewInject(R.id.tv_audio_author)
    private TextView tv_audio_author;// 音乐作者
    @ViewInject(R.id.tv_audio_time)
    private TextView tv_audio_time;// 音乐时长

    // 音乐控制
    @ViewInject(R.id.iv_audio_former)
    private ImageView iv_audio_former;// 上一首音乐
    @ViewInject(R.id.iv_audio_start)
    private ImageView iv_audio_start;// 播放、暂停
    @ViewInject(R.id.iv_audio_next)
    private ImageView iv_audio_next;// 下一首音乐

    @ViewInject(R.id.psv_audio)
    private PullScrollView psv_audio;
    @ViewInject(R.id.sv_audio)
    private ScrollView sv_audio;
    // 导航
    @ViewInject(R.id.mhsv_audio)
    private MyHorizontalScrollView mhsv_audio;
    @ViewInject(R.id.gv_audio_navigation)
    private GridView gv_audio_navigation;
    private AudioNavigationAdapter audioNavigationAdapter;

    /**
     * Category list from the server, with the synthetic "全部" entry at index 0 whenever the server
     * returned any categories. Navigation positions index straight into this list.
     */
    private List<VideoMusicBean> musicBean;

    private BitmapUtils bitmapUtils;

    // 个人修行
    @ViewInject(R.id.gv_audio_recommend)
    private GridView gv_audio_recommend;

    private AudioRecommendAdapter audioRecommendAdapter;

    // 尊享修心
    @ViewInject(R.id.mlv_audio_appreciate)
    private MyListView mlv_audio_appreciate;
    private AudioAppreciateAdapter audioAppreciateAdapter;

    @ViewInject(R.id.ll_audio_recommend)
    private LinearLayout ll_audio_recommend;

    /**
     * Category code of the most recent getMusicList call; the pull handlers reuse it. An empty
     * string means all categories.
     */
    private String code;

    /**
     * Last page number requested for type "2". It is reset to 0 before a fresh list, and
     * getMusicList increments it before sending, so the first request asks for page 1.
     */
    private int page = 0;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        right.setText("播放列表");
        right.setVisibility(View.VISIBLE);
        // 滑动监听
        psv_audio.setOnFooterScroll(this);
        psv_audio.setOnHeaderScroll(this);
    }

    @Override
    protected void prepareData() {
        setTitle("曲库");

        bitmapUtils = new BitmapUtils(this);
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, which halves the
        // memory used by decoded cover images.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        audioNavigationAdapter = new AudioNavigationAdapter(this);
        gv_audio_navigation.setAdapter(audioNavigationAdapter);
        audioNavigationAdapter.setOnNavigationCallBack(new AudioNavigationAdapter.OnNavigationCallBack() {
            @Override
            public void onNavigationCallBack(int position) {
                // Ignores taps whose position is outside the loaded categories, including taps
                // made before the category request has finished.
                if (musicBean != null && position < musicBean.size()) {
                    page = 0;
                    // Compares the two lists by reference, not by content.
                    if (PlayerUtils.getPlayerUtils().getAudioList() != PlayerUtils.getPlayerUtils().getMusicList()) {
                        // 重置
                        PlayerUtils.getPlayerUtils().setCpmusicList();
                    }
                    // page was set to 0 above, so this fetches page 1 of the chosen category and
                    // replaces the appreciate list rather than appending to it.
                    getMusicList(musicBean.get(position).getCode(), "2");
                }
            }
        });

        audioRecommendAdapter = new AudioRecommendAdapter(this);
        gv_audio_recommend.setAdapter(audioRecommendAdapter);
        gv_audio_recommend.setOnItemClickListener(this);

        audioAppreciateAdapter = new AudioAppreciateAdapter(this);
        audioAppreciateAdapter.setOnAudioAppreciateAdapterCallback(this);
        mlv_audio_appreciate.setAdapter(audioAppreciateAdapter);
        mlv_audio_appreciate.setOnItemClickListener(this);

        netWork();

        // The Handler has no explicit Looper, so it binds to the looper of the thread running
        // prepareData. Each message that PlayerUtils sends through it refreshes the track details
        // and the play icon.
        PlayerUtils.getPlayerUtils().setPrepareCallback(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setTitleName();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback state is held by the PlayerUtils singleton and may have changed while this
        // screen was hidden, so the details are re-synced on every resume.
        sv_audio.smoothScrollTo(0, 0);
        setTitleName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Both lists share this listener, so the parent's view id decides which adapter's data
        // becomes the playing list.
        switch (parent.getId()) {
            case R.id.gv_audio_recommend:
                if (PlayerUtils.getPlayerUtils().isPlaying()) {
                    PlayerUtils.getPlayerUtils().stop();
                }
                // The clicked grid's whole list replaces the player's list, and the index is set
                // before get(position) so the track is read from the new list.
                PlayerUtils.getPlayerUtils().setMusicList(audioRecommendAdapter.getMusicListBean());
                PlayerUtils.getPlayerUtils().setMusicIdx(position);
                MusicListBean musicListBean = PlayerUtils.getPlayerUtils().get(position);

                PlayerUtils.getPlayerUtils().player(musicListBean.getMusicURL());
                tv_audio_name.setText(musicListBean.getMusicName());
                tv_audio_author.setText("专辑：" + musicListBean.getMusicAuthor());
                tv_audio_time.setText("时长：" + musicListBean.getMusicTime());
                bitmapUtils.display(iv_audio_ico, musicListBean.getMusicImageMin());
                iv_audio_start.setImageResource(R.drawable.pause);
                break;
            case R.id.mlv_audio_appreciate:
                if (PlayerUtils.getPlayerUtils().isPlaying()) {
                    PlayerUtils.getPlayerUtils().stop();
                }
                // Same flow as the recommend grid, using the appreciate list's data as the new
                // playing list.
                PlayerUtils.getPlayerUtils().setMusicList(audioAppreciateAdapter.getMusicListBean());
                PlayerUtils.getPlayerUtils().setMusicIdx(position);
                MusicListBean musicListBean2 = PlayerUtils.getPlayerUtils().get(position);

                PlayerUtils.getPlayerUtils().player(musicListBean2.getMusicURL());
                tv_audio_name.setText(musicListBean2.getMusicName());
                tv_audio_author.setText("专辑：" + musicListBean2.getMusicAuthor());
                tv_audio_time.setText("时长：" + musicListBean2.getMusicTime());
                bitmapUtils.display(iv_audio_ico, musicListBean2.getMusicImageMin());
                iv_audio_start.setImageResource(R.drawable.pause);
                break;

            default:
                break;
        }

    }

    @Override
    public void onAudioAppreciateAdapterCallback(int position) {
        // A duplicate is detected by comparing the list size before and after addAudioList. For
        // example, 3 before and 4 after shows success, while 3 and 3 shows the "already added"
        // message.
        int size = PlayerUtils.getPlayerUtils().audioSize();

        PlayerUtils.getPlayerUtils().addAudioList(audioAppreciateAdapter.getItem(position));

        if (size == PlayerUtils.getPlayerUtils().audioSize()) {
            makeText("已添加,请勿重复添加！");
        } else {
            makeText("添加成功！");
        }

    }

    /**
     * 网络请求
     */
    private void netWork() {
        // Without a network only a toast is shown; no progress dialog is opened, so none needs
        // dismissing.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            Utils.getUtils().showProgressDialog(this, null);
            String host = getResources().getString(R.string.service_host_address);
            String url = host.concat(getString(R.string.get_musictype));
            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Removes an underscore that directly follows any double quote, turning a key
                    // such as "_success" into "success" so fastjson can map it onto the bean.
                    // Values that start with an underscore are rewritten the same way.
                    responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                    BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                    if (baseBean.getSuccess()) {
                        // This dialog is closed here, but getMusicList below opens its own dialog
                        // when it runs.
                        Utils.getUtils().dismissDialog();
                        musicBean = JSONArray.parseArray(baseBean.getData(), VideoMusicBean.class);

                        VideoMusicBean videoMusicBean = new VideoMusicBean();
                        videoMusicBean.setName("全部");
                        videoMusicBean.setCode("");
                        // The "全部" entry is only inserted when at least one real category came
                        // back, so an empty response leaves the grid empty and skips the track
                        // request.
                        if (musicBean != null && musicBean.size() > 0) {
                            musicBean.add(0, videoMusicBean);
                        }
                        if (musicBean != null && musicBean.size() > 0) {
                            page = 0;
                            musicBean.get(0).setChecked(true);
                            // The first entry's code is the empty string, so the initial load
                            // covers all categories.
                            getMusicList(musicBean.get(0).getCode(), "1");
                        }

                        audioNavigationAdapter.setMusicBean(musicBean);

                        ViewGroup.LayoutParams layoutParams = gv_audio_navigation.getLayoutParams();
                        // Each cell gets a third of the screen width; the division happens first.
                        // For example, 1080 px with 5 entries gives 360 × 5 = 1800 px, laid out as
                        // one row of 5 columns.
                        layoutParams.width = getWinWidth() / 3 * audioNavigationAdapter.getCount();
                        gv_audio_navigation.setLayoutParams(layoutParams);
                        gv_audio_navigation.setNumColumns(audioNavigationAdapter.getCount());

                        audioNavigationAdapter.notifyDataSetChanged();
                    } else {
                        makeText(baseBean.getError_msg());
                        Utils.getUtils().dismissDialog();
                    }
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
     * Fetches tracks from one URL in two modes. Type "1" sends only the type parameter and fills
     * the recommend grid. Type "2" sends page and limit, plus type and code when a code is set,
     * and fills or extends the appreciate list.
     */
    private void getMusicList(final String code, final String type) {
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            Utils.getUtils().showProgressDialog(this, null);
            // Stored before the request so that later pulls refresh the same category.
            this.code = code;
            RequestParams params = new RequestParams();
            if ("1".equals(type)) {
                params.addQueryStringParameter("type", type);
            } else if ("2".equals(type)) {
                // An empty code means all categories: no type or code parameters are sent and the
                // recommend section stays visible. Any other code filters the list and hides the
                // recommend section.
                if (!"".equals(code)) {
                    params.addQueryStringParameter("type", type);
                    params.addQueryStringParameter("code", code);
                    ll_audio_recommend.setVisibility(View.GONE);
                } else {
                    ll_audio_recommend.setVisibility(View.VISIBLE);
                }
                // The counter is incremented before sending, so page 0 becomes a request for page
                // 1, and each footer pull asks for the following page.
                page++;
                params.addQueryStringParameter("page", String.valueOf(page));
                params.addQueryStringParameter("limit", "8");
            }

            String host = getResources().getString(R.string.service_host_address);
            String url = host.concat(getString(R.string.get_musiclist));
            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                    Log.e("result = " + responseInfo.result);
                    BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                    if (baseBean.getSuccess()) {
                        List<MusicListBean> musicListBean = JSONArray.parseArray(baseBean.getData(), MusicListBean.class);
                        List<MusicImageBean> musicImageBean;
                        // Each track's image list arrives as a nested JSON string and is parsed
                        // separately into MusicImageBean objects.
                        for (int i = 0; i < musicListBean.size(); i++) {
                            musicImageBean = JSONArray.parseArray(musicListBean.get(i).getMusicimageList(), MusicImageBean.class);
                            musicListBean.get(i).setMusicimgList(musicImageBean);
                        }
                        if ("1".equals(type)) {
                            audioRecommendAdapter.setMusicListBean(musicListBean);
                            // Three cells fit across the screen width, and the grid widens by one
                            // third of the screen for each extra item.
                            setData(mhsv_audio, gv_audio_recommend, audioRecommendAdapter, 3);

                            // 获取第一页
                            page = 0;
                            getMusicList(code, "2");
                        } else if ("2".equals(type)) {
                            // 第一页之后追加到列表
                            if (page > 1) {
                                // For example, page 1 replaces the list, and after a footer pull
                                // page 2 is appended to it.
                                audioAppreciateAdapter.addMusicListBean(musicListBean);
                            } else {
                                audioAppreciateAdapter.setMusicListBean(musicListBean);
                            }
                            audioAppreciateAdapter.notifyDataSetChanged();
                            Utils.getUtils().dismissDialog();
                        }
                    } else {
                        // On a server-side error the page counter has already advanced, so the
                        // next footer pull asks for the page after the one that failed.
                        makeText(baseBean.getError_msg());
                        Utils.getUtils().dismissDialog();
                    }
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
     * The grid is given a width of screen width ÷ numColumn × item count and as many columns as
     * items, which forces a single scrolling row. For example, 1080 / 3 × 7 = 2520 px with 7
     * columns. The same total width is then passed to the scroll view for paging.
     */
    public void setData(MyHorizontalScrollView mhsv, GridView gv_project, BaseAdapter courseadapter, int numColumn) {
        // 动态的添加条目 设置动态的宽高 设置列数
        ViewGroup.LayoutParams layoutParams = gv_project.getLayoutParams();
        layoutParams.width = getWinWidth() / numColumn * courseadapter.getCount();
        gv_project.setLayoutParams(layoutParams);
        gv_project.setNumColumns(courseadapter.getCount());
        // 按总宽度设置分页
        mhsv.setPageCount(layoutParams.width);

        courseadapter.notifyDataSetChanged();
    }

    /**
     * 获取屏幕的宽
     */
    private int getWinWidth() {
        // Reads the default display's width in pixels at call time.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @OnClick(R.id.right)
    private void rightOnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AudioListUI.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_audio_info)
    private void infoOnClick(View v) {
        // The info screen only opens when the player's current list holds at least one track.
        if (PlayerUtils.getPlayerUtils().size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this, AudioInfoUI.class);
            startActivity(intent);
        } else {
            makeText("请选择或添加音乐");
        }
    }

    @OnClick(R.id.iv_audio_former)
    private void formerOnClick(View v) {
        // Needs at least two tracks. The index moves back one, and if it drops below 0 it is
        // clamped back to 0 without playing anything. For example, index 0 becomes -1, is reset to
        // 0, and the current track keeps playing.
        if (PlayerUtils.getPlayerUtils().size() > 1) {
            PlayerUtils.getPlayerUtils().setMusicIdx(PlayerUtils.getPlayerUtils().getMusicIdx() - 1);
            if (PlayerUtils.getPlayerUtils().getMusicIdx() >= 0) {
                PlayerUtils.getPlayerUtils().player(PlayerUtils.getPlayerUtils().get(PlayerUtils.getPlayerUtils().getMusicIdx()).getMusicURL());
                setTitleName();
                iv_audio_start.setImageResource(R.drawable.pause);
            } else {
                PlayerUtils.getPlayerUtils().setMusicIdx(0);
            }
        }
    }

    @OnClick(R.id.iv_audio_start)
    private void startOnClick(View v) {
        if (PlayerUtils.getPlayerUtils().size() > 0) {
            // When no source has been set yet, playback starts at the first track of the player's
            // list. The stored index is not changed here.
            if (!PlayerUtils.getPlayerUtils().isSetPath()) {
                MusicListBean musicListBean = PlayerUtils.getPlayerUtils().get(0);
                PlayerUtils.getPlayerUtils().player(musicListBean.getMusicURL());
                tv_audio_name.setText(musicListBean.getMusicName());
                tv_audio_author.setText("专辑：" + musicListBean.getMusicAuthor());
                tv_audio_time.setText("时长：" + musicListBean.getMusicTime());
                bitmapUtils.display(iv_audio_ico, musicListBean.getMusicImageMin());
                iv_audio_start.setImageResource(R.drawable.pause);
            } else {
                // Once a source is set, the button toggles between pause and resume, and
                // setTitleName then sets the icon to match.
                if (PlayerUtils.getPlayerUtils().isPlaying()) {
                    PlayerUtils.getPlayerUtils().pause();
                } else {
                    PlayerUtils.getPlayerUtils().start();
                }
                setTitleName();
            }
        }
    }

    /**
     * 下一首
     */
    @OnClick(R.id.iv_audio_next)
    private void nextOnClick(View v) {
        if (PlayerUtils.getPlayerUtils().size() > 1) {
            // The index moves forward one and is clamped to the last track if it runs past the
            // end. For example, with 5 tracks index 4 becomes 5, fails the bounds check and is
            // reset to 4.
            PlayerUtils.getPlayerUtils().setMusicIdx(PlayerUtils.getPlayerUtils().getMusicIdx() + 1);
            if (PlayerUtils.getPlayerUtils().getMusicIdx() < PlayerUtils.getPlayerUtils().size()) {
                PlayerUtils.getPlayerUtils().player(PlayerUtils.getPlayerUtils().get(PlayerUtils.getPlayerUtils().getMusicIdx()).getMusicURL());
                setTitleName();
                iv_audio_start.setImageResource(R.drawable.pause);
            } else {
                PlayerUtils.getPlayerUtils().setMusicIdx(PlayerUtils.getPlayerUtils().size() - 1);
            }
        }
    }

    private void setTitleName() {
        // Track details are only rewritten while playing. When paused only the icon changes, so
        // the last shown track's text stays on screen.
        if (PlayerUtils.getPlayerUtils().isPlaying()) {
            MusicListBean musicListBean = PlayerUtils.getPlayerUtils().get(PlayerUtils.getPlayerUtils().getMusicIdx());
            tv_audio_name.setText(musicListBean.getMusicName());
            tv_audio_author.setText("专辑：" + musicListBean.getMusicAuthor());
            tv_audio_time.setText("时长：" + musicListBean.getMusicTime());
            bitmapUtils.display(iv_audio_ico, musicListBean.getMusicImageMin());
            iv_audio_start.setImageResource(R.drawable.pause);
        } else {
            iv_audio_start.setImageResource(R.drawable.start);
        }
    }

    @Override
    public void onHeaderScroll(PullScrollView view) {
        // Reloads the recommend grid for the current category, which then chains page 1 of the
        // appreciate list. The refresh indicator is cleared at once because the request is
        // asynchronous and has not finished yet.
        getMusicList(code, "1");
        psv_audio.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterScroll(PullScrollView view) {
        // Asks for the next page of the current category, which is appended when it returns. The
        // indicator is cleared immediately, before any response arrives.
        getMusicList(code, "2");
        psv_audio.onFooterRefreshComplete();
    }
}
