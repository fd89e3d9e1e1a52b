/*
 * Wraps libGDX's SpriteBatch so callers can place things in a top-left coordinate system: each
 * draw converts y with Const.StageHeight minus height minus y before handing off to the batch,
 * whose origin is bottom-left. Alignment bit flags shift the drawing corner before that flip.
 * Shape drawing goes through a ShapeRenderer that borrows the stage camera's matrix. Scissor
 * clipping and text drawing go through a static FairyFont shared by every instance. Every shape
 * and clip method ends the batch and begins it again, so it may only be called between begin() and
 * end().
 */
package com.zenvidex.Graphics;

import com.badlogic.font.BitmapFont;
import com.badlogic.font.FairyFont;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zenvidex.Const.Const;
import com.zenvidex.stage.FairyStage;

public class Graphics extends SpriteBatch {

	/**
	 * Only used for its camera, whose combined matrix gives every shape the same projection as the
	 * sprites.
	 */
	FairyStage stage;
	/**
	 * Static, so setFont on any instance changes the font for all of them. It stays null until
	 * setFont is called, so every text method needs setFont first.
	 */
	private static FairyFont font;
	private ShapeRenderer shapeRenderer;

	/**
	 * 块对齐方式 左
	 */
	public static final int LEFT = 1;

	/**
	 * 块对齐方式 水平中间
	 */
	public static final int HCENTER = 2;

	/**
	 * 块对齐方式 右
	 */
	public static final int RIGHT = 4;

	/**
	 * 块对齐方式 上
	 */
	public static final int TOP = 8;

	/**
	 * 块对齐方式 垂直中间
	 */
	public static final int VCENTER = 16;

	/**
	 * 块对齐方式 中间
	 */
	public static final int CENTER = HCENTER | VCENTER;

	/**
	 * 块对齐方式 下
	 */
	public static final int BOTTOM = 32;

	/**
	 * 自动换行并显示对齐字符串
	 * 
	 * @param s
	 *            字符串
	 * @param x
	 *            绘制位置 x 坐标
	 * @param y
	 *            绘制位置 y 坐标
	 * @param width
	 *            最大的显示宽度，超过该宽度则换行
	 * @param anchor
	 *            显示方式(必须是字符属性值)
	 */
	public void DrawMultString(String s, int x, int y, int width,
			BitmapFont.HAlignment anchor, int fontIndex) {
		// Each text method calls checkFontString with the same string and font index before the
		// matching draw call on the font.
		font.checkFontString(s, fontIndex);
		font.drawMultString(this, s, x, y, width, anchor, fontIndex);
	}

	@Override
	public void draw(Texture texture, float x, float y) {
		// Flips y so that y is the image's top edge measured down from the stage top; with a
		// StageHeight of 480, a 64-high texture at y 10 lands at batch y 406.
		float h = texture.getHeight();
		super.draw(texture, x, Const.StageHeight - h - y);
	}

	@Override
	public void draw(Texture texture, float x, float y, float width,
			float height) {
		super.draw(texture, x, Const.StageHeight - height - y, width, height);
	}

	/**
	 * 绘制一个图片
	 * 
	 * @param texture
	 * @param x
	 *            绘制坐标
	 * @param y
	 *            绘制坐标
	 * @param style
	 *            绘制位置方式 中心|右||底
	 */
	public void draw(Texture texture, float x, float y, int style) {

		int w = texture.getWidth();
		int h = texture.getHeight();

		// HCENTER is tested before RIGHT, so when both are set only centring applies; the same
		// holds for VCENTER over BOTTOM.
		if ((style & HCENTER) != 0) {
			// Integer division, so an odd width of 33 shifts x by 16, not 16.5.
			x -= w / 2;
		} else if ((style & RIGHT) != 0) {
			x -= w;
		}

		if ((style & VCENTER) != 0) {
			y -= h / 2;
		} else if ((style & BOTTOM) != 0) {
			y -= h;
		}

		// The shifted corner goes through the flipping overload above, so the alignment works in
		// top-down coordinates.
		draw(texture, x, y);
	}

	@Override
	public void draw(TextureRegion region, float x, float y) {
		float h = region.getRegionHeight();
		super.draw(region, x, Const.StageHeight - h - y);
	}

