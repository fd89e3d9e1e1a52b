/*
 * Describes one frame as placed modules plus rectangles, read in that order by read. Each
 * placement row holds a module index into the shared module library, a top-left position, an
 * angle, an alpha in tenths and a pivot in tenths. The paint overloads turn each row into a scaled
 * centre point, optionally swing it around the frame origin, and have the module draw itself with
 * its alpha applied and then restored. Rectangles come back raw, shifted by a caller offset, or
 * shifted by half the stage size.
 */
package com.zenvidex.animation;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.util.FRect;
import com.zenvidex.util.FairyMath;

import java.io.DataInputStream;
import java.io.IOException;

public class FairyFrame {

	//精灵模块数量
	public short ModuleSize;
	//模块对应所在位置
	public short[][] pos;
	
	//碰撞-攻击矩形
	public FRect[] rect;
	//模块库
	public FairyModule[] moduleLib;
	
	public FairyFrame(FairyModule[] modules){
		moduleLib = modules;
	}
	
	/**
	 * 获得居中的矩形
	 * @param rectIndex
	 */
	public FRect getCenterRectangle(int rectIndex){
		// A new FRect is built on each call, so callers may modify the result without touching the
		// frame's stored rectangle.
		FRect r = new FRect();
		r.set(rect[rectIndex].x - Const.HALF_WIDTH, 
				rect[rectIndex].y - Const.HALF_HEIGHT, 
				rect[rectIndex].width, 
				rect[rectIndex].height);
		
		return r;
	}
	
	public FRect[] getCenterRectangles(){
		int length = rect.length;
		FRect[] rects = new FRect[length];
		for(int i = 0; i < length; i++){
			rects[i] = getCenterRectangle(i);
		}
		
		return rects;
	}	 
	
	public FairyModule getFrameModule(int frameIndex){
		// The argument is a row of pos, not a library index: the module comes from that row's
		// column 0.
		return moduleLib[pos[frameIndex][0]];
	}
	
	public FairyModule getPlayModule(int mid){
		return moduleLib[mid];
	}
	
	/**
	 * 获取矩形
	 * @param rectIndex 矩形下标
	 */
	public FRect getRectangle(int rectIndex){
		// Returns the stored instance, so changing it changes this frame's rectangle for every
		// later caller.
		return rect[rectIndex];
	}
	
	/**
	 * Copies the rectangle and subtracts the offset, e.g. rect x 50 with ox 20 gives x 30.
	 */
	public FRect getRectangle(int rectIndex, int ox, int oy){
		FRect r = new FRect();
		r.x = rect[rectIndex].x - ox;
		r.y = rect[rectIndex].y - oy;
		r.width = rect[rectIndex].width;
		r.height = rect[rectIndex].height;
		return r;
	}
	
	public FRect[] getRectangles(){
		return rect;
	}
	/**
	 * 在舞台中心画出该帧所有模块
	 * @param g
	 */
	public void paint(Graphics g){
		paint(g, Const.HALF_WIDTH, Const.HALF_HEIGHT);
	}
	
