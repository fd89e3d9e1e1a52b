/*
 * English counterparts of Lan's fields, read only by Lan.switchLanEN. Each field has the same
 * name, type and entry count as the one it replaces, so index-based lookups through Lan stay valid
 * after the switch.
 */
package com.zenvidex.Lan;

public class LanEN {
	public static String Mission = "Mission";

	/**
	 * Matches the defaults in Lan exactly, so switching leaves prices and coin amounts unchanged.
	 */
	public static String[] shopTitle = { "$0.99", "$1.99", "$2.99", "$3.99",
			"$4.99", "$9.99" };
	public static int[] shopGold = { 999, 2199, 3499, 4699, 5999, 19999 };

	public static int[] heroUpdataMoney = { 200, 300, 400, 500, 600 };
	/**
	 * Each entry is two fragments, like Lan's, and the cost is not part of the text.
	 */
	public static String[][] heroUpdata = {
			{ "Would you like to spend", "coins on upgrading Bomb Power?" },
			{ "Would you like to spend",
					"coins on increasing Max Bomb Amount?" },
			{ "Would you like to spend", "coins on upgrading Speed of the Hero?" } };

	public static int foreverProps = 1999;
	/**
	 * The cost of 1999 is written out in each message, separately from foreverProps.
	 */
	public static String[] propsStr = {
			"Would you like to spend 1999 coins on Unlocking Permanent Bomb Timer?",
			"Would you like to spend 1999 coins on Unlocking Permanent Bomb Kick?",
			"Would you like to spend 1999 coins on Unlocking Super Eye ?" };

	/**
	 * Entries keep the same order as Lan's tip array, because they are replaced as a whole array.
	 */
	public static String[] tip = { "Invincible status! Dare to fight with me?",
			"Sealed! No one is allowed to escape!",
			"Stunned! Accept your endings, stupid monsters!",
			"Summon the buddies to assault!",
			"Wings of life guradians, for your second life!",
			"Resurrection emblem for the immortal god of war!",
			"The extended countdown due to tough monsters.",
			"Super Eye! come on baby, reveal yourself!",
			"Bomb kick! No where to dodge!",
			"Speed +1 for current stage! run faster to dodge monsters!",
			"Max Bomb Amount +1 for current stage! bomb the world!",
			"Bomb Power +1! No where to run for you!",
			"Bomb Timer! Say goodbye to hide-and-seek.",
			"Coins on the map.", };

	public static String goldLack = "Need more coins！Click confirm to buy.";
	public static String timeEnd = "Time Over!!!";
	public static String useTimeTip = "Time Over！ use the props to add more time?";
	public static String reviseHeroTip = "Say No to the fate! Wanna use the props for resurrection?";
}