	/**
	 * 对所有图片的绘制再次尽兴封装，最详尽的一次封装
	 * 
	 * @param region
	 * @param x
	 *            绘制坐标x
	 * @param y
	 *            绘制坐标y
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @param originX
	 *            旋转中心x
	 * @param originY
	 *            旋转中心y
	 * @param rotation
	 *            旋转
	 * @param scaleX
	 *            缩放x
	 * @param scaleY
	 *            缩放y
	 */
	public void draw(TextureRegion region, float x, float y, float width,
			float height, float originX, float originY, float rotation,
			float scaleX, float scaleY, int position) {

		// Float division here, so unlike the int overloads no rounding happens.
		if ((position & HCENTER) != 0) {
			x -= width / 2;
		} else if ((position & RIGHT) != 0) {
			x -= width;
		}

		if ((position & VCENTER) != 0) {
			y -= height / 2;
		} else if ((position & BOTTOM) != 0) {
			y -= height;
		}

		// The origin, scale and rotation are applied after the alignment shift and are taken
		// relative to the shifted corner.
		super.draw(region, x, Const.StageHeight - height - y, originX, originY,
				width, height, scaleX, scaleY, rotation);
	}

	/**
	 * 绘制一个图片
	 * 
	 * @param region
	 * @param x
	 *            绘制坐标
	 * @param y
	 *            绘制坐标
	 * @param style
	 *            绘制位置方式 中心|右||底
	 */
	public void draw(TextureRegion region, float x, float y, int style) {

		int w = region.getRegionWidth();
		int h = region.getRegionHeight();

		if ((style & HCENTER) != 0) {
			x -= w / 2;
		} else if ((style & RIGHT) != 0) {
			x -= w;
		}

		if ((style & VCENTER) != 0) {
			y -= h / 2;
		} else if ((style & BOTTOM) != 0) {
			y -= h;
		}

		draw(region, x, y);
	}

	/**
	 * 按对齐方式绘制区域图片，参数顺序与 SpriteBatch 相同
	 */
	public void draw2(TextureRegion region, float x, float y, float originX,
			float originY, float width, float height, float scaleX,
			float scaleY, float rotation, int position) {

		if ((position & HCENTER) != 0) {
			x -= width / 2;
		} else if ((position & RIGHT) != 0) {
			x -= width;
		}

		if ((position & VCENTER) != 0) {
			y -= height / 2;
		} else if ((position & BOTTOM) != 0) {
			y -= height;
		}

		// Same alignment and flip as the draw overload with position; only the parameter order
		// differs.
		super.draw(region, x, Const.StageHeight - height - y, originX, originY,
				width, height, scaleX, scaleY, rotation);
	}

