/*
 * Lists the tracks collected in PlayerUtils' audio list; tapping one makes that list the playing
 * list, starts the chosen track and closes the screen.
 */
package com.evvavo.ui.home.audio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.AudioListAdapter;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.PlayerUtils;

/**
 * 播放列表: 曲库里用"+"添加的音乐(PlayerUtils 的 audioList), 点击一首即从播放列表播放
 */
@ContentView(R.layout.audio_list)
public class AudioListUI extends BaseUI implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_audio_list)
    private ListView lv_audio_list;

    private AudioListAdapter audioListAdapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("播放列表");
        audioListAdapter = new AudioListAdapter(this);
        lv_audio_list.setAdapter(audioListAdapter);
        lv_audio_list.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        // The adapter is filled once, from the audio list as it stands when the screen is created.
        audioListAdapter.setMusicList(PlayerUtils.getPlayerUtils().getAudioList());
        audioListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The player list becomes the audio list object itself, so AudioUI keeps it when the
        // category changes and tracks added later join the playing list.
        PlayerUtils playerUtils = PlayerUtils.getPlayerUtils();
        // A track that is playing is stopped first, so the new source replaces it.
        if (playerUtils.isPlaying()) {
            playerUtils.stop();
        }
        playerUtils.setMusicList(playerUtils.getAudioList());
        // The index is set before player is called, so anything that reads getMusicIdx, such as
        // AudioInfoUI, sees the tapped track.
        playerUtils.setMusicIdx(position);
        playerUtils.player(playerUtils.get(position).getMusicURL());
        // AudioUI shows the track once it is prepared.
        finish();
    }
}
