package com.zenvidex.Astar;

import java.util.Vector;

/**
 * All search state is static, so only one search can run at a time.
 */
public class FairyAstar
{
	private static Vector<FairyNode> open = new Vector<FairyNode>();// open表
	private static Vector<FairyNode> close = new Vector<FairyNode>();// close表
	static int end_Y = 7;// 终点坐标
	static int end_X = 7;
	static int start_Y = 6;// 起点坐标
	static int start_X = 1;

	/**
	 * Fix_X[i] and Fix_Y[i] pair up into four straight steps (up, down, left, right); there are no
	 * diagonal moves.
	 */
	private static int Fix_X[] = { 0, 0, -1, 1 };// 固定的移动位置
	private static int Fix_Y[] = { -1, 1, 0, 0 };

	/**
	 * Each row holds one path cell as {x, y}: 100 rows, or as many as a longer path has.
	 */
	private static int path[][] = new int[100][2];

	/** 对open表进行搜索,查找F值最小的顶点 */
	private static FairyNode FindmixNode()
	{
		int node = 0;
		int mix = 0;
		int num = open.size();
		if (num > 0)
		{
			mix = open.get(0).F;// 第一个值为最小
		}
		// Only a strictly smaller F replaces the current best, so on a tie the earliest node in
		// open wins.
		for (int i = 1; i < num; i++)
		{
			try
			{
				int totalCost = open.get(i).F;
				if (totalCost < mix)
				{
					mix = totalCost;
					node = i;
				}
			} catch (Exception e)
			{

			}
		}
		// The chosen node moves from open to close, so it is never expanded again.
		FairyNode out = open.get(node);
		open.remove(out);
		close.add(out);

		return out;
	}

	/** 对当前结点的可行方向进行扩充 */
	private static void FindnewNode(FairyNode node, int map[][])
	{
		for (int i = 0; i < 4; i++)
		{
			int x = node.x + Fix_X[i];
			int y = node.y + Fix_Y[i];
			// Cells off the grid are skipped; the map is indexed map[y][x] and its width is taken
			// from row 0.
			if ((x < 0) || (y < 0) || y >= map.length || x >= map[0].length)
			{
				continue;
			}
			// A 0 cell is blocked and any other value is walkable.
			if (map[y][x] == 0 || isCloseExist(y, x))
			{
				continue;// 当前结点不可行，看下一个结点
			}
			int position = isOpenExist(y, x);
			if (position != -1)
			{
				try
				{
					// 当前方向的F*值已经在open表中，比较G*值，保留小的G*值
					FairyNode temp = new FairyNode(y, x, node);// 临时结点
					FairyNode newnode = open.get(position);// 在open中的结点
					// When the new route to a cell already in open is cheaper, its G, F, H and
					// parent are replaced.
					if (newnode.G > temp.G)
					{
						newnode.G = temp.G;
						newnode.F = temp.F;
						newnode.H = temp.H;
						newnode.fatherNode = temp.fatherNode;
					}
					continue;
				} catch (Exception e)
				{
				}
			}
			open.add(new FairyNode(y, x, node));
		}

	}

	private static boolean isCloseExist(int y, int x)
	{
		int count = close.size();
		if (count != 0)
		{
			for (int i = 0; i < count; i++)
			{
				FairyNode temp = close.get(i);
				if (temp.x == x && temp.y == y)
				{
					return true;
				}
			}
			return false;
		} else
		{
			return false;
		}
	}

	private static int isOpenExist(int y, int x)
	{
		// 查找当前点是否在open表中存在
		int count = open.size();
		if (count != 0)
		{
			for (int i = 0; i < count; i++)
			{
				try
				{
					FairyNode temp = open.get(i);
					if (temp.x == x && temp.y == y)
					{
						return i;
					}
				} catch (Exception e)
				{
				}
			}
		}
		return -1;
	}

	public static int[][] toAstar(int[][] map, int[] start, int[] end)
	{
		// start and end are {x, y}, while FairyNode takes (y, x); the end must be set before any
		// node is built, since H reads it.
		start_X = start[0];
		start_Y = start[1];
		end_X = end[0];
		end_Y = end[1];
		open.clear();
		close.clear();
		path = new int[100][2];
		open.add(new FairyNode(start_Y, start_X, null));
		while (!open.isEmpty())
		{
			FairyNode temp = FindmixNode();
			if (temp.x == end_X && temp.y == end_Y)
			{
				// 找到终点，返回路径
				int i = 0;
				// G is 10 a step, so a path longer than 100 cells gets an array of its own length.
				if (temp.G / 10 > path.length)
					path = new int[temp.G / 10][2];
				// This walks back from the end cell, so path[0] is the end and the list runs
				// backwards; the start node has no father and is not stored.
				while (temp.fatherNode != null)
				{
					path[i][0] = temp.x;
					path[i][1] = temp.y;
					temp = temp.fatherNode;
					i++;
				}
				break;
			}
			FindnewNode(temp, map);
		}
		// If the end is unreachable, the loop stops when open empties and path is returned all
		// zeros.
		return path;
	}
}
