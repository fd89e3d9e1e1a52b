/*
 * Holds one player's progress in a static singleton: gold, prop counts, chosen hero, per-hero
 * upgrades, mission star ratings, and reached and played missions. SaveData and LoadData write and
 * read these fields as a fixed sequence of ints and a byte, so the two must keep the same order
 * and sizes. The config file holds a single sound flag. addGold, setHeroId and setReachMission
 * save at once, while upgrades, props and stars change only in memory until one of those calls or
 * SaveData runs.
 */
package com.zenvidex.Bomb;

import com.badlogic.gdx.Gdx;
import com.zenvidex.Lan.Lan;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;
import com.zenvidex.ui.FairyTip;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BombData
{
	/** 炸弹最大级数 */
	public static final byte BOMB_MAX_LEVEL = 5;

	/** 炸弹威力 */
	public static final byte BOMB_POWER = 0;

	/** 炸弹数量 */
	public static final byte BOMB_NUMBER = 1;

	/** 炸弹速度 */
	public static final byte BOMB_SPEED = 2;

	/** 炸弹上天 */
	public static final byte BOMB_TIME = 3;

	/** 炸弹踢飞 */
	public static final byte BOMB_KICK = 4;

	/** 炸弹鹰眼 */
	public static final byte BOMB_EYE = 5;

	/** MAN英雄 */
	public static final byte HERO_MAN = 0;

	/** 女孩英雄 */
	public static final byte HERO_GIRL = 1;

	/** 游戏存档目录 */
	public static final String RootSuff = "/dipper/bomber/";
	/**
	 * Both paths resolve under external storage through Gdx.files.external.
	 */
	public static final String gameStore = RootSuff + "game.dat";
	public static final String configStore = RootSuff + "config.dat";

	/** bombData 单例 */
	public static BombData instance;

	/**
	 * Cap for reachMission; getClassMission splits missions 1 to 40 into four chapters of ten.
	 */
	public static final int maxMission = 40;

	/** 金币 初始200 */
	private int gold = 200;

	/** 道具个数 */
	public final int PROPS_SIZE = 14;// 道具个数
	/**
	 * Indexed by prop id 0 to 13; any other id throws ArrayIndexOutOfBoundsException in the prop
	 * methods.
	 */
	private int[] propsData = new int[PROPS_SIZE];// 道具数据

	/**
	 * Row index into heroData, so only HERO_MAN and HERO_GIRL are valid.
	 */
	private byte HeroId = HERO_MAN;// 当前的英雄id

	/** 英雄数据 */
	private int[][] heroData = new int[2][6];

	/** 星级数据 */
	private int[] starData = new int[GameConst.weatherState.length];
	/**
	 * Both are 1-based mission numbers; the setPlayMission overloads keep playMission at or below
	 * reachMission.
	 */
	private int reachMission = 1;// 达到的关卡
	private int playMission = 1;// 正在执行的关卡

	public BombData()
	{
		instance = this;
		resetData();
	}

	private void resetData()
	{
		// Replaces the field's initial 200, so a new BombData starts with 500 gold; reachMission
		// and playMission keep their initial 1.
		gold = 500;
		for (int i = 0; i < propsData.length; i++)
		{
			propsData[i] = 0;
		}

		HeroId = HERO_MAN;

		for (int i = 0; i < heroData.length; i++)
		{
			for (int j = 0; j < heroData[i].length; j++)
			{
				heroData[i][j] = 0;
			}
		}

		for (int i = 0; i < starData.length; i++)
		{
			starData[i] = 0;
		}

	}

	/**
	 * Reads the save in SaveData's order; if the file is missing or short, the exception is
	 * caught, fields read so far keep their new values, and the rest keep their previous ones.
	 */
	public void LoadData()
	{
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(Gdx.files.external(gameStore).read());

			gold = dis.readInt();

			reachMission = dis.readInt();
			playMission = dis.readInt();

			for (int i = 0; i < propsData.length; i++)
			{
				propsData[i] = dis.readInt();
			}

			HeroId = dis.readByte();

			for (int i = 0; i < heroData.length; i++)
			{
				for (int j = 0; j < heroData[i].length; j++)
				{
					heroData[i][j] = dis.readInt();
				}
			}

			for (int i = 0; i < starData.length; i++)
			{
				starData[i] = dis.readInt();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (dis != null)
			{
				try
				{
					dis.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		System.out.println("load success!");
	}

	public void LoadDataConfig()
	{
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(Gdx.files.external(configStore).read());

			// One stored boolean drives both the music and sound flags.
			boolean aoff = dis.readBoolean();
			FairyMusic.setMusicFlag(aoff);
			FairySound.setSoundFlag(aoff);

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (dis != null)
			{
				try
				{
					dis.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		System.out.println("load success!");
	}

	public void SaveData()
	{

		// Without external storage nothing is written and the platform handler shows a toast
		// instead.
		if (Gdx.files.isExternalStorageAvailable() == false)
		{
			GamePlat.instance.handler.showToast("SdCard does not exist!");
			return;
		}

		DataOutputStream dos = null;
		try
		{

			// Makes sure the save directory exists before the file is opened.
			if (Gdx.files.external(RootSuff).exists() == false)
			{
				Gdx.files.external(RootSuff).mkdirs();
			}

			// write(false) truncates, so each save fully replaces the previous file.
			dos = new DataOutputStream(Gdx.files.external(gameStore).write(false));

			// Order here must match LoadData: gold, reach, play, 14 props, hero byte, 2 x 6 hero
			// ints, then one int per star entry.
			dos.writeInt(gold);

			dos.writeInt(reachMission);
			dos.writeInt(playMission);

			for (int i = 0; i < propsData.length; i++)
			{
				dos.writeInt(propsData[i]);
			}

			dos.writeByte(HeroId);

			for (int i = 0; i < heroData.length; i++)
			{
				for (int j = 0; j < heroData[i].length; j++)
				{
					dos.writeInt(heroData[i][j]);
				}
			}

			for (int i = 0; i < starData.length; i++)
			{
				dos.writeInt(starData[i]);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (dos != null)
			{
				try
				{
					dos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		System.out.println("save success!");
	}

	public void SaveDataConfig()
	{
		if (Gdx.files.isExternalStorageAvailable() == false)
		{
			GamePlat.instance.handler.showToast("SdCard does not exist!");
			return;
		}
		DataOutputStream dos = null;
		try
		{

			if (Gdx.files.external(RootSuff).exists() == false)
			{
				Gdx.files.external(RootSuff).mkdirs();
			}

			dos = new DataOutputStream(Gdx.files.external(configStore).write(false));

			// Only the music flag is stored; LoadDataConfig applies it to sound as well.
			dos.writeBoolean(FairyMusic.MusicFlag);

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (dos != null)
			{
				try
				{
					dos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		System.out.println("save success!");
	}

	/** 添加一个炸弹数量 */
	public void addBombNumber()
	{
		// Each upgrade saturates at BOMB_MAX_LEVEL: at 5, ++ gives 6 and is reset to 5. None of
		// the three upgrade methods saves.
		heroData[HeroId][BOMB_NUMBER]++;

		if (heroData[HeroId][BOMB_NUMBER] > BOMB_MAX_LEVEL)
		{
			heroData[HeroId][BOMB_NUMBER] = BOMB_MAX_LEVEL;
		}
	}

	/** 添加一个炸弹威力 */
	public void addBombPower()
	{
		heroData[HeroId][BOMB_POWER]++;

		if (heroData[HeroId][BOMB_POWER] > BOMB_MAX_LEVEL)
		{
			heroData[HeroId][BOMB_POWER] = BOMB_MAX_LEVEL;
		}
	}

	/** 添加一个移动速度 */
	public void addBombSpeed()
	{
		heroData[HeroId][BOMB_SPEED]++;

		if (heroData[HeroId][BOMB_SPEED] > BOMB_MAX_LEVEL)
		{
			heroData[HeroId][BOMB_SPEED] = BOMB_MAX_LEVEL;
		}
	}

	/** 添加一点游戏金币 */
	public void addGold(int nub)
	{
		gold += nub;
		SaveData();
	}

	/** 添加道具 */
	public void addProps(int propsID)
	{
		// No upper bound and no save here.
		propsData[propsID]++;
	}

	/** 获得英雄 某项能力 */
	public int getBombNumber()
	{
		return heroData[HeroId][BOMB_NUMBER];
	}

	/** 获得英雄 某项能力 */
	public int getBombPower()
	{
		return heroData[HeroId][BOMB_POWER];
	}

	/** 获得英雄 某项能力 */
	public int getBombSpeed()
	{
		return heroData[HeroId][BOMB_SPEED];
	}

	/** 获得章节 ID，子ID */
	public int[] getClassMission(int classId)
	{
		// Returns {chapter, index}, e.g. 23 gives {2, 3}; ids outside 1 to 40 return {0, 0}.
		int[] values = new int[2];

		if (classId >= 1 && classId <= 10)
		{
			values[0] = 0;
			values[1] = classId;

		} else if (classId >= 11 && classId <= 20)
		{

			values[0] = 1;
			values[1] = classId - 10;

		} else if (classId >= 21 && classId <= 30)
		{

			values[0] = 2;
			values[1] = classId - 20;

		} else if (classId >= 31 && classId <= 40)
		{

			values[0] = 3;
			values[1] = classId - 30;
		}

		return values;
	}

	/** 获得金币 */
	public int getGold()
	{
		return gold;
	}

	/** 使用某个英雄 属性id */
	public int getHeroData(byte dataId)
	{
		return heroData[HeroId][dataId];
	}

	/** 获得当前使用的英雄 */
	public byte getHeroId()
	{
		return HeroId;
	}

	/** 获得第 missionId 关的评价 */
	public int getMission(int missionId)
	{
		// missionId is 1-based, so 0 throws.
		return starData[missionId - 1];
	}

	/** 获得局部 关卡 */
	public int getPlayMission()
	{
		return playMission;
	}

	/** 获得道具 个数 */
	public int getProps(int id)
	{
		return propsData[id];
	}

	/** 获得已到达的关卡 */
	public int getReachMission()
	{
		return reachMission;
	}

	/** 查询是否拥有 道具 */
	public boolean isHaveProps(int type)
	{
		if (propsData[type] > 0)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/** 启用炸弹定时 */
	public void openBombTime()
	{
		// These flags share heroData rows with the levels and hold 1 once enabled; nothing here
		// resets them to 0.
		heroData[HeroId][BOMB_TIME] = 1;
	}

	/** 启用eye */
	public void openEyeFlag()
	{
		heroData[HeroId][BOMB_EYE] = 1;
	}

	/** 启用狂踢flag */
	public void openKickFlag()
	{
		heroData[HeroId][BOMB_KICK] = 1;
	}

	/** 设置英雄主角id用于动画显示 */
	public void setHeroId(byte id)
	{
		this.HeroId = id;
		SaveData();
	}

	/**
	 * 为某关卡 设置一个 星级数据
	 * 
	 * @param missionId
	 *            关卡id
	 * @param dataNumber
	 *            评级 1-5
	 */
	public void setMissionStar(int missionId, int dataNumber)
	{
		// Invalid ratings or missions are ignored.
		if (dataNumber < 1 || dataNumber > 5)
		{
			return;
		}
		if (missionId < 1 || missionId > starData.length)
		{
			return;
		}
		// Ratings only rise: with 3 stored, 2 is ignored and 4 replaces it. The change is not
		// saved here.
		if (starData[missionId - 1] >= dataNumber)
		{
			return;
		}
		starData[missionId - 1] = dataNumber;
	}

	public void setPlayMission(int id)
	{
		playMission = id;
		// Requests past the reached mission are clamped, e.g. reach 7 and id 9 give 7.
		if (playMission > reachMission)
		{
			System.err.println("超越到达关卡。 ERROR");
			playMission = reachMission;
		}
	}

	/** 设置 play层 关卡 */
	public void setPlayMission(int classId, int missionId)
	{
		// With a 0-based chapter, as getClassMission returns, chapter 2 mission 3 gives 23.
		int id = 10 * classId + missionId;
		if (id > reachMission)
		{
			System.err.println("超越到达关卡。 ERROR");
			id = reachMission;
		}
		playMission = id;
	}

	/** 设置当前到达的关卡 */
	public void setReachMission(int nub)
	{
		// Never lowers progress, caps it at 40, and saves on every call, even when nothing
		// changed.
		if (nub > reachMission)
		{
			reachMission = nub;
		}
		if (reachMission >= maxMission)
		{
			reachMission = maxMission;
		}
		SaveData();
	}

	/** 使用金币 yes 购买 */
	public boolean spendGold(int nub)
	{
		// On success the gold change stays in memory until the next save; on shortage gold is
		// untouched and a two-button tip is shown.
		if (gold >= nub)
		{
			gold -= nub;
			return true;
		}

		GamePlat.tip.ShowTip(Lan.goldLack, new BombTipListener(this), FairyTip.DOUBLEBUTTON);
		return false;
	}

	/** 使用道具 */
	public boolean useProps(int id)
	{
		// Returns false when none are left, so counts never go below zero.
		if (propsData[id] > 0)
		{
			propsData[id]--;
			return true;
		}

		return false;
	}

}
