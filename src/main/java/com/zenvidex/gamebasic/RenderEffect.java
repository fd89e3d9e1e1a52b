package com.zenvidex.gamebasic;

import com.badlogic.font.BitmapFont;
import com.badlogic.font.FairyFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;

/**
 * Full-screen flash overlay. Logic advances the alpha index and Paint draws with it.
 */
public class RenderEffect{
	
	// 闪光1
	/** 是否开启了第一层闪光的绘制 */
	private boolean isOpenFlash1 = false;
	/** 第一层闪光的更新率 */
	private int Flash1Rate = 1;
	/** 第一层闪光的图片 */
	private TextureRegion Flash1Texture;
	/** 第一层闪光的闪烁次数 */
	private int Flash1Time;
	/** 第一层闪光的文字 */
	private String Flash1Warning = "WARNING";
	
	// 第一层闪光的闪光层透明度
	private float[] Flash1alpha = new float[]{
			0.5f,0.55f,0.6f,0.65f,0.7f,0.75f,0.8f,0.85f,0.9f,0.95f,1f,
			0.95f,0.9f,0.85f,0.8f,0.75f,0.7f,0.65f,0.6f,0.55f,0.5f};
	// 第一层闪光的透明度数组下标总数
	private int Flash1AlphaLength = Flash1alpha.length;
	// 记录当前闪光1绘制了多少次
	private int Flash1CurrentTime = 0;
	// 记录当前的透明度处于哪里
	private int Flash1CurrentAlpha = 0;
	
	/** 渲染逻辑 */
	public void Logic(){
		// 第一层
		renderFlash1();
	}
	
	/** 渲染逻辑 */
	public void Paint(Graphics g){
		// 第一层
		renderFlash1(g);
	}
	
	// ------------------------------第一层闪光---------------------------
	/** 关闭第一层闪光 */
	public void closeFlash1(){
		this.isOpenFlash1 = false;
	}
	
	/** 开启第一层闪光
	 * @param point 第一层闪光的图片
	 * @param Flash1Rate 第一层闪光的更新率
	 * @param Flash1Time 第一层闪光的闪烁次数，-1为一直闪烁
	 */
	public void openFlash1(TextureRegion point,int Flash1Rate,int Flash1Time){
		// A call while a flash is open is ignored, and the running flash keeps its settings until
		// it ends or is closed.
		if(!this.isOpenFlash1){
			this.isOpenFlash1 = true;
			this.Flash1Rate = Flash1Rate;
			this.Flash1Texture = point;
			this.Flash1Time = Flash1Time;
			this.Flash1CurrentTime = 0;
			this.Flash1CurrentAlpha = 0;
		}
	}
	
	public void renderFlash1(){
		if(isOpenFlash1){
			if(Flash1Time == -1){
				// 当前的透明度游标要大于最大值了
				if(Flash1CurrentAlpha >= (Flash1AlphaLength - 1)){
					Flash1CurrentAlpha = 0;
				}else{
					// At rate 1 the index walks all 21 alphas, 0.5 up to 1 and back, and wraps on
					// the 21st call. A rate that does not divide 20 stops at the last alpha.
					Flash1CurrentAlpha = Math.min(Flash1CurrentAlpha + Flash1Rate, Flash1AlphaLength - 1);
				}
			}else{
				// 当前的闪烁次数已经小于最大值
				if(Flash1CurrentTime < Flash1Time){
					// 当前的透明度游标要大于最大值了
					if(Flash1CurrentAlpha >= (Flash1AlphaLength - 1)){
						Flash1CurrentAlpha = 0;
						Flash1CurrentTime++;
					}else{
						Flash1CurrentAlpha = Math.min(Flash1CurrentAlpha + Flash1Rate, Flash1AlphaLength - 1);
					}
				}else{
					// A finite flash closes after Flash1Time full cycles. A value of 0 closes it
					// on the next Logic call.
					isOpenFlash1 = false;
				}
			}
		}
	}
	
	public void renderFlash1(Graphics g){
		if(isOpenFlash1){
			g.setColor(1.0f, 1.0f, 1.0f, Flash1alpha[Flash1CurrentAlpha]);
			g.draw(Flash1Texture, 0.0f, 0.0f, Const.StageWidth, Const.StageHeight);
			g.setFontColor(2, 1.0f, 0.0f, 0.0f, Flash1alpha[Flash1CurrentAlpha]);
			g.setFontSize(50, 2);
			// The warning text is centred horizontally at y 440.
			g.DrawMultString(Flash1Warning, Const.HALF_WIDTH, 440, 0, BitmapFont.HAlignment.CENTER, FairyFont.FontMessage);
			// The colour is reset to opaque white so later draws don't inherit the flash alpha.
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
}
