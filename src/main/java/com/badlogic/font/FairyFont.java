/*
 * Loads a title font and a message font, either from pre-baked bitmap font files with their
 * textures or from a FreeTypeSystem that rasterizes glyphs on demand. The fonts live in static
 * fields that every drawing method reads. Drawing methods pick a font by index 0 or 1, shift the
 * position by an alignment bitmask and a per-font offset, and flip y against Const.StageHeight so
 * callers pass y growing downward. The wrapping overloads cut text into lines with ChangLine and
 * draw each line through the single-line drawString. In FreeType mode, checkFontString adds glyphs
 * for unseen characters and re-reads the static fields, so it belongs before drawing new text.
 */
package com.badlogic.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.assets.Image;
import com.zenvidex.io.FairyIO;
import com.zenvidex.stage.AppConfig;

import java.util.Vector;

public class FairyFont {

	/**
	 * Static so the static getStrings can measure with them; constructing another FairyFont
	 * overwrites them for all users.
	 */
	public static BitmapFont bitmapFont,bitmapFont2;
	private Texture titleText,messageText;
	public static final byte FontTitle=0;
	public static final byte FontMessage=1;
	public static final byte FontTypeHiero=0;
	public static final byte FontTypeFree=1;
	/**
	 * Base pixel sizes that setFontSize divides by; Hiero mode takes them from the .fnt size,
	 * FreeType mode from the line height.
	 */
	public static int FontTitleSize=0;
	public static int FontMessageSize=0;
	private byte fontType=0;
	public int fontCount; 
	public FreeTypeSystem free;
	/**
	 * Per-font x/y pixel offsets indexed [fontIndex][0 for x, 1 for y], scaled by the font's
	 * current scale when drawn.
	 */
	private int[][] fontOffset;
	
	/**
	 * With FreeType and a single font name only the title font and size are set, and fontOffset
	 * gets one row, so index FontMessage has no entry.
	 */
	public FairyFont(AppConfig config) {
		fontType=config.fontType;
		if(fontType==FontTypeHiero){
			titleText=Image.CreateImage(Const.FontPath+"title.png");
			titleText.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			bitmapFont=new BitmapFont(FairyIO.getFileHandle(Const.FontPath+"title.fnt"),new TextureRegion(titleText),false);
			FontTitleSize=(int) bitmapFont.getFontSize();
			messageText=Image.CreateImage(Const.FontPath+"message.png");
			messageText.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			bitmapFont2=new BitmapFont(Gdx.files.internal(Const.FontPath+"message.fnt"),new TextureRegion(messageText),false);
			FontMessageSize=(int) bitmapFont2.getFontSize();	
			fontOffset=new int[2][2];
		}else if(fontType==FontTypeFree){
			free=new FreeTypeSystem(config.fontName,config.fontSize);
			fontCount=config.fontName.length;
			updataFreeType();	
			if(fontCount==1){
				FontTitleSize=(int) bitmapFont.data.lineHeight;
			}else if(fontCount==2){
				FontTitleSize=(int) bitmapFont.data.lineHeight;
				FontMessageSize=(int) bitmapFont2.data.lineHeight;
			}
			fontOffset=new int[fontCount][2];
		}
	}
	
	/**
	 * Sums glyph widths char by char and returns the index just past a newline, or the index of
	 * the first char that pushes the sum over width, or 0 when everything fits. Example: width 20,
	 * glyphs 8 wide, "abcd" gives 8, 16, 24 at 'c', so it returns 2 and "ab" forms a line. A first
	 * char already wider than width also yields 0, which callers read as no more breaks.
	 */
	public int ChangLine(String pText, float width,BitmapFont font1){
		float w=0;
		int i=0;
		for (i = 0; i < pText.length(); i++) {
			char ll=pText.charAt(i);
			float wa=font1.getBounds(pText.substring(i, i+1)).width;
			if(ll=='\n'){
				return i+1;
			}
			w+=wa;
			if(w>width){
				return i;
			}
		}
		return 0;
	}
	
