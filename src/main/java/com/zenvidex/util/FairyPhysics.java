/*
 * One static formula: startspeed plus half of a times the squared reciprocal of time.
 */
package com.zenvidex.util;

public class FairyPhysics {
	public static double acceleration(float startspeed, float a ,int time) {
		return startspeed + 0.5 * a * Math.pow((1.0 / time), 2);
	}

}
