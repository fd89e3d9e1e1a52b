package com.badlogic.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * libGDX's BitmapFont with its data in reach and the base size of a .fnt file, which FairyFont
 * scales requested sizes by.
 */
public class BitmapFont extends com.badlogic.gdx.graphics.g2d.BitmapFont {
	public final BitmapFontData data;
	private float fontSize;

	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		super(fontFile, region, flip);
		data = getData();
		fontSize = readSize(fontFile);
	}

	public BitmapFont(BitmapFontData data, TextureRegion region, boolean integer) {
		super(data, region, integer);
		this.data = data;
		fontSize = data.lineHeight;
	}

	/** The size on the info line of the .fnt file, or the line height if it has none. */
	public float getFontSize() {
		return fontSize;
	}

	private float readSize(FileHandle fontFile) {
		BufferedReader reader = new BufferedReader(fontFile.reader(), 512);
		try {
			String info = reader.readLine();
			for (String part : info.split(" ")) {
				if (part.startsWith("size="))
					return Math.abs(Float.parseFloat(part.substring(5)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data.lineHeight;
	}
}
