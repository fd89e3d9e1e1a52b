/*
 * Loads a .ani animation file and plays one of its actions at a time. The file holds textures,
 * then modules cut from them, then frames placing modules, then actions sequencing frames. The
 * result is cached in vPlayer under the file name, so later players of the same file share its
 * arrays and textures, and users counts live players so that only the last dispose frees the
 * textures. playAction advances the playback state by one tick per call and paint draws it. A new
 * player starts ended and draws nothing until setAction or reset is called.
 */
package com.zenvidex.animation;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.assets.Image;
import com.zenvidex.io.FairyIO;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 精灵生成ani
 */
public class FairyPlayer { 

	/**
	 * These arrays may be shared with every other player of the same file, so changing their
	 * contents affects all of them.
	 */
	private Texture[] texture;
	private FairyModule[] module;
	private FairyFrame[] frame;
	private FairyAction[] action;
	private int ActionSize, FrameSize;
	/**
	 * CurrentFrame is a position in the current action's framedata, not a frame id. FrameCtime
	 * counts the playAction calls spent on that position.
	 */
	public int CurrentAction = 0,
			   CurrentFrame  = 0,
			   FrameCtime = 0;
	//播放次数
	private int CurrentLoop = 0,
				Loop = 0;
	private float rotate = 0.0f;
	private float scaleX = 1f, scaleY = 1f;
 
	private boolean isOpenColorFilter = false;
	
	public static Hashtable<String, FairyPlayer> vPlayer = new Hashtable<String, FairyPlayer>();
	/** How many undisposed players use each cached file; the last one's dispose frees its textures. */
	private static Hashtable<String, Integer> users = new Hashtable<String, Integer>();
	private String name;
	/**
	 * 
	 * @param imgname  动画名  不要加上.ani
	 */
	public FairyPlayer(String imgname){
		this(imgname, false);
	}
	
	public FairyPlayer(String imgname, boolean isLinear){
		// The extension is appended first, so "hero" and "hero.ani" use the same cache key.
		if(!imgname.endsWith(".ani"))
			imgname = imgname + ".ani";
		initialize(imgname, new DataInputStream(FairyIO.getFileHandle(imgname).read()), true, isLinear);
	}
	
