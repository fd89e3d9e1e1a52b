/*
 * Grid search node whose F = G + H ranks it in the open list; each step from the parent adds 10 to
 * G.
 */
package com.zenvidex.Astar;

public class FairyNode
{
	public int G;// 实际代价
	public int H;// 启发函数
	public int F;// 总代价

	public int x;
	public int y;// 位置坐标

	public FairyNode fatherNode;// 父节点
	
	public FairyNode(int y, int x, FairyNode father)
	{
		this.fatherNode = father;
		this.x = x;
		this.y = y;
		H = getABS(10 * (FairyAstar.end_X - x + FairyAstar.end_Y - y));
		if (father == null)
		{
			G = 0;
		} else
		{
			G = father.G + 10;
		}
		F = H + G;
	}

	public static int getABS(int num)
	{
		// Branch-free absolute value: for negative num, num >> 31 is -1, so (num - 1) ^ -1 gives
		// -num, e.g. -7 becomes 7.
		return (num + (num >> 31)) ^ (num >> 31);
	}

}
