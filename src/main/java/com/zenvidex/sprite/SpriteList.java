/*
 * A doubly linked list threaded through the sprites' own pre and next fields, with start as the
 * head and size as a running count. add walks to the tail on each call, remove relinks the
 * neighbours, and swap exchanges adjacent sprites in place. The links live in the sprite itself,
 * so adding a sprite to a second list rewrites its links.
 */
package com.zenvidex.sprite;

public class SpriteList {
	// 精灵数目
	public int size = 0;
	// 链头
	public BlockSprite start;

	public SpriteList() {
	}

	public SpriteList(BlockSprite spr) {
		start = spr;
		size++;
	}

	/**
	 * 寻找到链表的最尾端
	 * @return 链表中最后一个精灵对象
	 */
	private BlockSprite getTail() {
		// Needs a non-null start; add calls it only when the list is not empty.
		BlockSprite temp = start;
		if (temp.next == null) {
			return temp;
		}
		while (temp.next != null)
			temp = temp.next;
		return temp;
	}

	/**
	 * 增加一个精灵对象
	 * @param spr 要增加的精灵对象
	 */
	public void add(BlockSprite spr) {
		if (start == null)
			start = spr;
		else {
			BlockSprite tail = getTail();
			tail.next = spr;
			spr.pre = tail;
		}
		size++;
	}

	/**
	 * 移除精灵对象
	 * @param spr 要被移除的精灵对象
	 */
	public void remove(BlockSprite spr) {
		if (spr == null || start == null)
			return;
		// The head is matched with equals; any other sprite is unlinked through its own links,
		// without searching the list.
		if (start.equals(spr)) {
			start = start.next;
			if (start != null) {
				start.pre = null;
			}
			size--;
		} else {
			boolean done = true;
			if (spr.pre != null) {
				spr.pre.next = spr.next;
				done = false;
			}
			if (spr.next != null) {
				spr.next.pre = spr.pre;
				done = false;
			}
			//当前spr已经不被任何对象引用 必定会被GC清除
			if (!done)
				size--;
		}
	}

	/**
	 * 移除链表中所有精灵对象
	 */
	public void removeAll() {
		if (size == 0 || start == null)
			return;
		BlockSprite tmp = start;
		// Every node's links are cleared, so each sprite can be added to a list again without
		// bringing old neighbours along.
		while (tmp != null) {
			BlockSprite next = tmp.next; //保存记录
			tmp.pre = null;
			tmp.next = null;
			tmp = next;
		}
		start.pre = null;
		start.next = null;
		start = null;
		size = 0;
	}

	/**
	 * 交换两个精灵对象
	 * @param one 交换源
	 * @param two 被交换对象, the sprite right after one
	 */
	public void swap(BlockSprite one, BlockSprite two) {
		// Turns ..., one, two, ... into ..., two, one, ...; one's predecessor is saved first, and
		// when one was the head, two becomes start.
		BlockSprite tmp = one.pre;
		one.next = two.next;
		if (two.next != null)
			two.next.pre = one;
		two.next = one;
		one.pre = two;
		two.pre = tmp;
		if (tmp != null)
			tmp.next = two;
		else
			start = two;
	}
}
