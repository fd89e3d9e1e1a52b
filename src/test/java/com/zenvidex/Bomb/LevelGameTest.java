/*
 * Plays levels of the one running game through keys, taps and direct calls on its managers, then
 * checks hero movement, bombs and flames, kicking, pickups, stock items, enemies, the timer, death
 * and revive, winning, pausing and weather. Each test starts with level(), which loads a level
 * afresh, while gold, item stock and game.dat carry over from test to test. Positions are stage
 * pixels and cells are 56 pixels square, so a cell index is a position divided by 56; roadArray is
 * indexed row first, then column.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombEnemy.VectoryBasic;
import com.zenvidex.BombProps.Props;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.until.PickableHUD;
import com.zenvidex.util.FRect;
import com.zenvidex.weather.Weather;
import com.zenvidex.weather.WeatherThunder;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Jobs 7 to 16: playing a level. */
public class LevelGameTest {
	/**
	 * Key numbers as libGDX's Input.Keys defines them; 7 to 10, used below, are the digit keys 0
	 * to 3.
	 */
	static final int W = 51, A = 29, S = 47, D = 32, SPACE = 62, ENTER = 66;

	/**
	 * One game for the whole class; level() resets only the level, not the player's data.
	 */
	@BeforeClass
	public static void startGame() {
		Play.toCover();
	}

	/** Starts a level as GO on the ready screen does. */
	static void level(int cls, int lvl) {
		// Hides any open tip and runs pending HUD work first, so no dialog from the last test is
		// left over, then makes the game screen current and loads level lvl of class cls.
		Play.run(() -> {
			GamePlat.tip.isShow = false;
			PickableHUD.executeAll();
			GameInit.instance.setGameModel(GameInit.instance.game, false);
			GameInit.instance.game.loadLevel(cls, lvl);
		});
		// One frame lets the new level update before the test reads it.
		Play.frames(1);
	}

	static BombHero hero() {
		return GameMain.instance.hero;
	}

	static FairyMap map() {
		// map is private in GameMain, so it is read by reflection.
		return (FairyMap) Play.get(GameMain.instance, "map");
	}

	/**
	 * Dead enemies and anything that is not an EnemyBasic are left out.
	 */
	static List<EnemyBasic> enemies() {
		List<EnemyBasic> l = new ArrayList<>();
		for (Enemy e : EnemyManage.instance.getEnemy())
			if (e instanceof EnemyBasic && e.state != Enemy.STATE_DEAD)
				l.add((EnemyBasic) e);
		return l;
	}

	static void ice() {
		Play.run(() -> EnemyManage.instance.doEnemyIce());
	}

	/**
	 * The int cast comes before the division by 56, so x 100 gives cell 1 and any x from 0 to 55
	 * gives cell 0.
	 */
	static int cellX(Enemy e) {
		return (int) e.Pos.x / 56;
	}

	static int cellY(Enemy e) {
		return (int) e.Pos.y / 56;
	}

	/**
	 * Slots of the bomb array may be null; only present bombs that have not yet exploded count.
	 */
	static int liveBombs() {
		int n = 0;
		for (Bomb b : GameMain.instance.bombManager.getBomb())
			if (b != null && b.state != Bomb.STATE_BOOMED)
				n++;
		return n;
	}

