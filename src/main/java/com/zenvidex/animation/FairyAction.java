/*
 * Holds one animation sequence as a list of (frame id, duration) pairs that index a frame array
 * shared with the other actions, together with an offset, scale and rotation applied to the whole
 * sequence, all filled from a binary stream by read.
 */
package com.zenvidex.animation;

import java.io.DataInputStream;

public class FairyAction {
	public short FrameSize;
	public float ScaleY;
	public float ScaleX;
	public int rotate;
	public short   offsetx;
	public short   offsety;
	public short[][] framedata;// 帧id、帧时间
	//动画帧
	public FairyFrame[] fFrame;
	public FairyAction(FairyFrame[] frames){
		fFrame = frames;
	}
	
	/**
	 * Maps a position in the sequence to its frame through framedata[i][0], so i runs from 0 to
	 * getFrameCount()-1. getFrameId instead takes a frame id directly.
	 */
	public FairyFrame getFrame(int i){
		return fFrame[framedata[i][0]];
	}
	
	public int getFrameCount(){
		return framedata.length;
	}
	public FairyFrame getFrameId(int frameindex){
		return fFrame[frameindex];
	}
	public void read(DataInputStream in){
    	try {
    		// A leading UTF string is read and discarded; it still has to be consumed so the
    		// fields after it line up.
    		in.readUTF();
			offsetx = in.readShort();
	        offsety = in.readShort();
	        ScaleX = in.readFloat();
	        ScaleY = in.readFloat();
	        // The stored angle is negated on read, so drawing uses the opposite sign to the file.
	        rotate = -in.readInt();
	        
	        FrameSize = in.readShort();//帧数
	        framedata = new short[FrameSize][2];
	        for(int i = 0; i < FrameSize; i++){
	            framedata[i][0] = in.readShort();//帧id
	            framedata[i][1] = in.readShort();//帧时间
	         }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