	public void checkFontString(String s,int fontIndex){
		if(fontType!=FontTypeFree)
			return;
		// Adding characters builds new BitmapFont objects, so the static fields must be fetched
		// again. Otherwise they keep the old glyph set. The new font takes the old one's colour; the
		// size lives in the font data that both share.
		if(free.addCheckFontString(s,fontIndex)){
			BitmapFont old=fontIndex==FontTitle?bitmapFont:bitmapFont2;
			updataFreeType();
			(fontIndex==FontTitle?bitmapFont:bitmapFont2).setColor(old.getColor());
		}
	}
	
	/**
	 * Unpacks an ARGB int; >>> keeps a set top alpha bit from sign-extending. Example: 0xFF00FF00
	 * gives a=1, r=0, g=1, b=0.
	 */
	public void setColor(int color,int fontIndex){
		float a = (color >>> 24 & 0xff) / 255f;
		float r = (color >>> 16 & 0xff) / 255f;
		float g = (color >>> 8 & 0xff) / 255f;
		float b = (color & 0xff) / 255f;
		setColor(fontIndex,r,g,b,a);
	}
	
	/**
	 * Indexes other than FontTitle and FontMessage are ignored.
	 */
	public void setColor(int fontIndex,float r,float g,float b,float a){
		switch (fontIndex) {
		case FontTitle:
			bitmapFont.setColor(r,g,b,a);
			break;
		case FontMessage:
			bitmapFont2.setColor(r,g,b,a);
			break;
		}
	}
	
	
	/**
	 * With no alignment flags x,y is the top-left corner; HCENTER wins over RIGHT and VCENTER over
	 * BOTTOM. The final y converts to the font's upward axis: with StageHeight 480, y 100, height
	 * 20, size 24 it draws at 376.
	 */
	public void drawString(Graphics g,String text,float x,float y,int fontIndex,int align){
		BitmapFont.TextBounds t=null;
		if(fontIndex==FontTitle){
			t=bitmapFont.getBounds(text);
		}else if(fontIndex==FontMessage){
			t=bitmapFont2.getBounds(text);
		}else{
			Gdx.app.error("dipper", "找不到所使用的字体");
		}
		float width=t.width,height=t.height;
		if ((align & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((align & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((align & Graphics.VCENTER) != 0) {
			y -= height / 2;
		} else if ((align & Graphics.BOTTOM) != 0) {
			y -= height;
		}
		float f=1;
		if(fontIndex==FontTitle)
			f=bitmapFont.getScaleX();
		else if(fontIndex==FontMessage)
			f=bitmapFont2.getScaleY();
		// Scaling keeps an offset set once proportional after setFontSize; title uses scaleX and
		// message scaleY.
		float offx=fontOffset[fontIndex][0]*f,offy=fontOffset[fontIndex][1]*f;
		x+=offx;y+=offy;
		if(fontIndex==FontTitle)
			bitmapFont.draw(g, text,x, Const.StageHeight-y + height -FontTitleSize);
		else if(fontIndex==FontMessage)
			bitmapFont2.draw(g, text,x, Const.StageHeight-y+ height-FontMessageSize);
	}
	
	/**
	 * Draws the text four times in backColor shifted by wid left, right, up and down, then once in
	 * FrontColor on top, giving an outline. The font keeps FrontColor afterwards.
	 */
	public void drawColorText(Graphics g,String text,float x,float y,int align,int backColor,int FrontColor,int fontIndex,float wid){
		setColor(backColor,fontIndex);
		g.drawString(text, x-wid, y, fontIndex, align);
		g.drawString(text, x+wid, y, fontIndex, align);
		g.drawString(text, x, y-wid, fontIndex, align);
		g.drawString(text, x, y+wid, fontIndex, align);
		
		setColor(FrontColor,fontIndex);
		g.drawString(text, x, y, fontIndex, align);
	}
	
	/**
	 * Unlike drawWrapString, y is passed through unflipped.
	 */
	public void drawMultString(Graphics g,String text,float x,float y,float width,BitmapFont.HAlignment alignment,int fontIndex){
		switch (fontIndex) {
		case FontTitle:
			bitmapFont.drawMultiLine(g, text, x, y, width, alignment);
			break;
		case FontMessage:
			bitmapFont2.drawMultiLine(g, text, x, y , width, alignment);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Flips y against the stage height so callers use the same downward axis as drawString.
	 */
	public void drawWrapString(Graphics g,String text,float x,float y,float width,BitmapFont.HAlignment alignment,int fontIndex){
		y=Const.StageHeight-y;
		switch (fontIndex) {
		case FontTitle:
			bitmapFont.drawWrapped(g, text, x, y, width, alignment);
			break;
		case FontMessage:
			bitmapFont2.drawWrapped(g, text, x, y, width, alignment);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Splits by repeated ChangLine, dropping a trailing newline from each piece; the remainder is
	 * always added as the last line, even when empty. Alignment moves the whole block using wid
	 * and the line count, then each line is drawn with align value 1.
	 */
	public void drawString(Graphics g,String text,float x,float y,float wid,int fontIndex,int align){
		BitmapFont font=null;
		if(fontIndex==FontTitle){
			font=bitmapFont;
		}else{
			font=bitmapFont2;
		}
		Vector<String>  dd=new Vector<String>();
		int s=0;
		while(true){
			s=ChangLine(text, wid, font);
			if(s==0){
				break;
			}
			if(text.charAt(s-1)=='\n'){
				dd.add(text.substring(0, s-1));
			}else{
				dd.add(text.substring(0, s));
			}
			text=text.substring(s,text.length());
		}
		dd.add(text);
		int bs=dd.size();
		// Line step is the height of "S"; the other overloads use the font's line height instead.
		float h=font.getBounds("S").height;
		float hi=bs*h;
		if ((align & Graphics.HCENTER) != 0) {
			x -= wid / 2;
		} else if ((align & Graphics.RIGHT) != 0) {
			x -= wid;
		}
		if ((align & Graphics.VCENTER) != 0) {
			y -= hi / 2;
		} else if ((align & Graphics.BOTTOM) != 0) {
			y -= hi;
		}
		for (int i = 0; i < bs; i++) {
			drawString(g, dd.get(i), x, y+i*h,fontIndex,1);
		}
	}
	
	/**
	 * Same split and block alignment as the overload above, but each line is drawn outlined
	 * through drawColorText with shadowOff as the outline distance.
	 */
	public void drawString(Graphics g,String text,float x,float y,float wid,int fontIndex,int align,int FrontColor,int backColor,int shadowOff){
		BitmapFont font=null;
		if(fontIndex==FontTitle){
			font=bitmapFont;
		}else{
			font=bitmapFont2;
		}
		Vector<String>  dd=new Vector<String>();
		int s=0;
		while(true){
			s=ChangLine(text, wid, font);
			if(s==0){
				break;
			}
			if(text.charAt(s-1)=='\n'){
				dd.add(text.substring(0, s-1));
			}else{
				dd.add(text.substring(0, s));
			}
			text=text.substring(s,text.length());
		}
		dd.add(text);
		int bs=dd.size();
		float h=font.getLineHeight();
		float hi=bs*h;
		if ((align & Graphics.HCENTER) != 0) {
			x -= wid / 2;
		} else if ((align & Graphics.RIGHT) != 0) {
			x -= wid;
		}
		if ((align & Graphics.VCENTER) != 0) {
			y -= hi / 2;
		} else if ((align & Graphics.BOTTOM) != 0) {
			y -= hi;
		}
		for (int i = 0; i < bs; i++) {
			drawColorText(g, dd.get(i), x, y + i * h, 1, backColor, FrontColor, fontIndex, shadowOff);
		}
	}
	
	/**
	 * No alignment: lines stack downward from x,y at the font's line height.
	 */
	public void drawString(Graphics g,String text,float x,float y,float wid,int fontIndex){
		BitmapFont font=null;
		if(fontIndex==FontTitle){
			font=bitmapFont;
		}else{
			font=bitmapFont2;
		}
		Vector<String>  dd=new Vector<String>();
		int s=0;
		while(true){
			s=ChangLine(text, wid, font);
			if(s==0){
				break;
			}
			if(text.charAt(s-1)=='\n'){
				dd.add(text.substring(0, s-1));
			}else{
				dd.add(text.substring(0, s));
			}
			text=text.substring(s,text.length());
		}
		dd.add(text);
		int bs=dd.size();
		float h=font.data.lineHeight;
		for (int i = 0; i < bs; i++) {
			drawString(g, dd.get(i), x, y+i*h,fontIndex,1);
		}
	}
	

	public void setFilter(Texture.TextureFilter filter1,Texture.TextureFilter filter2){
		// Only the pre-baked fonts load these textures.
		if(fontType!=FontTypeHiero)
			return;
		titleText.setFilter(filter1, filter1);
		messageText.setFilter(filter2,filter2);
	}
	
	/**
	 * Breaks once the running width reaches wid (>=), or at a newline; the breaking char starts
	 * the next line unless it is a newline, which is skipped. The width count restarts at 0 after
	 * a break.
	 */
	public static String[] getStrings(String text,int wid,int fontIndex){
		BitmapFont font=null;
		if(fontIndex==FontTitle){
			font=bitmapFont;
		}else{
			font=bitmapFont2;
		}
		int s=0;
		float w=0;
		int indexs=0;
		Vector<String> dd=new Vector<String>();
		for (int i = 0; i < text.length(); i++) {
			w+=font.getBounds(text.substring(i, i+1)).width;
			if(w>=wid||text.charAt(i)=='\n'){
				indexs=i;
				dd.add(new String(text.substring(s, i)));
				s=i;
				if(text.charAt(i)=='\n')
					s++;
				w=0;
			}
		}
		// Adds the text after the last break; with no break indexs is 0 and the whole text is
		// added, while empty text yields an empty array.
		if(indexs<text.length()){
			int index=text.charAt(indexs)=='\n'?indexs+1:indexs;
			dd.add(new String(text.substring(index, text.length())));
		}
		indexs=dd.size();
		String[] strs=new String[indexs];
		for (int i = 0; i < indexs; i++) {
			strs[i]=dd.elementAt(i);
		}
		return strs;
	}
	
	/**
	 * Re-reads the fonts from free after it rebuilds them; a fontCount other than 1 or 2 leaves
	 * the fields unchanged.
	 */
	public void updataFreeType(){
		if(fontCount==1){
			bitmapFont=free.getBitmapFont(0);	
		}else if(fontCount==2){
			bitmapFont=free.getBitmapFont(0);
			bitmapFont2=free.getBitmapFont(1);
		}
	}
	
	/**
	 * Scale is requested size over base size; base 24 and size 36 give 1.5.
	 */
	public void setFontSize(int size,int fontIndex){
		float scale=1;
		switch (fontIndex) {
		case FontTitle:
			scale=(float)size/FontTitleSize;
			bitmapFont.setScale(scale);
			break;
		case FontMessage:
			scale=(float)size/FontMessageSize;
			bitmapFont2.setScale(scale);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stores pixel offsets that drawString scales and adds before drawing.
	 */
	public void setFontOffset(int x,int y,int fontIndex){
		switch (fontIndex) {
		case FontTitle:
			fontOffset[0][0]=x;fontOffset[0][1]=y;
			break;
		case FontMessage:
			fontOffset[1][0]=x;fontOffset[1][1]=y;
			break;
		default:
			break;
		}
	}
}
