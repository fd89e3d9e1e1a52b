/*
 * Tests engine pieces that run without a window: A* paths, a bounded queue and stack, scene
 * particles, map collision, the sprite list, Ftool helpers, BombData rules and pooled HUD icons.
 * The map tests build small maps with 56-pixel blocks through the map helper, which sets the
 * static MapMessage sizes first.
 */
package com.zenvidex.util;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Astar.FairyAstar;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.FairyMapManager;
import com.zenvidex.map.LayoutMap;
import com.zenvidex.map.LayoutMapData;
import com.zenvidex.map.LayoutMapSprite;
import com.zenvidex.map.MapMessage;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.scene.FairyScene;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.sprite.SpriteList;
import com.zenvidex.until.PickableHUD;
import org.junit.Test;

import java.lang.reflect.Field;

/** Job 21's engine calls that need no window, and the rules the jobs rest on. */
public class RulesTest {

	@Test
	public void job21_astarFindsAPathAroundAWall() {
		// Grids are indexed [y][x] with 1 walkable, while points are {x, y}.
		int[][] grid = new int[5][5];
		for (int[] row : grid)
			java.util.Arrays.fill(row, 1);
		for (int y = 0; y < 4; y++)
			grid[y][2] = 0;
		// With column 2 walled from rows 0 to 3, the path goes down 4, right 4 and up 4: 12 steps,
		// stored goal first with the start left out.
		int[][] path = FairyAstar.toAstar(grid, new int[] { 0, 0 }, new int[] { 4, 0 });
		assertArrayEquals("ends at the goal", new int[] { 4, 0 }, path[0]);
		assertArrayEquals("starts beside the start, down the open column", new int[] { 0, 1 }, path[11]);
		for (int i = 0; i < 12; i++) {
			assertEquals("walkable", 1, grid[path[i][1]][path[i][0]]);
			if (i > 0)
				assertEquals("one step", 1, Math.abs(path[i][0] - path[i - 1][0]) + Math.abs(path[i][1] - path[i - 1][1]));
		}
		grid[4][2] = 0;
		path = FairyAstar.toAstar(grid, new int[] { 0, 0 }, new int[] { 4, 0 });
		// Once the gap at row 4 is closed, the result is 100 zero pairs and holds nothing from the
		// last search.
		assertArrayEquals("walled off: no path, not the last one", new int[100][2], path);
		int[][] ring = { { 1, 1, 1 }, { 1, 0, 1 }, { 1, 1, 1 } };
		// Around the blocked centre, (2,2) to (0,0) takes 4 steps, so path[4] is the first zero
		// pair of padding.
		path = FairyAstar.toAstar(ring, new int[] { 2, 2 }, new int[] { 0, 0 });
		assertArrayEquals(new int[] { 0, 0 }, path[0]);
		assertEquals("fourth step is beside the start", 1, Math.abs(path[3][0] - 2) + Math.abs(path[3][1] - 2));
		assertArrayEquals(new int[] { 0, 0 }, path[4]);
		int[][] open = new int[5][5];
		for (int[] row : open)
			java.util.Arrays.fill(row, 1);
		open[1][3] = 0;
		// (3,1) is blocked, yet a 5-step route still exists, so path[4] is the first step next to
		// the start and path[5] is padding.
		path = FairyAstar.toAstar(open, new int[] { 3, 0 }, new int[] { 2, 4 });
		assertEquals("five steps, the shortest way", 1, Math.abs(path[4][0] - 3) + path[4][1]);
		assertArrayEquals(new int[] { 0, 0 }, path[5]);
		int[][] corridor = new int[1][150];
		java.util.Arrays.fill(corridor[0], 1);
		// A 149-step path fills an array of exactly 149, so the zero padding applies only to
		// shorter paths.
		path = FairyAstar.toAstar(corridor, new int[] { 0, 0 }, new int[] { 149, 0 });
		assertEquals(149, path.length);
		assertArrayEquals(new int[] { 1, 0 }, path[148]);
	}

