package com.badlogic.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * libGDX's Stage whose batch a subclass may replace; draw() draws the actors with that batch under
 * the stage camera and leaves the camera's matrix on it.
 */
public class Stage extends com.badlogic.gdx.scenes.scene2d.Stage {
	protected SpriteBatch batch;

	public Stage(float width, float height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
		batch = super.getSpriteBatch();
	}

	@Override
	public void draw() {
		Camera camera = getCamera();
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		if (!getRoot().isVisible())
			return;
		batch.begin();
		getRoot().draw(batch, 1);
		batch.end();
	}

	@Override
	public SpriteBatch getSpriteBatch() {
		return batch;
	}
}
