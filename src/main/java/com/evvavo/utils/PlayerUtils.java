/*
 * Wraps one MediaPlayer in a lazily created singleton that plays entries of an in-memory track
 * list. player() resets, prepares and starts a URL inside a ThreadUtil runnable, then sets setPath
 * so start, pause and stop take effect, and notifies prepareCallback. When a track ends, the
 * completion listener set in the constructor picks the next index from playerType and plays it
 * through player(). It then forwards the event to the listener given to setOnCompletionListener.
 * release() frees the MediaPlayer and drops the singleton, so the next getPlayerUtils() call
 * builds a fresh player.
 */
package com.evvavo.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.evvavo.beans.MusicListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerUtils {
	private static PlayerUtils playerUtils;
	private PlayerUtils() {
		// Field initializers have already run, so the lists and mediaPlayer exist when this body
		// clears them and registers the listener.
		musicList.clear();
		cpmusicList.clear();
		musicIdx=0;
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Every mode other than ONE_CIRCULATION reads size() and get(), so those modes
				// expect a non-empty musicList.
				switch (playerType) {
					case ALL_CIRCULATION://全部循环
						// Wraps to the start: with 3 tracks, index 2 becomes 3 and then 0.
						musicIdx++;
						if(musicIdx >= size()){
							musicIdx=0;
						}
						player(get(musicIdx).getMusicURL());
						break;
					case ONE_CIRCULATION://单曲循环
						// Restarts the finished track, which MediaPlayer plays from its beginning
						// after completion.
						start();
						break;
					case SEQUENCE://顺序播放
						// Stops at the end: with 3 tracks, index 2 goes to 3, is set back to 2,
						// and nothing new is played.
						musicIdx++;
						if(musicIdx >= size()){
							musicIdx--;
						}else{
							player(get(musicIdx).getMusicURL());
						}
						break;
					case STOCHASTIC://随机播放
						musicIdx=new Random().nextInt(size());
						player(get(musicIdx).getMusicURL());
						break;
				}
				// The caller's listener runs once the next track has been handed to the runnable,
				// not once that track is playing.
				if(listener != null){
					listener.onCompletion(mp);
				}
			}
		});
	}
	public static PlayerUtils getPlayerUtils(){
		if(playerUtils==null){
			playerUtils=new PlayerUtils();
		}
		return playerUtils;
	}
	//播放模式
	public static enum PlayerEnum{
		ALL_CIRCULATION("全部循环"),ONE_CIRCULATION("单曲循环"),SEQUENCE("顺序播放"),STOCHASTIC("随机播放");
		/**记录指定枚举的中文意思*/
		String str;
		private PlayerEnum(String str){
			this.str = str;
		}
		public String toString(){
			return str;
		}
	};
	/**
	 * Extra listener that is notified after the built-in completion handling.
	 */
	private MediaPlayer.OnCompletionListener listener;
	private List<MusicListBean> musicList=new ArrayList<MusicListBean>();
	/**
	 * Snapshot of musicList filled by setCpmusicList.
	 */
	private List<MusicListBean> cpmusicList=new ArrayList<MusicListBean>();
	/**
	 * Kept apart from musicList; nothing in this class plays from it.
	 */
	private List<MusicListBean> audioList=new ArrayList<MusicListBean>();
	private int musicIdx;
	/**
	 * Becomes true after the first successful prepare and start and then stays true; start, pause
	 * and stop do nothing until then.
	 */
	private boolean setPath=false;
	/**
	 * Set to true while the runnable resets and prepares a track.
	 */
	private boolean playering=false;
	private PlayerEnum playerType=PlayerEnum.ALL_CIRCULATION;
	private MediaPlayer mediaPlayer=new MediaPlayer();
	private Handler prepareCallback;
	public PlayerEnum getPlayerType() {
		return playerType;
	}
	public void setPlayerType(PlayerEnum playerType) {
		this.playerType = playerType;
	}
	//设置准备回调
	public void setPrepareCallback(Handler prepareCallback) {
		this.prepareCallback = prepareCallback;
	}
	public List<MusicListBean> getMusicList() {
		return musicList;
	}
	public List<MusicListBean> getAudioList() {
		return audioList;
	}
	public int getMusicIdx() {
		return musicIdx;
	}
	public void setMusicIdx(int musicIdx) {
		// Clamps the index into range: -3 gives 0, and 7 with 5 tracks gives 4; an empty list
		// gives -1.
		if(musicIdx<=0){
			musicIdx=0;
		}
		this.musicIdx = musicIdx>=size()?size()-1:musicIdx;
	}
	/**
	 * Deduplicates by musicID. With IDs a and b, adding b returns 1 and leaves the list unchanged,
	 * while adding c appends it and returns 2.
	 */
	public int add(MusicListBean musicListBean){
		int j=0;
		int i;
		for (i = 0; i < musicList.size(); i++) {
			MusicListBean mlb=musicList.get(i);
			if(mlb.getMusicID().equals(musicListBean.getMusicID())){
				j=i;
				break;
			}
		}
		if(i==musicList.size()){
			j=musicList.size();
			musicList.add(musicListBean);
		}
		return j;
	}
	/**
	 * Uses the same lookup and return rule as add, applied to audioList.
	 */
	public int addAudioList(MusicListBean musicListBean){
		int j=0;
		int i;
		for (i = 0; i < audioList.size(); i++) {
			MusicListBean mlb=audioList.get(i);
			if(mlb.getMusicID().equals(musicListBean.getMusicID())){
				j=i;
				break;
			}
		}
		if(i==audioList.size()){
			j=audioList.size();
			audioList.add(musicListBean);
		}
		return j;
	}
	public int audioSize(){
	  return audioList.size();
	}
	public void setMusicList(List<MusicListBean> musicList) {
		// Keeps the caller's list object, so later add, addMusicList and release act on that same
		// list.
		this.musicList = musicList;
	}
	public void setCpmusicList() {
		// Copies the current tracks into cpmusicList and gives musicList a new ArrayList of the
		// same tracks, which detaches it from any list passed to setMusicList.
		cpmusicList.clear();
		cpmusicList.addAll(musicList);
		musicList=new ArrayList<MusicListBean>();
		musicList.addAll(cpmusicList);
	}
	public void addMusicList(List<MusicListBean> musicList) {
		this.musicList.addAll(musicList);
	}
	public MusicListBean get(int i){
		// Throws IndexOutOfBoundsException for an index outside the list.
		return musicList!=null?musicList.get(i):null;
	}
	public int size(){
		return musicList.size();
	}
	public boolean isSetPath() {
		return setPath;
	}
	public boolean isPlayering() {
		return playering;
	}
	public void player(final String path){
		// The worker keeps its own reference, so a release() meanwhile makes these calls throw
		// IllegalStateException, caught below, instead of reaching a nulled field.
		final MediaPlayer player=mediaPlayer;
		if(mediaPlayer!=null){
			new ThreadUtil(new Runnable() {
				@Override
				public void run() {
					try {
						// Set before reset so isPlayering reports the preparation in progress.
						playering=true;
						player.reset();
						player.setDataSource(path);
						// prepare blocks until the source is ready, which is why these steps run
						// inside the ThreadUtil runnable.
						player.prepare();
						player.start();
						setPath=true;
						playering=false;
						if(prepareCallback!=null){
							// An empty Message tells the handler that playback has started.
							prepareCallback.sendMessage(new Message());
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();	
		}
	}
	public void start(){
		if(mediaPlayer!=null&&setPath){
			mediaPlayer.start();
		}
	}
	
	public void pause(){
		if(mediaPlayer!=null&&setPath){
			mediaPlayer.pause();
		}
	}
	public boolean isPlaying(){
		return mediaPlayer!=null?mediaPlayer.isPlaying():false;
	}
	
	public void stop(){
		if(mediaPlayer!=null&&setPath){
			mediaPlayer.stop();
		}
	}
	
	public void release(){
		if(mediaPlayer!=null){
			musicList.clear();
			mediaPlayer.release();
			mediaPlayer=null;
			// Dropping the singleton makes the next getPlayerUtils() build a new instance and
			// MediaPlayer. A caller still holding this instance finds mediaPlayer null, so start,
			// pause, stop and player() do nothing.
			playerUtils = null;
		}
	}
	/**获得当前播放位置*/ 
	public int getCurrentPosition(){
		// Unlike start and pause, this method and the next two check neither mediaPlayer nor
		// setPath, so call them only before release() and after a track has been prepared.
		return mediaPlayer.getCurrentPosition();
	}
	/**获得音频文件总时长*/ 
	public int getDuration(){
		return mediaPlayer.getDuration();
	}
	/**定位在指定位置*/ 
	public void seekTo(int msec){
		mediaPlayer.seekTo(msec);
	}
	/**设置完成监听*/
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
		this.listener = listener;
	}
}