	@Test
	public void job21_queueAndStack() {
		// The queue returns null when empty and hands items back first in, first out.
		ListQueue q = new ListQueue(3);
		assertNull(q.pop());
		q.push("a");
		q.push("b");
		assertEquals("a", q.pop());
		q.push("c");
		assertEquals("b", q.peek());
		assertEquals(2, q.getElementCount());
		// The stack holds two; pushing onto a full stack or popping an empty one throws.
		ListStack s = new ListStack(2);
		s.push("a");
		s.push("b");
		try {
			s.push("c");
			fail("full");
		} catch (RuntimeException e) {
		}
		assertEquals("b", s.pop());
		assertEquals("a", s.pop());
		try {
			s.pop();
			fail("empty");
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void job21_particlesMoveAndWrap() throws Exception {
		// The scene is built with 4 particles; reflection reads the first one's x and y.
		FairyScene scene = new FairyScene(new TextureRegion(), 4);
		Field f = FairyScene.class.getDeclaredField("particle");
		f.setAccessible(true);
		Object p = ((Object[]) f.get(scene))[0];
		Field x = p.getClass().getDeclaredField("x"), y = p.getClass().getDeclaredField("y");
		x.setAccessible(true);
		y.setAccessible(true);
		int x0 = x.getInt(p), y0 = y.getInt(p);
		scene.Logic();
		// Each Logic call moves a particle 1 right and 3 up; over 1000 steps it must stay within x
		// 801 and y from -3 to 480.
		assertEquals(x0 + 1, x.getInt(p));
		assertEquals(y0 - 3, y.getInt(p));
		for (int i = 0; i < 1000; i++) {
			scene.Logic();
			assertTrue(y.getInt(p) >= -3 && y.getInt(p) <= 480 && x.getInt(p) <= 801);
		}
	}

	static FairyMap map(int cols, int rows) {
		// These sizes are static and shared, so each map test sets them through this helper.
		MapMessage.MAPROW = cols;
		MapMessage.MAPLINE = rows;
		MapMessage.BlockWidth = 56;
		MapMessage.BlockHeight = 56;
		FairyMap map = new FairyMap(new FairyMapManager(new SpriteManager[] { null, null }));
		map.MapWidth = cols * 56;
		map.MapHeight = rows * 56;
		return map;
	}

	@Test
	public void job21_setCellEditsTheNamedCell() {
		FairyMap map = map(4, 3);
		LayoutMapSprite walls = new LayoutMapSprite(map, "walls");
		int[][][] cells = new int[3][4][2];
		for (int[][] row : cells)
			for (int[] c : row)
				c[0] = 1;
		walls.setMapArray(cells);
		walls.setDecorate(false);
		map.layout = new LayoutMap[] { walls };
		map.MapLayoutLength = 1;
		// Arguments are column then row: clearing (3,1) leaves (1,2) solid.
		map.setCell(3, 1, 0, 0);
		assertFalse(map.isCollidesMap(3, 1));
		assertTrue(map.isCollidesMap(1, 2));
		Enemy wide = new Enemy(null, map);
		// The box runs from x -70 to 30 and y 56 to 76, so it is checked from column 0 in row 1
		// and returns {row, column} = {1, 0}.
		wide.setColliSionArea(-80, -10, 100, 20);
		wide.Pos.set(10, 66);
		assertArrayEquals("a box past the left edge checks from column 0", new int[] { 1, 0 }, walls.collidesWith(wide));
	}

	@Test
	public void solidTilesCollideAtTheirCellOnAScrolledMap() {
		FairyMap map = map(6, 4);
		LayoutMapData tiles = new LayoutMapData(map, "tiles", null);
		int[][][] cells = new int[4][6][2];
		cells[1][3][0] = 1;
		tiles.setMapArrayData(cells);
		tiles.setDecorate(false);
		// The map is scrolled 2 columns and 1 row, yet the cell-placed hero must still hit the
		// tile at row 1, column 3.
		map.setPosition(-112, -56);
		Enemy hero = new Enemy(null, map);
		hero.setColliSionArea(-10, -10, 20, 20);
		hero.setCell(3, 1, 56, 56);
		assertArrayEquals(new int[] { 1, 3 }, tiles.collidesWith(hero));
		hero.setCell(2, 1, 56, 56);
		assertNull(tiles.collidesWith(hero));
		tiles.setDecorate(true);
		hero.setCell(3, 1, 56, 56);
		assertNull("decorative tiles never block", tiles.collidesWith(hero));
		tiles.setDecorate(false);
		// Sets column 0, row 1 to solid by value.
		tiles.setMapArray(0, 1, 1);
		hero.setColliSionArea(-80, -10, 100, 20);
		hero.Pos.set(10, 66);
		assertArrayEquals("set by value, found from column 0", new int[] { 1, 0 }, tiles.collidesWith(hero));
		// reduceMp subtracts the amount: 5 minus 2 leaves 3.
		hero.Mp = 5;
		hero.reduceMp(2);
		assertEquals(3, hero.Mp);
	}

	@Test
	public void swappingTheHeadWithTheNextKeepsEveryLink() {
		SpriteList list = new SpriteList();
		BlockSprite a = new BlockSprite(), b = new BlockSprite(), c = new BlockSprite();
		list.add(a);
		list.add(b);
		list.add(c);
		// Swapping the head must move start to b and relink all pre and next pointers into b, a,
		// c.
		list.swap(a, b);
		assertSame(b, list.start);
		assertNull(b.pre);
		assertSame(a, b.next);
		assertSame(b, a.pre);
		assertSame(c, a.next);
		assertSame(a, c.pre);
	}

	@Test
	public void pointToSegmentRandomBoundAndReplace() {
		// Point (0,1) lies 1 from the segment (-1,0) to (1,0), so the squared distance is 1.
		assertEquals(1, Ftool.pointToLineSq(0, 1, -1, 0, 1, 0), 1e-9);
		float most = 0;
		for (int i = 0; i < 100; i++)
			most = Math.max(most, Ftool.getRandomFloat(10));
		// The highest of 100 draws below 10 must come out above 1.
		assertTrue(most > 1 && most < 10);
		assertEquals("a+b+c", Ftool.replaceAll("a-b-c", "-", "+"));
	}

	@Test
	public void playMissionIsStoredAndKeptWithinTheReachedOnes() throws Exception {
		BombData data = new BombData();
		Field reach = BombData.class.getDeclaredField("reachMission");
		reach.setAccessible(true);
		// Sets the reached mission to 20 directly.
		reach.setInt(data, 20);
		// Class 1, mission 3 gives play mission 1*10+3 = 13; class 2, mission 5 would be 25, so it
		// is capped at 20.
		data.setPlayMission(1, 3);
		assertEquals(13, data.getPlayMission());
		assertArrayEquals(new int[] { 1, 3 }, data.getClassMission(13));
		data.setPlayMission(2, 5);
		assertEquals("not past the reached mission", 20, data.getPlayMission());
		// A new BombData starts with 500 gold.
		assertEquals(500, data.getGold());
		assertTrue(data.spendGold(200));
		assertEquals(300, data.getGold());
	}

	@Test
	public void aClearedHudIconFreesItsSlotAndPaysOnce() {
		int[] paid = new int[1];
		// Builds an icon with a pay callback and runs it once, clears it, then runs it again.
		PickableHUD icon = PickableHUD.newObject(null, 0, 0, 0, 10, 0, 0, () -> paid[0]++);
		icon.Logic();
		icon.clear();
		icon.Logic();
		assertEquals(1, paid[0]);
		// The cleared slot is handed out again on the next request.
		assertSame(icon, PickableHUD.newObject(null, 0, 0, 0, 10, 0, 0, null));
	}

	@Test
	public void starsOnlyRiseAndPropsRunOut() {
		BombData data = new BombData();
		// The 2 after the 3 does not lower the count, and the 9 also leaves it at 3.
		data.setMissionStar(4, 3);
		data.setMissionStar(4, 2);
		data.setMissionStar(4, 9);
		assertEquals(3, data.getMission(4));
		// With no props of type 6, using one fails; one added prop is used once and then gone.
		assertFalse(data.useProps(6));
		data.addProps(6);
		assertTrue(data.useProps(6));
		assertFalse(data.isHaveProps(6));
	}
}