	@Test
	public void job07_levelLoadsAndHeroMoves() {
		// Layout of level 0-1 as the test expects it: hero at cell (1,1), two enemies, a wall at
		// the corner, a block at column 4 of row 1 and transCellX at 15.
		level(0, 1);
		// Freezing the enemies keeps them from reaching the hero while it walks.
		ice();
		assertEquals(1, cellX(hero()));
		assertEquals(1, cellY(hero()));
		assertEquals(2, enemies().size());
		assertTrue(map().isCollidesMap(0, 0));
		assertNotNull(RoadManager.instance.roadArray[1][4]);
		assertEquals(15, Play.get(EnemyManage.instance, "transCellX"));

		float y0 = hero().Pos.y;
		Play.hold(W, 10);
		// Row 0 is wall, ending at y 56; Pos.y plus CArea.y must stop there within 4 pixels.
		assertEquals("wall above", 56, hero().Pos.y + hero().CArea.y, 4);
		Play.hold(S, 60);
		assertTrue(hero().Pos.y > y0 + 200);
		// After walking down more than 200 pixels the map has scrolled, so its y is below 0.
		assertTrue("map scrolls", map().y < 0);
		Play.hold(W, 60);
		Play.hold(D, 40);
		assertTrue(hero().Pos.x > 150);
		// Pos.x plus 10 must stay at or left of 224, that is 4 times 56, the left edge of the
		// block's cell.
		assertTrue("block at (4,1)", hero().Pos.x + 10 <= 4 * 56);

		float x0 = hero().Pos.x;
		// Press at (90, 390) and drag to 40, held for ten frames; more than 20 pixels to the left
		// shows the drag steers.
		Play.run(() -> {
			com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(90, 390, 0, 0);
			com.badlogic.gdx.Gdx.input.getInputProcessor().touchDragged(40, 390, 0);
		});
		Play.frames(10);
		Play.run(() -> com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(40, 390, 0, 0));
		assertTrue("touch pad moves left", hero().Pos.x < x0 - 20);
		float x1 = hero().Pos.x;
		// A press at x 140 held still, with no drag, must move the hero right.
		Play.run(() -> com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown(140, 390, 0, 0));
		Play.frames(10);
		Play.run(() -> com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp(140, 390, 0, 0));
		assertTrue("a press right of the stick's centre, held still, moves right", hero().Pos.x > x1 + 20);
	}

	@Test
	public void job08_bombs() {
		level(0, 1);
		// Bomb power is raised by 2 so the flame reaches the cells the later checks look at.
		Play.run(() -> hero().AddProperty_BombPower(2));
		Play.key(SPACE);
		// A second SPACE at the same spot still leaves one live bomb.
		Play.key(SPACE);
		assertEquals(1, liveBombs());
		Bomb first = GameMain.instance.bombManager.getBomb()[0];
		assertEquals(1, first.cellX);
		// Raising the bomb count lets addBoom put a second bomb at (1,3); the enemies are frozen
		// again and one is moved onto (3,1), in the first flame's path to the right.
		Play.run(() -> {
			hero().AddProperty_BombValue(1);
			GameMain.instance.bombManager.addBoom(1, 3);
			EnemyManage.instance.doEnemyIce();
			enemies().get(0).setCell(3, 1);
		});
		Bomb second = GameMain.instance.bombManager.getBomb()[1];
		// The hero walks down out of the first flame's way and is made invincible before it goes
		// off.
		Play.hold(S, 60);
		Play.run(() -> hero().OpenState_Invincible(true));
		int gold = BombData.instance.getGold();
		Play.until(() -> first.state != Bomb.STATE_READY);
		// BombBorder holds the flame length in each direction; as the messages read it, index 0 is
		// up, 2 left and 3 right.
		int[] border = (int[]) Play.get(first, "BombBorder");
		assertEquals("wall above stops the flame", 0, border[0]);
		assertEquals("wall left", 0, border[2]);
		assertEquals("block at (4,1)", 2, border[3]);
		// The block at (4,1) is destroyed, so its road slot is null and the item beneath it shows.
		assertNull(RoadManager.instance.roadArray[1][4]);
		boolean propShown = false;
		for (Object p : GameMain.instance.propsManager.props)
			propShown |= ((Props) p).cellX == 4 && ((Props) p).cellY == 1 && ((Props) p).isShow;
		assertTrue(propShown);
		// The first flame sets off the second bomb, and the enemy at (3,1) dies, worth 5 gold.
		assertNotEquals("chain", Bomb.STATE_READY, second.state);
		assertEquals(1, enemies().size());
		assertEquals(gold + 5, BombData.instance.getGold());
		Play.frames(30);
		// State 1 is the state the message calls surviving; job13 expects 8 after death and job11
		// expects 7 after an enemy's touch.
		assertEquals("invincible hero survives", 1, hero().state);

		// With flight in place of invincibility, a bomb at the hero's cell ends flight; afterwards
		// the hero is invincible and still in state 1.
		Play.run(() -> {
			hero().OpenState_Invincible(false);
			hero().OpenState_Fly(true);
		});
		Play.key(SPACE);
		Play.until(() -> !hero().isFly());
		assertTrue(hero().isInvincible());
		assertEquals(1, hero().state);

		ice();
		// With TimeBomb open the next bomb is remote: it stays ready through 90 frames and goes
		// off only when ENTER is pressed.
		Play.run(() -> hero().OpenState_TimeBomb(true));
		Play.frames(20);
		Play.key(SPACE);
		// Slot 0 may hold a bomb from before, so whichever of the first two slots is ready is
		// taken.
		Bomb timed = GameMain.instance.bombManager.getBomb()[0].state == Bomb.STATE_READY
				? GameMain.instance.bombManager.getBomb()[0] : GameMain.instance.bombManager.getBomb()[1];
		assertTrue(timed.isRemoteBomb);
		Play.frames(90);
		assertEquals(Bomb.STATE_READY, timed.state);
		Play.key(ENTER);
		assertEquals(Bomb.STATE_BOOMING, timed.state);
	}

