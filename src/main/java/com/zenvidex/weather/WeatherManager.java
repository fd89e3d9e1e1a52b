/*
 * Keeps a fixed pool of weather effects and spawns new ones on a randomized tick timer.
 * setFairyMap must supply the map and hero before logic spawns anything. setWeatherLevel then
 * opens the manager and picks the type and the delay level. Each logic call advances every pooled
 * effect and counts ticks, creating a cloud, a thunder or a random choice of the two once the
 * count passes maxDealy. paint draws the pooled effects, and while closed, logic, paint and
 * addWeather do nothing.
 */
package com.zenvidex.weather;

import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.Ftool;

public class WeatherManager {
	public static final byte WEATHER_CLOUD = 0;
	public static final byte WEATHER_THUNDER = 1;
	public static final byte WEATHER_CLOUD_THUNDER = 2;
	private BombHero hero;
	private Weather[] weather;
	private int[] cloudDelay = { 300, 280, 260, 240, 220, 200, 180, 160, 140,
			120 };
	private int maxDealy = 0;
	private int currentDealy = 0;
	private int level = 0;
	private FairyMap map;
	private boolean isOpen = false;
	private int weatherType = 0;

	public WeatherManager() {
		setWeatherSize(8);
	}

	/**
	 * The new effect goes into the first slot that is empty or finished. If all eight slots hold
	 * live effects, it is dropped.
	 */
	public void addWeather(Weather weather) {
		if (!isOpen) {
			return;
		}
		int len = this.weather.length;
		for (int i = 0; i < len; i++) {
			if (this.weather[i] == null) {
				this.weather[i] = weather;
				break;
			} else if (this.weather[i].isOver) {
				this.weather[i] = weather;
				break;
			}
		}
	}

	/**
	 * Replacing the array discards every effect, but isOpen, level and type stay as they were.
	 */
	public void clear() {
		currentDealy = 0;
		maxDealy = 0;
		setWeatherSize(8);
	}

	public void initPlayer() {
		new FairyPlayer(Const.SpritePath + "GameEffect", true);
	}

	public void logic() {
		if (!isOpen) {
			return;
		}
		int len = weather.length;
		for (int i = 0; i < len; i++) {
			if (weather[i] != null) {
				weather[i].logic();
			}
		}
		// This is the spawn timer. At level 0, maxDealy is 300 plus a random part of up to 150, so
		// roughly 300 to 450 ticks pass between spawns.
		if (currentDealy > maxDealy) {
			Weather wv = null;
			FairyPlayer player = new FairyPlayer(Const.SpritePath
					+ "GameEffect", true);
			// For a type other than these three, wv stays null, and addWeather writes that null
			// into the first free or finished slot.
			if (weatherType == WEATHER_CLOUD) {
				wv = new WeatherClouds(player, map, hero);
			} else if (weatherType == WEATHER_THUNDER) {
				wv = new WeatherThunder(player, map, hero);
			} else if (weatherType == WEATHER_CLOUD_THUNDER) {
				if (Ftool.getRandomBoolean()) {
					wv = new WeatherClouds(player, map, hero);
				} else {
					wv = new WeatherThunder(player, map, hero);
				}
			}
			addWeather(wv);
			currentDealy = 0;
			// level indexes cloudDelay, so it must be 0 to 9. Higher levels give shorter delays,
			// down to 120 plus up to 60.
			maxDealy = cloudDelay[level]
					+ Ftool.GetRandomInt(0, cloudDelay[level] / 2);
		} else {
			currentDealy++;
		}
	}

	public void paint(Graphics g) {
		if (!isOpen) {
			return;
		}
		int len = weather.length;
		for (int i = 0; i < len; i++) {
			if (weather[i] != null) {
				weather[i].paint(g);
			}
		}
	}

	public void setFairyMap(FairyMap map, BombHero hero) {
		this.map = map;
		this.hero = hero;
	}

	public void setWeatherLevel(boolean isOpen, int type, int level) {
		this.level = level;
		this.isOpen = isOpen;
		weatherType = type;
		currentDealy = 0;
		// This computes the first delay with the same formula logic uses after each spawn.
		maxDealy = cloudDelay[level]
				+ Ftool.GetRandomInt(0, cloudDelay[level] / 2);
	}

	public void setWeatherSize(int len) {
		weather = new Weather[len];
	}
}