	public void paint(Graphics g, float x, float y){
		paint(g, x, y, 1, 1, 0, false);
	}
	/**
	 * 画出该帧所有模块
	 * @param g
	 * @param x 偏坐标
	 * @param y
	 * @param rotate 模块局部旋转
	 */ 
	public void paint(Graphics g, float x, float y, float scaleX, float scaleY, float rotate, boolean isParaRotate){
		// Each module's centre is turned into a distance and angle from the frame origin and
		// re-projected at angle - rotate + 90 degrees. The layout therefore turns with rotate,
		// instead of every module only spinning in place.
		if(isParaRotate){
			for(int i = 0; i< ModuleSize; i++){
				FairyModule fm = moduleLib[pos[i][0]];
				// Example: pos x 10, y 20, module 20x40, scale 1 gives centre (20, 40). Pivot
				// column 100 with scaleX 2 gives rotax 100*2/10 = 20.
				float c_x = (pos[i][1] + fm.width/2)*scaleX,
					  c_y = (pos[i][2] + fm.height/2)*scaleY,
					  rotax = pos[i][5]*scaleX/10,
					  rotay = pos[i][6]*scaleY/10;
				//距离父元素中心点的距离
				float para_distance = FairyMath.getDistance(0, 0, c_x, c_y);
				//角度
				float angle = FairyMath.getAngle(0, 0, c_x, c_y);
				//对应坐标点
				float para_dx = para_distance * MathUtils.cos((angle - rotate + 90) * MathUtils.degreesToRadians)
						,
					  para_dy = para_distance * MathUtils.sin((angle - rotate + 90) * MathUtils.degreesToRadians)
						;
				float savedAlpha = g.getAlpha();
				// Column 4 is alpha in tenths, multiplied into the current alpha: 5 with alpha 1
				// draws at 0.5. The saved value is put back afterwards so the next module is not
				// dimmed cumulatively.
				g.setAlpha(savedAlpha * (pos[i][4]/10f));
				moduleLib[pos[i][0]].paint(g, x + para_dx, y + para_dy
						, 
						fm.width, fm.height, rotax, rotay, 360-pos[i][3] + rotate);
				g.setAlpha(savedAlpha);
			}
		}else{
			for(int i = 0; i< ModuleSize; i++){
				FairyModule fm = moduleLib[pos[i][0]];
				float c_x = (pos[i][1] + fm.width/2f)*scaleX,
					  c_y = (pos[i][2] + fm.height/2f)*scaleY,
					  rotax = pos[i][5]*scaleX/10,
					  rotay = pos[i][6]*scaleY/10;
				float savedAlpha = g.getAlpha();
				g.setAlpha(savedAlpha * (pos[i][4]/10f));
				// Without layout rotation, each centre is only scaled and added to the draw
				// position.
				moduleLib[pos[i][0]].paint(g, x + c_x, y + c_y
						, 
						fm.width, fm.height, rotax, rotay, 360-pos[i][3] + rotate);
				g.setAlpha(savedAlpha);
			}
		}
	}
	public void paint(Graphics g, float x, float y, float scaleX, float scaleY, float rotate, boolean isParaRotate, boolean isAdditive){
		// Additive blending (source alpha, one) is used for this frame only. Afterwards the blend
		// is set back to standard alpha blending, whatever was active before.
		if(isAdditive)
		    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		paint(g, x, y, scaleX, scaleY, rotate, isParaRotate);
		if(isAdditive)
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void paint(Graphics g, float x, float y, int wofx, int wofy, float scaleX, float scaleY, float rotate, boolean isParaRotate){
if(isParaRotate){
			
			for(int i = 0; i< ModuleSize; i++){
				FairyModule fm = moduleLib[pos[i][0]];
				// The wofx/wofy offset is added after scaling but before the polar re-projection,
				// so with layout rotation the offset turns with the frame.
				float c_x = (pos[i][1] + fm.width/2f)*scaleX + wofx,
					  c_y = (pos[i][2] + fm.height/2f)*scaleY + wofy,
					  rotax = pos[i][5]*scaleX/10,
					  rotay = pos[i][6]*scaleY/10;
				float para_distance = FairyMath.getDistance(0, 0, c_x, c_y);
				float angle = FairyMath.getAngle(0, 0, c_x, c_y);
				//对应坐标点
				float para_dx = para_distance * MathUtils.cos((angle - rotate + 90) * MathUtils.degreesToRadians);
				float para_dy = para_distance * MathUtils.sin((angle - rotate + 90) * MathUtils.degreesToRadians);
				float savedAlpha = g.getAlpha();
				g.setAlpha(savedAlpha * (pos[i][4]/10f));
				moduleLib[pos[i][0]].paint(g, x + para_dx,
						           y + para_dy, 
						fm.width, fm.height, rotax, rotay, 360-pos[i][3] + rotate);
				g.setAlpha(savedAlpha);
			}
		}else{
			
			for(int i = 0; i< ModuleSize; i++){
				FairyModule fm = moduleLib[pos[i][0]];
				float c_x = (pos[i][1] + fm.width/2)*scaleX + wofx,
					  c_y = (pos[i][2] + fm.height/2)*scaleY + wofy,
					  rotax = pos[i][5]*scaleX/10,
					  rotay = pos[i][6]*scaleY/10;
				float savedAlpha = g.getAlpha();
				g.setAlpha(savedAlpha * (pos[i][4]/10f));
				moduleLib[pos[i][0]].paint(g, x + c_x,
						           y + c_y, 
						fm.width, fm.height, rotax, rotay, 360-pos[i][3] + rotate);
				g.setAlpha(savedAlpha);
			}
		}
	}
	
	public void read(DataInputStream in){
		try {
			ModuleSize = in.readShort();
			// Each placement row is seven shorts, in the column order that the paint methods
			// index.
			pos = new short[ModuleSize][7];
			for(int i = 0; i < ModuleSize; i++){
				pos[i][0] = in.readShort();
				pos[i][1] = in.readShort();
				pos[i][2] = in.readShort();
				pos[i][3] = in.readShort();
				pos[i][4] = in.readShort();
				pos[i][5] = in.readShort();
				pos[i][6] = in.readShort();
			}
			
			//Rectangle
			int rectcount = in.readShort();
			rect = new FRect[rectcount];
			for(int i = 0; i < rectcount; i++){
				// Each rectangle is four shorts, passed in stream order to the FRect constructor.
				rect[i] = new FRect(in.readShort(),in.readShort(),in.readShort(),in.readShort());
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
 
}
