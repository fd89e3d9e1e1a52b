/*
 * Singly linked node holding one element and the next node; a null next ends the chain, and only
 * the link can be changed.
 */
package com.zenvidex.util;

/** One link of ListQueue and ListStack. */
public class Node {
	private Object element;
	private Node next;

	public Node(Object element) {
		this(element, null);
	}

	public Node(Object element, Node next) {
		this.element = element;
		this.next = next;
	}

	public Object getElement() {
		return element;
	}

	public Node getNext() {
		return next;
	}

	public void setNext(Node next) {
		this.next = next;
	}
}
