/*
 * Checks that the game loads its saved progress and music setting at launch and keeps the save
 * snapshot current. It writes game.dat and config.dat in the order the loader reads them, then
 * launches, skips the splash and compares every restored value. After one change to the reached
 * mission, Play.save() must show the new value alongside the old ones.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.zenvidex.sound.FairyMusic;
import org.junit.Test;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Job 17: game.dat and config.dat are read at start and written when they change. */
public class SavesGameTest {

	@Test
	public void job17_savesReadAtStartAndWritten() throws Exception {
		Play.SAVES.mkdirs();
		// Field order is gold, reached mission, play mission, 14 prop counts, one hero byte, 12
		// hero values (two heroes of six, so index 7 is hero 1 slot 1), then one star count per
		// weather entry.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(Play.SAVES, "game.dat")))) {
			out.writeInt(1234);
			out.writeInt(17);
			out.writeInt(15);
			for (int i = 0; i < 14; i++)
				out.writeInt(i == 3 ? 2 : 0);
			out.writeByte(1);
			for (int i = 0; i < 12; i++)
				out.writeInt(i == 7 ? 3 : 0);
			for (int i = 0; i < GameConst.weatherState.length; i++)
				out.writeInt(i == 4 ? 2 : 0);
		}
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(Play.SAVES, "config.dat")))) {
			out.writeBoolean(false);
		}
		Play.launch();
		Play.skipSplash();
		BombData d = BombData.instance;
		assertEquals(1234, d.getGold());
		assertEquals(17, d.getReachMission());
		assertEquals(15, d.getPlayMission());
		// Play mission 15 splits into class 1, mission 5; RulesTest shows the same split for 13
		// into {1, 3}.
		assertEquals(1, Play.get(GameCover.instance, "selectClass"));
		assertEquals(5, Play.get(GameCover.instance, "selectMission"));
		assertEquals(2, d.getProps(3));
		assertEquals(1, d.getHeroId());
		assertEquals(3, d.getBombNumber());
		// Star slot 4 in the file is read back as mission 5.
		assertEquals(2, d.getMission(5));
		// The single false in config.dat turns music off, so nothing plays after the splash.
		assertFalse(FairyMusic.MusicFlag);
		assertFalse(Play.on(() -> FairyMusic.isPlaying(0)));

		Play.run(() -> d.setReachMission(18));
		// Only reach was changed, yet the snapshot must still hold every other loaded value.
		Play.Save s = Play.save();
		assertEquals(18, s.reach);
		assertEquals(1234, s.gold);
		assertEquals(2, s.props[3]);
		assertEquals(3, s.heroData[1][1]);
		assertEquals(2, s.stars[4]);
	}
}
