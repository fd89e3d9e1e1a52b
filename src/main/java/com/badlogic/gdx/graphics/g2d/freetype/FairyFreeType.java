package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.font.BitmapFont;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Generator that adds glyphs to one font on demand; every glyph goes onto a single 1024x1024 page,
 * and the font is rebuilt when that page fills.
 */
public class FairyFreeType extends FreeTypeFontGenerator {

	private String chinese;
	private int size;
	private boolean flip;
	private FairyFreeTypeBitmapFontData data;

	private float baseLine;

	private PixmapPacker packer;

	/** The packer's page textures, made once and reloaded as glyphs are added. */
	private TextureAtlas fontAtlas;

	private final int FontBitmapWidth = 1024;
	private final int FontBitmapHeight = 1024;

	private int currentIndex = 0;

	public class FairyFreeTypeBitmapFontData extends  BitmapFont.BitmapFontData{
		TextureRegion region;
		public TextureRegion getTextureRegion() {
			return region ;
		}


	}

	public FairyFreeType(FileHandle fontFile) {
		super(fontFile);
	}

	/**
	 * 预先设置字号，翻转等一些元数据
	 * @param size
	 * @param flipped
	 * @param chinese
	 */
	public void preSetData(int size, boolean flipped, String chinese) {
		if (!FreeType.setPixelSizes(face, 0, size)){
			throw new GdxRuntimeException("Couldn't set size for font");
		}

		FreeType.SizeMetrics metrics = face.getSize().getMetrics();
		data.flipped = flipped;
		data.ascent = FreeType.toInt(metrics.getAscender());
		data.descent = FreeType.toInt(metrics.getDescender());
		data.lineHeight = FreeType.toInt(metrics.getHeight());

		baseLine = data.ascent;

		// Set space glyph
		if (FreeType.loadChar(face, ' ', FreeType.FT_LOAD_DEFAULT)){
			data.spaceWidth = FreeType.toInt(face.getGlyph().getMetrics().getHoriAdvance());
		}else {
			data.spaceWidth = face.getMaxAdvanceWidth();
		}
		BitmapFont.Glyph spaceGlyph = new BitmapFont.Glyph();
		spaceGlyph.xadvance = (int)data.spaceWidth;
		data.setGlyph(' ', spaceGlyph);

		// Determine x-height glyph
		for (char xChar : BitmapFont.xChars) {
			if (FreeType.loadChar(face, xChar, FreeType.FT_LOAD_DEFAULT)) {
				data.xHeight = FreeType.toInt(face.getGlyph().getMetrics().getHeight());
				break;
			}
		}
		if (data.xHeight == 0){
			throw new GdxRuntimeException("No x-height character found in font");
		}

		// Determine cap glyph.
		for (char capChar : BitmapFont.capChars){
			if (FreeType.loadChar(face, capChar, FreeType.FT_LOAD_DEFAULT)){
				data.capHeight = FreeType.toInt(face.getGlyph().getMetrics().getHeight());
				break;
			}
		}
		if (data.capHeight == 0){
			throw new GdxRuntimeException("No cap character found in font");
		}

		// The stored ascent becomes the space above cap height, e.g. ascender 30 and capHeight 22
		// give 8.
		data.ascent = data.ascent - data.capHeight;
		data.down = -data.lineHeight;
		// With flipped, y grows downward, so ascent and line advance change sign.
		if (flipped){
			data.ascent = -data.ascent;
			data.down = -data.down;
		}

		// Create a special pixmap packer for our font. The old page textures own the old packer's
		// pages, so disposing them frees both.
		if (fontAtlas != null)
			fontAtlas.dispose();
		fontAtlas = new TextureAtlas();
		packer = new PixmapPacker(FontBitmapWidth, FontBitmapHeight, Pixmap.Format.RGBA8888, 1, false);
	}

