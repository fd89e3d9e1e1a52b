/*
 * A libGDX Rectangle that caches its integer centre whenever set runs, and adds right and bottom
 * edges plus an integer overlap test. The centre fields are written only by set. The four-float
 * constructor goes through set, while the no-argument one leaves both centre fields at zero.
 */
package com.zenvidex.util;

import com.badlogic.gdx.math.Rectangle;

public class FRect extends Rectangle{
	private static final long serialVersionUID = 1L;
	/**
	 * Truncated centre coordinates. They go stale if x, y, width or height are changed without
	 * calling set.
	 */
	private int CentleX,CentleY;

	public FRect(float x,float y,float width,float height)
	{
		super();
		this.set(x,y,width, height);
	}
	
	public FRect()
	{
		super();
	}
	
	public int CentleX()
	{
		return CentleX;
	}
	
	public int CentleY()
	{
		return CentleY;
	}
	
	public float bottom()
	{
		return (this.y + this.height);
	}	
	
	/**
	 * Truncates every coordinate to int, then checks each far edge against the other rectangle's
	 * near edge, so touching edges don't count. Example: this at 0,0 size 10x10 and r at 10,0 size
	 * 5x5 give tw=10, which is not greater than rx=10, so the result is false.
	 */
	public boolean intersects(Rectangle r)
	{
		   int tw = (int) this.width;
		   int th = (int) this.height;
		   int rw = (int) r.width;
		   int rh = (int) r.height;
		   if (rw <= 0 || rh <= 0 || tw <= 0 || th <= 0) {
 	            return false;
 	        }
 	        int tx = (int)this.x;
 	        int ty = (int)this.y;
 	        int rx = (int)r.x;
 	        int ry = (int)r.y;
 	        rw += rx;
 	        rh += ry;
 	        tw += tx;
 	        th += ty;
 	        //      overflow || intersect
 	        return ((rw < rx || rw > tx) &&
 	                (rh < ry || rh > ty) &&
 	                (tw < tx || tw > rx) &&
 	                (th < ty || th > ry));
	}
	
	public float right()
	{
		return  (this.x + this.width);
	}


	@Override
	public Rectangle set(float x, float y, float width, float height) {
		super.set(x, y, width, height);
		// Example: x=3 and width=5 give (int)5.5, so the cached centre x is 5.
		this.CentleX = (int)(x+width/2) ;
		this.CentleY = (int)(y+height/2);
		return this;
	}
	
	

}