	private void initialize(String imgname, DataInputStream r, boolean isPlayer, boolean isLinear){
		name = imgname;
		// The count rises before the cache check, so every constructed player, cached or not, adds
		// one use that dispose removes.
		users.put(imgname, users.containsKey(imgname) ? users.get(imgname) + 1 : 1);
		// On a cache hit only references are copied. The stream is still closed below without
		// being read.
		if(vPlayer.containsKey(imgname)){
			FairyPlayer p = vPlayer.get(imgname);
			texture = p.texture;
			module = p.module;
			frame = p.frame;
			action = p.action;
			ActionSize = p.ActionSize;
			FrameSize = p.FrameSize;
		}else{
			try {
		    	String str = null;

		    	int size = 0;
		    	// The texture count is a signed byte, which limits a file to 127 textures.
		    	byte textureCount = r.readByte();//图片总数
				texture = new Texture[textureCount];
				for(short i = 0; i < textureCount; i++){
					str = r.readUTF();//图片名 
					texture[i] = Image.CreateImage(Const.SpritePath + str, isPlayer);
					if(isLinear)
						texture[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				}
				
				//模块
				size = r.readInt();
				module = new FairyModule[size];
				for(int i = 0; i < size; i++){
					module[i] = new FairyModule();
					// Each module names its texture by index into the array loaded just above.
					int textureIndex = r.readInt();//图片下标 
		            module[i].read(r, texture[textureIndex]);
				}
				
				//帧
				FrameSize = r.readInt();
				frame = new FairyFrame[FrameSize];
				for(int i = 0; i < FrameSize; i++){
					// Every frame receives the same module array and every action the same frame
					// array, so ids stored in the file index these arrays.
					frame[i] = new FairyFrame(module);
					frame[i].read(r);
				} 
				
				//动画
				ActionSize = r.readInt();
				action = new FairyAction[ActionSize];
				for(int i = 0; i < ActionSize; i++){
					action[i] = new FairyAction(frame);
					action[i].read(r);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			vPlayer.put(imgname, this);
		}
		try {
			r.close();
		} catch (IOException e) { 
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads exactly the fields SaveData writes and in the same order, so a change to one must be
	 * mirrored in the other.
	 */
	public void LoadData(DataInputStream d) throws Exception{
		CurrentAction = d.readInt();
		CurrentFrame = d.readInt();
		FrameCtime = d.readInt();
		CurrentLoop = d.readInt();
		Loop = d.readInt();
		rotate = d.readFloat();
		scaleX = d.readFloat();
		scaleY = d.readFloat();
		
		isOpenColorFilter = d.readBoolean();
		isEnd = d.readBoolean();
	}
	public void SaveData(DataOutputStream d) throws Exception{
		d.writeInt(CurrentAction);
		d.writeInt(CurrentFrame);
		d.writeInt(FrameCtime);
		d.writeInt(CurrentLoop);
		d.writeInt(Loop); 
		d.writeFloat(rotate);
		d.writeFloat(scaleX);
		d.writeFloat(scaleY);
		d.writeBoolean(isOpenColorFilter);
		d.writeBoolean(isEnd);
	}
	
	public void dispose(){
		// Textures shared with other live players stay until the last of them is disposed.
		int left = users.containsKey(name) ? users.get(name) - 1 : 0;
		if(left > 0){
			users.put(name, left);
			return;
		}
		users.remove(name);
		int length = texture.length;
		for(int i = 0; i < length; i++)
			Image.destoryImage(texture[i]);
		// 缓存以文件名为键
		vPlayer.remove(name);
	}
	
	/**
	 * 结束动画
	 */
	public void endAction(){
		isEnd = true;
		CurrentFrame = 0;
		CurrentLoop = 0;
		FrameCtime = 0;
	}
	
	public FairyAction getAction(int actionindex){
		return action[actionindex];
	}

	public int getActionCount(){
		return ActionSize; 
	}
	
	/**
	 * 获得当前动画ID
	 */
	public int getCurrentActionID(){
		return CurrentAction;
	}
	
	/**
	 * 根据id获取FrameData
	 * @param frameid
	 */
	public FairyFrame getFrame(int frameid){
		return frame[frameid];
	}
	
	public int getFrameCount(){
		return FrameSize;
	}

	/**
	 * True only on the last tick of position index in the current action. With duration 3 the
	 * ticks are 0, 1 and 2, so it holds when FrameCtime is 2.
	 */
	public boolean isCustLastTTime(int index){
		short duration = action[CurrentAction].framedata[index][1];
		if(CurrentFrame == index && FrameCtime == (duration - 1))
			return true;
		return false;
	}
	
	private boolean isEnd = true;
	public boolean isEnd(){
		return isEnd;
	}
	public boolean isLastFrame(){
		short duration = action[CurrentAction].framedata[CurrentFrame][1];
		// Uses the action's FrameSize field, while isLastTTime uses framedata.length. read gives
		// both the same value.
		if(CurrentFrame == action[CurrentAction].FrameSize-1 && FrameCtime == (duration - 1))
			return true;
		return false;
	}
	public boolean isLastTTime(){
		int last = action[CurrentAction].framedata.length - 1;
		short duration = action[CurrentAction].framedata[last][1];
		if(CurrentFrame == last && FrameCtime == (duration - 1))
			return true;
		return false;
	}
	
	/**
	 * 单动播放动画
	 * @param g
	 */
	public void paint(Graphics g){
		if(!isEnd){
			FairyAction motion = action[CurrentAction];
			short frameId = motion.framedata[CurrentFrame][0];
			FairyFrame mainframe = action[CurrentAction].fFrame[frameId];
			// Draws at the stage centre plus the action offset, with player and action scale
			// multiplied, rotations added, and layout rotation always on.
			mainframe.paint(g, 
					Const.HALF_WIDTH + motion.offsetx, 
					Const.HALF_HEIGHT + motion.offsety, 
					scaleX * motion.ScaleX, 
					scaleY * motion.ScaleY, 
					rotate + motion.rotate, true);
		}
	}
	
	public void paint(Graphics g, float x, float y){
		if(!isEnd){
			FairyAction motion = action[CurrentAction];
			short frameId = motion.framedata[CurrentFrame][0];
			if(isOpenColorFilter){
				g.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE);
			}
			FairyFrame mainframe = action[CurrentAction].fFrame[frameId];
			// Here the action offset goes in as wofx/wofy, so it turns with the layout, unlike the
			// flip overload which adds it to the position.
			mainframe.paint(g, 
					x, 
					y, 
					motion.offsetx, 
					motion.offsety, 
					scaleX * motion.ScaleX, 
					scaleY * motion.ScaleY, 
					rotate + motion.rotate, true);
			if(isOpenColorFilter){
				g.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
	}
	
	public void paint(Graphics g, float x, float y, boolean flipx, boolean flipy, int para_rotate){
		if(!isEnd){
			FairyAction motion = action[CurrentAction];
			short frameId = motion.framedata[CurrentFrame][0];
			
			// A factor of -1 negates the scale, which mirrors every module's centre offset about
			// the draw point.
			int flx = 1, fly = 1;
			if(flipx){
				flx = -1;
			}
			if(flipy){
				fly = -1;
			}
			if(isOpenColorFilter){
				g.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE);
			}
			action[CurrentAction].fFrame[frameId].paint(g, 
					x + motion.offsetx, 
					y + motion.offsety, 
					flx * (scaleX * motion.ScaleX), 
					fly * (scaleY * motion.ScaleY), 
					para_rotate + (rotate + motion.rotate), true);
			
			if(isOpenColorFilter){
				g.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
	}
	
	/**
	 *播放动画
	 */
	public void playAction(){
		// Example: one position of duration 2 with Loop 2. Calls 1 and 3 raise FrameCtime to 1.
		// Call 2 wraps and sets CurrentLoop to 1. Call 4 wraps again and sets isEnd. CurrentFrame
		// is reset to 0 on every wrap.
		if(!isEnd){
			short duration = action[CurrentAction].framedata[CurrentFrame][1];
			if(FrameCtime < (duration - 1)){
				FrameCtime++;
			}else{
				CurrentFrame++;
				if(CurrentFrame >= action[CurrentAction].FrameSize){ 
					if(Loop != -1){
				 		if(CurrentLoop < Loop-1)
				 			CurrentLoop++;
				 		else{
				 			isEnd = true;
				 		}
					}
					CurrentFrame = 0;
				}
				FrameCtime = 0;
			}
		}
	}
	
	public void playAction(int custframe){
		// Jumps directly to a position, with no bounds check and no change to isEnd or the loop
		// count.
		CurrentFrame = custframe;
		FrameCtime = 0;
	}	
	
	public void reset(){
		// Restarts the current action and keeps its Loop setting.
		CurrentFrame = 0;;
		CurrentLoop = 0;
		FrameCtime = 0;
		isEnd = false;
	}
	
	/**
	 * Switching actions restarts from position 0 and clears isEnd, so playback resumes even after
	 * an earlier end.
	 */
	public void setAction(int ca, int loop){
		CurrentAction = ca;
		CurrentFrame = 0;
		CurrentLoop = 0;
		Loop = loop;
		FrameCtime = 0;
		isEnd = false;
	}
	
	public void setColorFilter(boolean is){
		isOpenColorFilter = is;
	}
	
	public void setEnd(boolean isEnd){
		this.isEnd = isEnd;
	}
	
	public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag){
		int length = texture.length;
		// The textures are shared through the cache, so the filter changes for every player of the
		// same file.
		for(int i = 0; i < length; i++)
			texture[i].setFilter(min, mag);
	}
	
	public void setRotate(float rotate){
		this.rotate = rotate; 
	}
	
	public void setScale(float scaleX, float scaleY){
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
 
}