	@Test
	public void job08_kick() {
		// The hero steps right from (1,1) and drops a bomb on cell 2, backs off, then walks into
		// it; the kicked bomb slides until the block at column 4 stops it at cell 3.
		level(0, 1);
		Play.run(() -> {
			hero().OpenState_KickBomb(true);
			hero().OpenState_Invincible(true);
		});
		Play.hold(D, 14);
		Play.key(SPACE);
		Bomb b = GameMain.instance.bombManager.getBomb()[0];
		assertEquals(2, b.cellX);
		Play.hold(A, 16);
		Play.hold(D, 8);
		// The kick moves the bomb out of the ready state; it returns to ready when the slide ends.
		assertNotEquals(Bomb.STATE_READY, b.state);
		Play.until(() -> b.state == Bomb.STATE_READY);
		assertEquals("slides to the block at (4,1)", 3, b.cellX);
	}

	@Test
	public void job09_propsOnTheMap() {
		level(0, 1);
		ice();
		BombHero h = hero();
		float speed = h.lineSpeed;
		int gold = BombData.instance.getGold();
		int time = GameMain.instance.timeFction.remainTime;
		// Each of the 14 item types is spawned at the hero's cell with parseSprite's 1-based id
		// and picked up at once, two frames apart.
		for (int type = 0; type < 14; type++) {
			int t = type;
			Play.run(() -> {
				GameMain.instance.propsManager.parseSprite(0, t + 1, 1, 1);
				GameMain.instance.propsManager.checkHaveProps(1, 1);
			});
			Play.frames(2);
		}
		for (Object p : GameMain.instance.propsManager.props)
			if (((Props) p).cellX == 1 && ((Props) p).cellY == 1)
				assertTrue(((Props) p).isDead);
		// After all 14 pickups: speed up by 0.5, bomb count and power 2, five abilities open, the
		// first enemy iced, and entries in both dizzManager and miniManager.
		assertEquals(speed + 0.5f, h.lineSpeed, 0.01);
		assertEquals(2, h.getCurrentBombValue());
		assertEquals(2, h.getCurrentBombPower());
		assertTrue(h.isInvincible() && h.isTImeBomb() && h.isFly() && h.isKickBomb() && h.isEyeSee());
		assertEquals(EnemyBasic.STATE_ICE, enemies().get(0).state);
		assertNotNull(((Object[]) Play.get(GameMain.instance.dizzManager, "strick"))[0]);
		assertNotNull(GameMain.instance.miniManager.getDizz()[0]);
		// Gold and time are waited for, so they may arrive over later frames; the expected totals
		// are 20 more gold and at least 19 more seconds.
		Play.until(() -> BombData.instance.getGold() == gold + 20);
		Play.until(() -> GameMain.instance.timeFction.remainTime >= time + 19);
	}

