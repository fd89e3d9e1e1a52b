/*
 * Singly linked LIFO stack: push prepends a new Node to header, pop and peek read header, and
 * elementCount counts nodes. push throws when elementCount equals size, and pop and peek throw
 * when the stack is empty.
 */
package com.zenvidex.util;

/**
 * 栈实现类
 */
public class ListStack{

    Node header=null;
    int elementCount=0;
    int size;
    public ListStack(int i){
        size=i;
    } 
    
    public ListStack(){
        
        // With size 0 the stack counts as full from the start, so every push throws until setSize
        // raises the limit.
        size=0;
    }
    
    
    
    public int getElementCount() {
        return elementCount;
    }

    public int getSize(){
        return size;
    }

    public boolean isEmpty(){
        return (elementCount==0);
    }

    public boolean isFull(){
        return (elementCount==size);
    }

    public void setSize(int i){
        size=i;
    }

    /**
     * Replaces the chain without changing elementCount, so the emptiness and fullness checks still
     * use the old count.
     */
    public void setHeader(Node newhead){
        header = newhead;
    }

    public Object pop(){
        if(isEmpty()) 
            throw new RuntimeException("Stack is empty");          
        Object e=header.getElement();
        header=header.getNext();
        elementCount--;
        return e;
    }

    public Object peek(){
        if(isEmpty()) 
            throw new RuntimeException("Stack is empty");
        return header.getElement();
    }

    public void push(Object e){
        if(isFull()) 
            throw new RuntimeException("Stack is Full");
        header=new Node(e,header);
        elementCount++;
    }
}
