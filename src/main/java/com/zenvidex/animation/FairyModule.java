/*
 * Represents one rectangle cut from a texture. read takes four shorts as the source x, y, width
 * and height and builds a TextureRegion from them on the texture the caller supplies. paint then
 * draws that region either plainly at integer coordinates or through draw2 with a size, a pivot
 * and an angle.
 */
package com.zenvidex.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.assets.Image;

import java.io.DataInputStream;
import java.io.IOException;

public class FairyModule {

	/**
	 * x and y are the region's position inside the texture, not a screen position.
	 */
	public int x ;
	public int y ;
	public int width ;
	public int height ;
	
	public TextureRegion region;
	
	public FairyModule(){
		
	}
	private void setRegion(int sx, int sy, int w, int h, Texture texture){
		region = Image.CreateTextureRegion(texture, sx, sy, w, h);
	}
	
	public void paint(Graphics g, float x, float y, float width, float height, float rx, float ry, float angle){
		// Half the size goes into the third and fourth draw2 arguments, while rx and ry carry the
		// scaled pivot computed by FairyFrame.
		g.draw2(region, x , y ,  width /2, height/2, width, height, rx, ry, angle, 18);
	}
	
	public void paint(Graphics g, int ox, int oy){
		g.draw(region, ox, oy);
	}
	
	public void read(DataInputStream in, Texture texture){
		try {
			x = in.readShort();
            y = in.readShort();
            width = in.readShort();
            height = in.readShort();
            // The region is built only after all four values are read.
            setRegion(x, y, width, height, texture);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	  

}