	@Test
	public void job10_itemsFromStock() {
		level(0, 1);
		// Stocks one each of items 8, 9 and 10 and two of item 3.
		Play.run(() -> {
			for (int id : new int[] { 8, 9, 10, 3, 3 })
				BombData.instance.addProps(id);
		});
		// Keys 0 to 3 each use one stock item: 8, 9, 10 and then 3.
		Play.key(7);
		assertEquals(0, BombData.instance.getProps(8));
		assertNotNull(((Object[]) Play.get(GameMain.instance.dizzManager, "strick"))[0]);
		Play.key(8);
		assertEquals(0, BombData.instance.getProps(9));
		for (EnemyBasic e : enemies())
			assertEquals(EnemyBasic.STATE_ICE, e.state);
		Play.key(9);
		assertEquals(0, BombData.instance.getProps(10));
		assertNotNull(GameMain.instance.miniManager.getDizz()[0]);
		Play.run(() -> hero().OpenState_Invincible(false));
		Play.key(10);
		assertEquals(1, BombData.instance.getProps(3));
		assertTrue(hero().isInvincible());
		Play.run(() -> hero().OpenState_Invincible(false));
		// Frame 0 of the touch pad's animation holds its hit rects; tapping rect 4 uses the second
		// item 3.
		FRect[] pad = GamePlat.instance.touchPad.player.getFrame(0).getRectangles();
		Play.tap(pad[4]);
		assertEquals(0, BombData.instance.getProps(3));
		assertTrue(hero().isInvincible());
	}

	@Test
	public void job11_enemies() {
		level(0, 1);
		List<EnemyBasic> all = enemies();
		float moved = 0;
		// Over 90 frames the change of x plus y of both enemies is summed, and each frame both
		// must be outside wall cells.
		for (int i = 0; i < 90; i++) {
			float[] before = { all.get(0).Pos.x + all.get(0).Pos.y, all.get(1).Pos.x + all.get(1).Pos.y };
			Play.frames(1);
			for (int k = 0; k < 2; k++) {
				moved += Math.abs(all.get(k).Pos.x + all.get(k).Pos.y - before[k]);
				assertFalse("never inside a wall", map().isCollidesMap(cellX(all.get(k)), cellY(all.get(k))));
			}
		}
		assertTrue("wanders", moved > 20);
		EnemyBasic e = all.get(0);
		ice();
		float x = e.Pos.x;
		// An iced enemy stays put and doesn't hurt the hero, also after dizzByStrick.
		Play.frames(20);
		assertEquals(x, e.Pos.x, 0.01);
		assertFalse(e.isCollisionHero());
		Play.run(() -> e.dizzByStrick());
		assertFalse(e.isCollisionHero());
		// Killed by a bomb, then a pot dropped on its cell; it must stay dead.
		Play.run(() -> {
			e.hurtByBomb();
			GameMain.instance.dizzManager.addDizz(cellX(e), cellY(e));
		});
		Play.frames(60);
		assertEquals("a pot leaves the dead alone", Enemy.STATE_DEAD, e.state);
		// The other enemy is set running and placed on the hero; state 7 follows the touch.
		Play.run(() -> {
			EnemyBasic other = all.get(1);
			other.setState(Enemy.STATE_RUN);
			other.setPosition(hero().Pos.x, hero().Pos.y);
		});
		Play.frames(2);
		assertEquals(7, hero().state);

		// A fresh level with flight open and both enemies on the hero: two touches in one frame
		// take only the wings.
		level(0, 1);
		Play.run(() -> {
			hero().OpenState_Fly(true);
			for (EnemyBasic two : enemies()) {
				two.setState(Enemy.STATE_RUN);
				two.setPosition(hero().Pos.x, hero().Pos.y);
			}
		});
		Play.frames(1);
		assertEquals("two touches in one frame cost only the wings", 1, hero().state);
		assertFalse(hero().isFly());
	}