	/**
	 * 参数size，字号，参数chinese，额外需要的汉字
	 * @param size
	 * @param flipped
	 * @param chinese
	 */
	public void init (int size, boolean flipped, String chinese) {
		// Call this before AddString: it replaces data, which preSetData writes into, and restarts
		// the running index.
		currentIndex = 0;
		this.size = size;
		this.flip = flipped;
		this.chinese = chinese;

		data = new FairyFreeTypeBitmapFontData();

		// set general font data
		preSetData(size, flipped, chinese);
	}

	public void AddString(String message) {
		// An empty message leaves the texture and index unchanged.
		if (message.length() <= 0)
			return;

		// currentIndex counts all characters added so far; i - start maps back into message.
		int start = currentIndex;
		int end = currentIndex + message.length();

		// render, pack and register each new glyph
		for (int i = start; i < end; i++) {
			char c = message.charAt(i-start);
			// A glyph already on the page is not packed again.
			if (packer.getRect(c + "") != null)
				continue;
			if (!FreeType.loadChar(face, c, FreeType.FT_LOAD_DEFAULT))
			{
				Gdx.app.log("FreeTypeFontGenerator", "Couldn't load char '" + c + "'");
				continue;
			}
			if (!FreeType.renderGlyph(face.getGlyph(), FreeType.FT_RENDER_MODE_NORMAL))
			{
				Gdx.app.log("FreeTypeFontGenerator", "Couldn't render char '" + c + "'");
				continue;
			}
			FreeType.GlyphSlot slot = face.getGlyph();
			FreeType.GlyphMetrics metrics = slot.getMetrics();
			Pixmap pixmap = slot.getBitmap().getPixmap(Pixmap.Format.RGBA8888);
			Rectangle rect = packer.pack(c + "", pixmap);
			// A full page gives null. The font restarts with the extra Chinese text, then this
			// message, and returns so the rebuild's calls set currentIndex. When the page held no
			// more than those two already, a rebuild cannot help.
			if (rect == null) {
				pixmap.dispose();
				if (start <= chinese.length())
					throw new GdxRuntimeException("The glyphs do not fit on one font page");
				// rect is not enough, rebuild
				init(size, flip, chinese);
				AddString(chinese); // add chinese
				AddString(message); // add new chars
				return;
			}
			BitmapFont.Glyph glyph = new BitmapFont.Glyph();
			glyph.width = pixmap.getWidth();
			glyph.height = pixmap.getHeight();
			glyph.xoffset = slot.getBitmapLeft();
			// Worked example: height 20, bitmap top 18, baseLine 24 gives -2 - 24 = -26 unflipped,
			// or -18 + 24 = 6 flipped.
			glyph.yoffset = flip ? -(slot.getBitmapTop()) + (int) baseLine : -(glyph.height - slot.getBitmapTop()) - (int) baseLine;
			glyph.xadvance = FreeType.toInt(metrics.getHoriAdvance());
			glyph.srcX = (int) rect.x;
			glyph.srcY = (int) rect.y;
			data.setGlyph(c, glyph);
			pixmap.dispose();

			// generate kern pairs
			for (int j = 0; j < message.length(); j++){
				char first = message.charAt(i-start);
				BitmapFont.Glyph g1 = data.getGlyph(first);
				if (g1==null)
				{
					continue;
				}
				char second = message.charAt(j);
				BitmapFont.Glyph g2 = data.getGlyph(second);

				if (g2==null)
				{
					continue;
				}

				int kerning = FreeType.getKerning(face,FreeType.getCharIndex(face,first),FreeType.getCharIndex(face,second),0);
				if (kerning != 0) {
					g1.setKerning(second, FreeType.toInt(kerning));
				}
			}
		}

		// build a new texture region and set it to data
		this.packer.updateTextureAtlas(fontAtlas, Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest, false);
		Array<TextureAtlas.AtlasRegion> regions = fontAtlas.getRegions();
		// Only the first page becomes the region; its texture is made once and reloaded on every
		// call that adds glyphs.
		data.region = new TextureRegion(regions.get(0).getTexture());

		currentIndex = end;
	}

	public FairyFreeTypeBitmapFontData getFairyFreeTypeBitmapFontData()
	{
		return data;
	}

	public String getFreeTypeString(){
		return chinese;
	}

	public int getSize()
	{
		return size;
	}
}
