/*
 * Loads a static, index-addressed set of sound effects with one shared volume and an on/off
 * switch. It uses .mp3 files on iOS and .ogg files elsewhere. Init must run before any effect is
 * played or stopped. Each play records the instance id it gets back, so setVolume reaches only the
 * latest instance of each effect.
 */
package com.zenvidex.sound;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.zenvidex.Const.Const;
import com.zenvidex.io.FairyIO;

public class FairySound {
	private static Sound[] sound;
	/** The id of each effect's latest playing instance, for setVolume. */
	private static long[] soundId;
	private static int SoundLength;
	private static float volume = 1.0f;

	public static boolean SoundFlag = true;

	/**
	 * 初始化对应关系，把所有的音效加载进来
	 * @param filename 音效名字
	 */
	public static void Init(String... filename) {
		String extension = Gdx.app.getType() == Application.ApplicationType.iOS ? ".mp3" : ".ogg";
		SoundLength = filename.length;
		sound = new Sound[SoundLength];
		soundId = new long[SoundLength];
		for (int i = 0; i < SoundLength; i++) {
			sound[i] = Gdx.audio.newSound(FairyIO.getFileHandle(Const.SoundPath + filename[i] + extension));
		}
	}

	/**
	 * 播放音效
	 * @param Id音效入队顺序
	 */
	public static void PlaySound(int Id) {
		if (!SoundFlag)
			return;
		// play returns a new instance id; overwriting soundId means only this latest instance
		// follows later setVolume calls.
		soundId[Id] = sound[Id].play(volume);
	}

	/**
	 * 停止所有音效的播放
	 */
	public static void StopSoundAll() {
		for (int i = 0; i < SoundLength; i++) {
			// Sound.stop without an id stops every playing instance of the effect, not only the
			// recorded one.
			sound[i].stop();
		}
	}

	public static float getVolume() {
		return volume;
	}

	/**
	 * 设置音效播放选项
	 * @param flag true 可以播放， false 不可以播放
	 */
	public static void setSoundFlag(boolean flag) {
		SoundFlag = flag;
		if (!SoundFlag)
			StopSoundAll();
	}

	/**
	 * 设置音效播放音量
	 * @param volume 范围是 0.0f - 1.0f
	 */
	public static void setVolume(float volume) {
		FairySound.volume = volume;
		// Because of the null check, setVolume can run before Init; then only the stored volume
		// changes, and later plays use it.
		if (sound != null)
			for (int i = 0; i < sound.length; i++) {
				if (sound[i] == null)
					continue;
				sound[i].setVolume(soundId[i], volume);
			}
	}
}