	@Test
	public void job12_timer() {
		level(0, 1);
		ice();
		// Time 1 runs out to GAME_NULL and then GAME_Faild, and here no tip appears.
		Play.run(() -> GameMain.instance.timeFction.remainTime = 1);
		Play.until(() -> Play.gameState() == GameMain.GAME_NULL);
		Play.until(() -> Play.gameState() == GameMain.GAME_Faild);
		assertFalse(GamePlat.tip.isShow);

		level(0, 1);
		ice();
		// With two of item 6 in stock, running out shows a tip: rect 1 uses one and sets time to
		// 20, rect 2 fails the level, keeps the last item and writes it to game.dat.
		Play.run(() -> {
			BombData.instance.addProps(6);
			BombData.instance.addProps(6);
			GameMain.instance.timeFction.remainTime = 1;
		});
		Play.until(() -> GamePlat.tip.isShow);
		Play.tap(((FRect[]) Play.get(GamePlat.tip, "rect"))[1]);
		Play.until(() -> Play.gameState() == GameMain.GAME_Run);
		assertEquals(20, GameMain.instance.timeFction.remainTime);
		assertEquals(1, BombData.instance.getProps(6));
		Play.run(() -> GameMain.instance.timeFction.remainTime = 1);
		Play.until(() -> GamePlat.tip.isShow);
		Play.tap(((FRect[]) Play.get(GamePlat.tip, "rect"))[2]);
		assertEquals(GameMain.GAME_Faild, Play.gameState());
		assertEquals("Cancel keeps the item", 1, BombData.instance.getProps(6));
		assertEquals(1, Play.save().props[6]);
	}

	@Test
	public void job13_death() {
		level(0, 1);
		ice();
		// A bomb on the frozen hero's own cell kills it: state 8 and the level fails; faild rect 0
		// resumes play with the hero in state 1.
		Play.key(SPACE);
		Play.until(() -> Play.gameState() == GameMain.GAME_Faild);
		assertEquals(8, hero().state);
		Play.tap(GameMain.instance.gameuiFaildRect[0]);
		assertEquals(GameMain.GAME_Run, Play.gameState());
		assertEquals(1, hero().state);

		// With item 13 in stock, death asks first; rect 1 revives with STATE_REVISE and
		// invincibility and spends the item.
		Play.run(() -> BombData.instance.addProps(13));
		ice();
		Play.key(SPACE);
		Play.until(() -> GamePlat.tip.isShow);
		Play.tap(((FRect[]) Play.get(GamePlat.tip, "rect"))[1]);
		assertEquals(BombHero.STATE_REVISE, hero().state);
		assertTrue(hero().isInvincible());
		assertEquals(0, BombData.instance.getProps(13));
		Play.until(() -> hero().state == 1);

		Play.run(() -> {
			BombData.instance.addProps(13);
			hero().OpenState_Invincible(false);
		});
		// Rect 2 on the same question fails the level as having no item 13 does, and faild rect 1
		// leads back to the cover.
		Play.run(() -> hero().hurtByBomb());
		Play.until(() -> GamePlat.tip.isShow);
		Play.tap(((FRect[]) Play.get(GamePlat.tip, "rect"))[2]);
		assertEquals(GameMain.GAME_Faild, Play.gameState());
		assertEquals("Cancel ends the hero as no revive item does", 8, hero().state);
		Play.tap(GameMain.instance.gameuiFaildRect[1]);
		assertSame(GameInit.instance.cover, Play.get(GameInit.instance, "display"));
	}

	@Test
	public void job14_win() {
		level(0, 1);
		// Killing both enemies adds 10 gold, 5 each; two frames later the exit is at column 15.
		int gold = BombData.instance.getGold();
		Play.run(() -> {
			for (EnemyBasic e : enemies())
				e.hurtByBomb();
		});
		assertEquals(gold + 10, BombData.instance.getGold());
		Play.frames(2);
		VectoryBasic exit = (VectoryBasic) Play.get(EnemyManage.instance, "exitSprite");
		assertEquals(15, cellX(exit));
		Play.run(() -> hero().setPosition(exit.Pos.x, exit.Pos.y));
		// Reaching the exit wins, sets the reached mission to 2 in memory and in game.dat, and
		// success rect 1 returns to the cover with mission 2 selected.
		Play.until(() -> Play.gameState() == GameMain.GAME_Sucess);
		assertEquals(2, BombData.instance.getReachMission());
		assertEquals(2, Play.save().reach);
		Play.tap(GameMain.instance.gameuiSucessRect[1]);
		assertSame(GameInit.instance.cover, Play.get(GameInit.instance, "display"));
		assertEquals(2, Play.get(GameCover.instance, "selectMission"));
		assertEquals(2, BombData.instance.getPlayMission());

		// Level 3-10: enemies are hit until none is left and the exit appears; after winning it,
		// success rect 1 leads to GAME_COVER.
		level(3, 10);
		Play.run(() -> {
			while (!enemies().isEmpty())
				for (EnemyBasic e : enemies())
					e.hurtByBomb();
		});
		Play.until(() -> Play.get(EnemyManage.instance, "exitSprite") != null);
		VectoryBasic last = (VectoryBasic) Play.get(EnemyManage.instance, "exitSprite");
		Play.run(() -> hero().setPosition(last.Pos.x, last.Pos.y));
		Play.until(() -> Play.gameState() == GameMain.GAME_Sucess);
		Play.tap(GameMain.instance.gameuiSucessRect[1]);
		assertEquals(GameCover.GAME_COVER, Play.state());
	}

