/*
 * Keeps a static set of background tracks, indexed by their position in the Init argument list,
 * with one shared volume and an on/off switch. Init must run before any other method here that
 * indexes the music array. It loads .mp3 files on iOS and .ogg files elsewhere. Both play methods
 * do nothing while MusicFlag is false, and setMusicFlag(false) also stops what is playing.
 */
package com.zenvidex.sound;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.zenvidex.Const.Const;
import com.zenvidex.io.FairyIO;
import com.zenvidex.util.SysLog;

public class FairyMusic {
	private static Music[] music;
	private static int length;
	private static float volume = 1.0f;

	/**
	 * Public and writable directly, but only setMusicFlag also stops the playing tracks when the
	 * flag turns false.
	 */
	public static boolean MusicFlag = true;

	/**
	 * 初始化音乐，把所有背景音乐加载进来
	 * @param filename
	 */
	public static void Init(String... filename) {
		length = filename.length;
		music = new Music[length];
		String extension = Gdx.app.getType() == Application.ApplicationType.iOS ? ".mp3" : ".ogg";
		for (int i = 0; i < length; i++) {
			music[i] = Gdx.audio.newMusic(FairyIO.getFileHandle(Const.SoundPath + filename[i] + extension));
		}
	}

	/**
	 * 播放音乐 
	 * @param Id 背景音乐Id
	 */
	public static void PlayMusic(int Id) {
		if (!MusicFlag)
			return;
		music[Id].setVolume(volume);
		// This overload always loops; the two-argument form lets a track play once.
		music[Id].setLooping(true);
		music[Id].play();

	}
	
	/**
	 * 播放音乐
	 * @param Id  背景音乐Id
	 * @param isLoop 是否是循环的
	 */
	public static void PlayMusic(int Id, boolean isLoop) {
		if (!MusicFlag)
			return;

		music[Id].setVolume(volume);
		music[Id].setLooping(isLoop);
		music[Id].play();

	}

	/**
	 * 停止相应Id的音乐
	 * @param Id  背景音乐Id
	 */
	public static void StopMusic(int Id) {
		music[Id].stop();
	}

	/**
	 * 停止所有的音乐
	 */
	public static void StopMusicAll() {
		for (int i = 0; i < length; i++) {
			// Only tracks that are playing are stopped; the others are left as they are.
			if (music[i].isPlaying())
				music[i].stop();
		}
	}

	public static float getVolume() {
		return volume;
	}

	/**
	 * 查询某个背景音乐是否在播放
	 * @param Id 背景音乐Id
	 * @return 是否在播放
	 */
	public static boolean isPlaying(int Id) {
		// Only the upper bound is checked: an Id equal to or above the track count logs an error
		// and reports not playing.
		if (Id < length)
			return music[Id].isPlaying();
		else {
			SysLog.Loge("Music Id 越界");
			return false;
		}
	}

	
	/**
	 * 设置音乐开关选项
	 * @param flag
	 */
	public static void setMusicFlag(boolean flag) {
		MusicFlag = flag;
		if (!MusicFlag)
			StopMusicAll();
	}

	/**
	 * 设置音乐音量
	 * @param volume 范围是 0.0f - 1.0f
	 */
	public static void setVolume(float volume) {
		// Stored first so later PlayMusic calls use it, then pushed to every loaded track,
		// including tracks already playing.
		FairyMusic.volume = volume;
		for (int i = 0; i < length; i++) {
			if (music[i] == null)
				continue;
			music[i].setVolume(volume);
		}
	}
}
