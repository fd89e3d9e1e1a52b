/*
 * Fills the stage with a fixed number of sprites that share one texture region. Each sprite starts
 * at a random stage position and drifts by the same step per update, wrapping around the stage
 * edges. Logic moves every particle and Paint draws each one where it is; the particle array is
 * the only state the two share.
 */
package com.zenvidex.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.util.Ftool;

public class FairyScene {
	/**
	 * Sized once in the constructor; a num of zero gives an empty scene in which Logic and Paint
	 * do nothing.
	 */
	private Particle[] particle;//粒子

	public FairyScene(TextureRegion texture, int num) {
		int width = texture.getRegionWidth();
		int height = texture.getRegionHeight();

		particle = new Particle[num];
		for (int i = 0; i < num; i++) {
			int x = Ftool.GetRandomInt(Const.StageWidth);
			int y = Ftool.GetRandomInt(Const.StageHeight);
			particle[i] = new Particle(texture, x, y, width, height, 0);
			// Every particle gets the same velocity, one unit toward larger x and three units
			// toward smaller y per logic call.
			particle[i].setSpeed(1,-3);
		}
	}

	public void Logic() {
		int plength = particle.length;
		for (int i = 0; i < plength; i++) {
			particle[i].logic();
		}
	}

	public void Paint(Graphics g) {
		int plength = particle.length;
		for (int i = 0; i < plength; i++) {
			particle[i].draw(g);
		}
	}

	/**
	 * 粒子
	 */
	class Particle {
		int x;
		int y;
		int width;
		int height;
		int speedx;
		int speedy;
		int rotate;
		float color;
		TextureRegion texture;

		/**
		 * 
		 * @param texture
		 * @param x
		 * @param y
		 * @param width
		 * @param height
		 * @param rotate 未使用
		 */
		public Particle(TextureRegion texture, int x, int y, int width,
				int height, int rotate) {
			this.texture = texture;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		/**
		 * 
		 * @param g
		 */
		public void draw(Graphics g) {
			// Drawn at full texture size and anchored at CENTER; rotate stays 0 unless setRotate
			// is called, because the constructor does not store its rotate argument.
			g.draw(texture, x, y, width, height, 0, 0, rotate, 1, 1, Graphics.CENTER);
		}

		/**
		 * 进行精灵逻辑
		 */
		public void logic() {
			// Wrapping is checked before the move, so a particle can sit up to one step past an
			// edge for a frame: y=1 becomes -2, and the next call resets it to StageHeight before
			// moving it to StageHeight-3.
			if (x < 0)
				x = Const.StageWidth;
			if (x > Const.StageWidth)
				x = 0;

			if (y < 0)
				y = Const.StageHeight;
			if (y > Const.StageHeight)
				y = 0;

			x += speedx;
			y += speedy;
		}

		/**
		 * 设置颜色
		 * 
		 * @param color
		 */
		public void setColor(float color) {
			this.color = color;
		}

		/**
		 * 设置旋转值
		 * 
		 * @param rotate
		 */
		public void setRotate(int rotate) {
			this.rotate = rotate;
		}

		/**
		 * 
		 * @param speedx
		 * @param speedy
		 */
		public void setSpeed(int speedx, int speedy) {
			this.speedx = speedx;
			this.speedy = speedy;
		}
	}
}
