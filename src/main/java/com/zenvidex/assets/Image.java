package com.zenvidex.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.io.FairyIO;

/** Loads and frees the textures the game draws; files are found through FairyIO. */
public class Image {

	public static Texture CreateImage(String fileName) {
		return CreateImage(fileName, false);
	}

	/**
	 * isPlayer marks the sheets of animations, maps and flames; they load like any other image.
	 */
	public static Texture CreateImage(String fileName, boolean isPlayer) {
		return new Texture(FairyIO.getFileHandle(fileName));
	}

	public static TextureRegion CreateTextureRegion(Texture texture, int x, int y, int width, int height) {
		return new TextureRegion(texture, x, y, width, height);
	}

	public static void destoryImage(Texture texture) {
		if (texture != null)
			texture.dispose();
	}
}
