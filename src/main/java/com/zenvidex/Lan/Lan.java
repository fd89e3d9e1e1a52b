/*
 * Holds the game's display strings, shop prices and coin amounts as mutable statics, preset in
 * Chinese. switchLanEN replaces every one of them with the matching LanEN value, so callers read
 * Lan's fields after choosing the language.
 */
package com.zenvidex.Lan;

public class Lan {

	public static String Mission = "Mission";

	/**
	 * shopTitle and shopGold both hold six entries.
	 */
	public static String[] shopTitle = { "$0.99", "$1.99", "$2.99", "$3.99",
			"$4.99", "$9.99" };
	public static int[] shopGold = { 999, 2199, 3499, 4699, 5999, 19999 };

	public static int[] heroUpdataMoney = { 200, 300, 400, 500, 600 };
	public static String[][] heroUpdata = {
			{ "是否花费", "金币 升级雷威力?" },
			{ "是否花费", "金币 升级初始雷数量?" },
			{ "是否花费", "金币 升级英雄速度?" } };

	public static int foreverProps = 1999;
	/**
	 * The 1999 price is written out inside the strings, so changing foreverProps does not change
	 * this text.
	 */
	public static String[] propsStr = { "是否花费1999金币 开启永久定时雷?",
			"是否花费1999金币 开启永久踢雷?", "是否花费1999金币 开启永久透视?" };

	/**
	 * The tip list has fourteen entries in both languages.
	 */
	public static String[] tip = { "无敌状态，有本事来打我啊~", "封印， 一个也别想跑掉~~", "眩晕，傻怪物乖乖受死吧~",
			"召唤，小伙伴们 冲啊~~~", "长出翅膀 守护生命，第二次生命~", "复活，我有复活章，我是不死的战神！",
			"倒计时时间+n，怪物太难缠了.", "透视，小宝贝们 快出来~", "踢雷能力，跑哪打哪~",
			"当前关卡 速度+1  跑的快才能躲开怪物~", "当前关卡 雷数量+1 炸弹世界",
			"雷威力 +1  跑的了和尚跑不了庙", "遥控炸弹，别再玩躲猫猫了.", "地图上的金币，", };

	public static String goldLack = "金币不足！点击确定购买。";
	public static String timeEnd = "时间到!!!";
	public static String useTimeTip = "时间到！ 是否使用道具增加时间？";
	public static String reviseHeroTip = "向命运说No 信春哥 得永生.是否使用春哥盾复活？";

	public static void switchLanEN() {

		// Each assignment copies a reference, so the arrays are shared with LanEN afterwards, and
		// a write to an element through either class is seen by both.
		Mission = LanEN.Mission;

		shopTitle = LanEN.shopTitle;
		shopGold = LanEN.shopGold;
		heroUpdataMoney = LanEN.heroUpdataMoney;
		heroUpdata = LanEN.heroUpdata;

		foreverProps = LanEN.foreverProps;
		propsStr = LanEN.propsStr;
		tip = LanEN.tip;
		goldLack = LanEN.goldLack;
		timeEnd = LanEN.timeEnd;
		useTimeTip = LanEN.useTimeTip;
		reviseHeroTip = LanEN.reviseHeroTip;
	}

}
