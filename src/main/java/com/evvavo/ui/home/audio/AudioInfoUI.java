/*
 * Now-playing screen that mirrors the shared PlayerUtils singleton: it reads the current index,
 * list and play mode from it, shows the track's title, images and progress, and sends transport
 * commands back. A Handler polls progress once a second between onResume and onPause, and dragging
 * the seek bar pauses that polling. The screen registers itself as the player's completion
 * listener in prepareData and removes itself in onDestroy.
 */
package com.evvavo.ui.home.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.AudioInfoAdapter;
import com.evvavo.adapter.AudioInfoPagerAdapter;
import com.evvavo.beans.MusicListBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.PlayerUtils;

/**
 * 正在播放: 当前音乐的图片、进度、播放模式、上一首/播放暂停/下一首, 以及播放中的列表
 */
@ContentView(R.layout.audio_info)
public class AudioInfoUI extends BaseUI implements ViewPager.OnPageChangeListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.vp_audio_info)
    private ViewPager vp_audio_info;// 音乐图片
    @ViewInject(R.id.tv_audio_info_position)
    private TextView tv_audio_info_position;// 图片页码
    @ViewInject(R.id.tv_audio_info_ing)
    private TextView tv_audio_info_ing;// 已播放时间
    @ViewInject(R.id.tv_audio_info_duration)
    private TextView tv_audio_info_duration;// 总时长
    @ViewInject(R.id.sb_audio_info)
    private SeekBar sb_audio_info;
    @ViewInject(R.id.iv_audio_info_start)
    private ImageView iv_audio_info_start;// 播放、暂停
    @ViewInject(R.id.tv_audio_info_type)
    private TextView tv_audio_info_type;// 播放模式
    @ViewInject(R.id.gv_audio_info)
    private GridView gv_audio_info;// 播放中的列表

    private AudioInfoAdapter audioInfoAdapter;

    /** 每秒刷新一次进度 */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setProgress();
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        vp_audio_info.setOnPageChangeListener(this);
        sb_audio_info.setOnSeekBarChangeListener(this);
        audioInfoAdapter = new AudioInfoAdapter(this);
        gv_audio_info.setAdapter(audioInfoAdapter);
        gv_audio_info.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        PlayerUtils.getPlayerUtils().setOnCompletionListener(this);
        audioInfoAdapter.setMusicList(PlayerUtils.getPlayerUtils().getMusicList());
        audioInfoAdapter.notifyDataSetChanged();
        tv_audio_info_type.setText(PlayerUtils.getPlayerUtils().getPlayerType().toString());
        setMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the loop here keeps the handler from touching views while the screen is hidden;
        // onResume starts it again.
        handler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerUtils.getPlayerUtils().setOnCompletionListener(null);
    }

    /**
     * 显示当前音乐: 标题和图片
     */
    private void setMusic() {
        MusicListBean musicListBean = PlayerUtils.getPlayerUtils().get(PlayerUtils.getPlayerUtils().getMusicIdx());
        setTitle(musicListBean.getMusicName());
        AudioInfoPagerAdapter pagerAdapter = new AudioInfoPagerAdapter(this, musicListBean.getMusicimgList());
        vp_audio_info.setAdapter(pagerAdapter);
        // The page counter starts at the first image, e.g. "1/3" for three images, and is blank
        // when the track has none.
        tv_audio_info_position.setText(pagerAdapter.getCount() > 0 ? "1/" + pagerAdapter.getCount() : "");
        setProgress();
    }

    /**
     * 刷新进度和播放按钮; 正在准备(isPlayering)时播放器没有时长
     */
    private void setProgress() {
        PlayerUtils playerUtils = PlayerUtils.getPlayerUtils();
        iv_audio_info_start.setImageResource(playerUtils.isPlaying() ? R.drawable.pause : R.drawable.start);
        // Until a path is set and preparation has finished, the seek bar and both time labels keep
        // whatever they showed before.
        if (playerUtils.isSetPath() && !playerUtils.isPlayering()) {
            sb_audio_info.setMax(playerUtils.getDuration());
            sb_audio_info.setProgress(playerUtils.getCurrentPosition());
            tv_audio_info_ing.setText(formatTime(playerUtils.getCurrentPosition()));
            tv_audio_info_duration.setText(formatTime(playerUtils.getDuration()));
        }
    }

    /** 毫秒转为 分:秒, 如 83000 为 "01:23" */
    private String formatTime(int ms) {
        // Minutes are not wrapped at 60, so 3723000 ms prints as "62:03".
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** 播放当前下标的音乐 */
    private void play() {
        PlayerUtils playerUtils = PlayerUtils.getPlayerUtils();
        // Hands the URL at the current index to the player, then refreshes the title and images at
        // once; the pause icon is set right away and is later corrected by polling through
        // isPlaying.
        playerUtils.player(playerUtils.get(playerUtils.getMusicIdx()).getMusicURL());
        setMusic();
        iv_audio_info_start.setImageResource(R.drawable.pause);
    }

    @OnClick(R.id.iv_audio_info_former)
    private void formerOnClick(View v) {
        // Previous and next act only when the list holds more than one track; the new index is the
        // current one minus or plus one, passed straight to setMusicIdx.
        if (PlayerUtils.getPlayerUtils().size() > 1) {
            PlayerUtils.getPlayerUtils().setMusicIdx(PlayerUtils.getPlayerUtils().getMusicIdx() - 1);
            play();
        }
    }

    @OnClick(R.id.iv_audio_info_start)
    private void startOnClick(View v) {
        // Before any path is set, the button starts the current track from its URL; after that it
        // toggles between pause and resume on the loaded source.
        if (!PlayerUtils.getPlayerUtils().isSetPath()) {
            play();
        } else {
            if (PlayerUtils.getPlayerUtils().isPlaying()) {
                PlayerUtils.getPlayerUtils().pause();
            } else {
                PlayerUtils.getPlayerUtils().start();
            }
            setProgress();
        }
    }

    @OnClick(R.id.iv_audio_info_next)
    private void nextOnClick(View v) {
        if (PlayerUtils.getPlayerUtils().size() > 1) {
            PlayerUtils.getPlayerUtils().setMusicIdx(PlayerUtils.getPlayerUtils().getMusicIdx() + 1);
            play();
        }
    }

    /**
     * 切换播放模式: 全部循环 -> 单曲循环 -> 顺序播放 -> 随机播放
     */
    @OnClick(R.id.ll_audio_info_type)
    private void typeOnClick(View v) {
        PlayerUtils.PlayerEnum[] types = PlayerUtils.PlayerEnum.values();
        // Moves to the next enum constant in declaration order and wraps from the last to the
        // first: with four modes, ordinal 3 goes to (3 + 1) % 4 = 0.
        PlayerUtils.PlayerEnum type = types[(PlayerUtils.getPlayerUtils().getPlayerType().ordinal() + 1) % types.length];
        PlayerUtils.getPlayerUtils().setPlayerType(type);
        tv_audio_info_type.setText(type.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerUtils.getPlayerUtils().setMusicIdx(position);
        play();
    }

    /**
     * 一首播完, PlayerUtils 已切到下一首的下标
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the title, images and progress are refreshed here; this screen does not start the
        // next track itself.
        setMusic();
    }

    @Override
    public void onPageSelected(int position) {
        tv_audio_info_position.setText((position + 1) + "/" + vp_audio_info.getAdapter().getCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag only the elapsed-time label follows the thumb; the player is not moved
        // until the finger lifts.
        if (fromUser) {
            tv_audio_info_ing.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeMessages(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking is skipped while nothing is loaded or preparation is running, and polling
        // resumes one second later rather than at once.
        if (PlayerUtils.getPlayerUtils().isSetPath() && !PlayerUtils.getPlayerUtils().isPlayering()) {
            PlayerUtils.getPlayerUtils().seekTo(seekBar.getProgress());
        }
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