	/**
	 * x is used as the circle's centre, while y is treated as its top, because the centre is
	 * placed radius below y.
	 */
	public void drawCircle(float x, float y, float radius, int segments) {
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.identity();
		// Ending the batch flushes the sprites queued so far, so the shape draws over them in call
		// order.
		super.end();
		// Blending is enabled so that a colour alpha below 1 set through setColorRender shows
		// through.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.circle(x, Const.StageHeight - radius - y, radius,
				segments);// TODO 圆点的位置应该计算
		shapeRenderer.end();
		// Restarting the batch lets sprite drawing carry on after the shape without the caller
		// noticing.
		super.begin();
	}

	public void drawColorText(Graphics g, String str, float x, float y,
			int align, int backColor, int frontColor, int fontIndex,
			float outline) {
		font.checkFontString(str, fontIndex);
		font.drawColorText(g, str, x, y, align, backColor, frontColor,
				fontIndex, outline);
	}

	/**
	 * 绘制一条线
	 */
	public void drawLine(float x, float y, float x1, float y1) {
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.identity();
		super.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		// A line has no height, so each endpoint's y is simply subtracted from StageHeight.
		shapeRenderer.line(x, Const.StageHeight - y, x1, Const.StageHeight - y1);
		shapeRenderer.end();
		super.begin();
	}

	public void drawRect(float x, float y, float width, float height) {
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.identity();
		super.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		// y is the rectangle's top edge, so its bottom in batch coordinates is StageHeight minus y
		// minus height.
		shapeRenderer.rect(x, Const.StageHeight - y - height, width, height);
		shapeRenderer.end();
		super.begin();
	}

	public void drawString(Graphics g, String str, float x, float y,
			float letterSpace, int fontIndex) {
		font.checkFontString(str, fontIndex);
		font.drawString(g, str, x, y, letterSpace, fontIndex);
	}

	public void drawString(Graphics g, String str, float x, float y,
			float letterSpace, int fontIndex, int align) {
		font.checkFontString(str, fontIndex);
		font.drawString(g, str, x, y, letterSpace, fontIndex, align);
	}

	/**
	 * 字符颜色，输入颜色值 使用的字库具备一种字色，一种边框颜色，一种阴影
	 */
	public void drawString(Graphics g, String str, float x, float y,
			float letterSpace, int fontIndex, int align, int frontColor,
			int backColor, int shadowOff) {
		font.checkFontString(str, fontIndex);
		font.drawString(g, str, x, y, letterSpace, fontIndex, align, frontColor,
				backColor, shadowOff);

	}

	public void drawString(Graphics g, String str, float x, float y,
			int align, int backColor, int frontColor, int fontIndex, int outline) {
		font.checkFontString(str, fontIndex);
		font.drawColorText(g, str, x, y, align, backColor, frontColor,
				fontIndex, outline);
	}

	/**
	 * 普通绘制
	 */
	public void drawString(String str, float x, float y, int fontIndex, int align) {
		font.checkFontString(str, fontIndex);
		font.drawString(this, str, x, y, fontIndex, align);
	}

	/**
	 * 自动换行字符串并显示对齐
	 */
	public void drawWrapString(String s, int x, int y, int width,
			BitmapFont.HAlignment anchor, int fontIndex) {
		font.checkFontString(s, fontIndex);
		font.drawWrapString(this, s, x, y, width, anchor, fontIndex);
	}

	/**
	 * 结束剪切(结束的时候最后调用)
	 */
	public void endClip() {
		// The flush before disabling makes sure sprites queued under the clip are still cut by it;
		// setClip must come before this call.
		super.end();
		// 关闭剪切
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		super.begin();
	}

	public void fillCircle(float x, float y, float radius, int segments) {
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.identity();
		super.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.circle(x, Const.StageHeight - radius - y, radius,
				segments);// TODO 圆点的位置应该计算
		shapeRenderer.end();
		super.begin();

	}

	/**
	 * 填充一个矩形
	 */
	public void fillRect(float x, float y, float width, float height) {
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.identity();
		super.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.rect(x, Const.StageHeight - y - height, width, height);
		shapeRenderer.end();
		super.begin();
	}

	/**
	 * 获取当前画笔的透明度
	 */
	public float getAlpha() {
		return super.getColor().a;
	}

	public FairyFont getFont() {
		return font;
	}

	public void setAlpha(float alpha) {
		// Keeps the current tint's red, green and blue and replaces only alpha.
		super.setColor(getColor().r, getColor().g, getColor().b, alpha);
	}

	/**
	 * 剪切矩形区域
	 */
	public void setClip(float x, float y, float width, float height) {
		// The flush keeps sprites queued before the clip from being cut by it.
		super.end();

		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);

		// Stage units are scaled to screen pixels; the scissor y is then flipped with
		// Const.ScreenHeight, since glScissor counts from the bottom-left of the screen.
		int x1 = (int) (Const.ScreenZoomW * x);
		int y1 = (int) (Const.ScreenZoomH * y);
		int w1 = (int) (Const.ScreenZoomW * width);
		int h1 = (int) (Const.ScreenZoomH * height);

		// 启用剪切
		Gdx.gl.glScissor(x1, Const.ScreenHeight - h1 - y1, w1, h1);

		super.begin();
	}

	public void setColor(int color) {
		// Unpacks ARGB from the top byte down; 0x80FF0000 gives alpha 128/255 ≈ 0.50, red 1, green
		// 0, blue 0.
		float alpha = (color >>> 24 & 0xff) / 255f;
		float r = (color >>> 16 & 0xff) / 255f;
		float g = (color >>> 8 & 0xff) / 255f;
		float b = (color & 0xff) / 255f;
		super.setColor(r, g, b, alpha);
	}

	public void setColorRender(float r, float g, float b, float alpha) {
		shapeRenderer.setColor(r, g, b, alpha);
	}

	/**
	 * Same ARGB decoding as setColor, but it sets the colour used by the shape methods, not the
	 * sprite tint.
	 */
	public void setColorRender(int color) {
		float alpha = (color >>> 24 & 0xff) / 255f;
		float r = (color >>> 16 & 0xff) / 255f;
		float g = (color >>> 8 & 0xff) / 255f;
		float b = (color & 0xff) / 255f;
		shapeRenderer.setColor(r, g, b, alpha);
	}

	public void setFont(FairyFont font) {
		Graphics.font = font;
	}

	public void setFontColor(int index, float r, float g, float b, float alpha) {
		font.setColor(index, r, g, b, alpha);
	}

	public void setFontSize(int size, int fontIndex) {
		font.setFontSize(size, fontIndex);
	}

	/**
	 * Only the ShapeRenderer is created here; the font must be set separately with setFont.
	 */
	public Graphics(FairyStage stage) {
		this.stage = stage;
		shapeRenderer = new ShapeRenderer();
	}

	@Override
	public void dispose() {
		// Frees both the batch's and the shape renderer's GPU resources.
		super.dispose();
		shapeRenderer.dispose();
	}
}
