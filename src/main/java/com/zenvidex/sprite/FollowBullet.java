/*
 * A homing bullet sprite that keeps a heading angle in degrees and turns it toward a target in
 * fixed steps. follow2 updates angle and writes a velocity of length LineSpeed into speed.
 * calcSpeed is a separate helper that returns a velocity toward a target without touching any
 * state.
 */
package com.zenvidex.sprite;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

public class FollowBullet extends BlockSprite {
	public Vector2 speed;
	public float LineSpeed = 10;
	public double angle = 0.0;
	public int angleStep = 15;//追踪角度精度
	public int angleRotateStep = 15;//单次调整的角度

	public FollowBullet(FairyPlayer player, FairyMap map) {
		super(player,map);
		speed = new Vector2();
	}

	public float[] calcSpeed(float x, float y, float targetX, float targetY, float speed) {
		float[] res = new float[2];
		float vx = targetX - x;
		float vy = targetY - y;
		// Dividing by the Manhattan distance makes |x|+|y| of the result equal speed: offset (3,
		// 4) with speed 7 gives (3, 4); a target at the start point makes d zero and both results
		// NaN.
		float d = Math.abs(vx) + Math.abs(vy);
		res[0] = vx / d * speed;
		res[1] = vy / d * speed;
		return res;
	}

	public boolean follow2(float x, float y, float targetX, float targetY, boolean snap) {
		// atan2 gives -180 to 180 degrees, so after adding 270 the modulo leaves targetAngle in
		// [0, 360).
		double dis = 270 + Math.atan2(targetY - y, targetX - x) * 180 / Math.PI;
		double targetAngle = dis % 360;
		// Snapping sets the heading at once but still returns false; true comes only when a
		// stepped turn lands within angleStep.
		if (snap) {
			angle = targetAngle;
		} else    //不是直接吸附的处理
		{
			//如果精确度足够则直接吸附
			if (Math.abs(targetAngle - angle) < angleStep) {
				angle = targetAngle;
				double targetAngle2 = 90 - angle;
				{
					speed.x = (float) (LineSpeed * Math.cos(0.0174533f * targetAngle2));
					speed.y = -(float) (LineSpeed * Math.sin(0.0174533f * targetAngle2));
				}
				return true;
			} else {
				// Under 180 degrees apart, turn straight toward the target; otherwise turn the
				// other way across 0/360: from 350 toward 10, angle becomes 365, normalized to 5,
				// and the next call snaps.
				if (Math.abs(angle - targetAngle) < 180) {
					angle += (angle > targetAngle) ? -angleRotateStep : angleRotateStep;
				} else {
					angle -= (angle > targetAngle) ? -angleRotateStep : angleRotateStep;
				}
				angle = (360 + angle) % 360;
			}
		}
		double targetAngle2 = 90 - angle;
		// 0.0174533 converts degrees to radians.
		speed.x = (float) (LineSpeed * Math.cos(0.0174533f * targetAngle2));
		speed.y = -(float) (LineSpeed * Math.sin(0.0174533f * targetAngle2));
		return false;
	}

	public void logic() {

	}

	public void paint(Graphics g, float camelX, float camelY) {

	}
}