	@Test
	public void job15_pause() {
		level(0, 1);
		FRect[] p = GameMain.instance.gamePauseRect;
		// gameRect 3 pauses; pause rect 0 resumes, 1 restarts the level, 2 quits to the cover with
		// the touch pad closed.
		Play.tap(GameMain.instance.gameRect[3]);
		assertEquals(GameMain.GAME_Pause, Play.gameState());
		Play.tap(p[0]);
		assertEquals(GameMain.GAME_Run, Play.gameState());
		Play.hold(S, 10);
		Play.run(() -> {
			BombData.instance.addProps(8);
			BombData.instance.addProps(10);
		});
		Play.key(7);
		Play.key(9);
		Play.tap(GameMain.instance.gameRect[3]);
		Play.tap(p[1]);
		assertEquals(GameMain.GAME_Run, Play.gameState());
		// After the restart the hero is back at y 84, which is row 1 since 84 / 56 is 1, and no
		// strike or mini effect from before the restart remains.
		assertEquals(84, hero().Pos.y, 0.01);
		assertNull("no pot left from the last try", GameMain.instance.dizzManager.getDizz()[0]);
		assertNull(GameMain.instance.miniManager.getDizz()[0]);
		Play.tap(GameMain.instance.gameRect[3]);
		Play.tap(p[2]);
		assertSame(GameInit.instance.cover, Play.get(GameInit.instance, "display"));
		assertFalse((Boolean) Play.get(GamePlat.instance.touchPad, "isOpen"));
	}

	@Test
	public void job16_weather() {
		// Level 0-3 has weather; currentDealy is set to 100000 and one frame run before slot 0 of
		// weather is read as a WeatherThunder.
		level(0, 3);
		Object manager = Play.get(GameMain.instance, "weatherManager");
		Play.run(() -> {
			hero().OpenState_Invincible(true);
			hero().OpenState_TimeBomb(true);
			Play.set(manager, "currentDealy", 100000);
		});
		Play.frames(1);
		WeatherThunder t = (WeatherThunder) ((Weather[]) Play.get(manager, "weather"))[0];
		// The thunder sits in row row; a negative x puts the bomb at column 1 with blocks at 2 and
		// 3, otherwise at column 15 with blocks at 14 and 13.
		int row = (int) t.pos.y / 56;
		int col = t.pos.x < 0 ? 1 : 15, dir = col == 1 ? 1 : -1;
		Play.run(() -> {
			hero().AddProperty_BombPower(1);
			RoadManager.instance.parseSprite(1, 1, col + dir, row);
			RoadManager.instance.parseSprite(1, 1, col + 2 * dir, row);
			GameMain.instance.bombManager.addBoom(col, row);
		});
		Bomb b = GameMain.instance.bombManager.getBomb()[0];
		float x = t.pos.x;
		// The blast moves the thunder and sets it running; once it moves again, the block next to
		// the bomb is gone while the one beyond it remains.
		Play.until(() -> b.state != Bomb.STATE_READY);
		assertNotEquals(x, t.pos.x, 0.01);
		assertEquals(Weather.Weather_RUN, t.state);
		Play.until(() -> t.state == Weather.Weather_MOVE);
		assertNull(RoadManager.instance.roadArray[row][col + dir]);
		assertNotNull("the flame stops at the first block", RoadManager.instance.roadArray[row][col + 2 * dir]);
	}
}
