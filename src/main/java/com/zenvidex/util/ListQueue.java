/*
 * Singly linked FIFO queue: push appends at tailer, pop and peek read header, and elementCount
 * tracks the length. size is reported by getSize and isFull, but push does not consult it.
 */
package com.zenvidex.util;

public class ListQueue{

    Node header=null;
    Node tailer;
    int elementCount=0;
    int size;
    
    public ListQueue(int i){
        size=i;
    } 
    
    public ListQueue(){
        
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
        // With the no-argument constructor size is 0, so an empty queue reports full.
        return (elementCount==size);
    }

    public void setSize(int i){
        size=i;
    }

    public void setHeader(Node newhead){
        header = newhead;
    }

    public Object pop(){
        Object e;
        if(isEmpty()) 
            e=null;
        else{
            e=header.getElement();
            // Popping the last element leaves header as whatever getNext returns. When that is
            // null, the next push takes the header==null branch and resets tailer.
            header=header.getNext();   
            elementCount--;

        }
        return e;
    }

    public Object peek(){
        Object e;
        if(isEmpty()) 
            e=null;
        else{
            e=header.getElement();

        }
        return e;
    }

    public void push(Object e){
            // When header is null, tailer is reset here, so a stale tailer from an emptied queue
            // is never extended.
            if(header==null)
            {
                header=new Node(e,null);
                tailer=header;
            }
            else
            {
                Node newnode=new Node(e);
                tailer.setNext(newnode);
                tailer=newnode;
            	
            }
            elementCount++;
    }
    
}
