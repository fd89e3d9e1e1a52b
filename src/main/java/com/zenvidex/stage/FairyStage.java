/*
 * Scene2d Stage whose sprite batch is a Graphics instance built on this stage; callers get it to
 * draw and to set its font.
 */
package com.zenvidex.stage;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.Gdx;
import com.badlogic.scene2d.Stage;
import com.zenvidex.Graphics.Graphics;

public class FairyStage extends Stage {
	private Graphics graphics;

	public FairyStage(float width, float height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
		graphics = new Graphics(this);
		batch = graphics;
		// Each new stage claims global input, so the input processor must be set after all stages
		// are created.
		Gdx.input.setInputProcessor(this);
	}

	public Graphics getSpriteBatch() {
		return graphics;
	}

	public void setFont(FairyFont font) {
		graphics.setFont(font);
	}
}
