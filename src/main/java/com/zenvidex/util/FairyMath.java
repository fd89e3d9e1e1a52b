/*
 * Stateless 2D helpers: a degree angle between points, a radian heading, Euclidean distance, a
 * velocity vector of chosen length, and the coefficients of a parabola through three points of a
 * box.
 */
package com.zenvidex.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class FairyMath {
	public static float getAngle(float x1, float y1, float x2, float y2) {
		// The quarter-turn shift plus modulo keeps results in [0, 360). Example: point 2 straight
		// along +x gives 270; straight along +y gives 270+90=360, which becomes 0.
		return (float) ((270 + 180 * Math.atan2(y2 - y1, x2 - x1) / Math.PI) % 360) ; 
	}
	
	public static float getAngle(float x1, float y1, float x2, float y2,int v) {
		Vector2 vSpeed = new Vector2();
		// The vector points from point 2 toward point 1 and the angle is in radians. Coincident
		// points make s zero, so both components become NaN.
		double s = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		vSpeed.x = (float) ((x1 - x2) * v / s);
		vSpeed.y = (float) ((y1 - y2) * v / s);
		return  MathUtils.atan2(vSpeed.y,vSpeed.x);
	}	

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Gives a vector of length v from point 2 toward point 1; coincident points give NaN
	 * components.
	 */
	public static Vector2 getSpeed(float x1, float y1, float x2, float y2,
			float v) {
		Vector2 vSpeed = new Vector2();
		double s = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		vSpeed.x = (float) ((x1 - x2) / s) * v;
		vSpeed.y = (float) ((y1 - y2) / s) * v;
		return vSpeed;
	}

	/**
	 * Coefficients of y = parm[0]x² + parm[1]x + parm[2] through (x, y), (x + width/2, y - height)
	 * and (x + width, y), so the curve peaks height units above the ends.
	 */
	public static float[] parseCurve(int x, int y, int width, int height) {
		float[] parm = new float[3];
		int xm = x + width / 2;
		int ym = y - height;
		int xn = x + width;
		int yn = y;
		parm[1] = ((y - yn) * (x * x - xm * xm) - (y - ym) * (x * x - xn * xn))
				/ ((x - xn) * (x * x - xm * xm) - (x - xm) * (x * x - xn * xn));
		parm[0] = (y - ym - parm[1] * (x - xm))
				/ ((x * x) - (xm * xm));
		parm[2] = y - (parm[0] * x * x) - (parm[1] * x);

		return parm;
	}

}
