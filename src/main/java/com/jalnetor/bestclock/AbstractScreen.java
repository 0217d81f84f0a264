/*
 * Gives each screen its own scene2d Stage, its own SpriteBatch and the strings bundle from
 * i18n/MyBundle, all built in the constructor. show does nothing by default, and dispose frees
 * only the stage and the batch.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Base of the screens: a stage and a batch in screen pixels and the strings bundle.
 */
public abstract class AbstractScreen implements Screen {

	protected JalneTorBestClock game;
	protected Resolver resolver;
	protected Stage stage;
	protected SpriteBatch batch;
	protected I18NBundle myBundle;

	public AbstractScreen(JalneTorBestClock game, Resolver resolver) {
		this.game = game;
		this.resolver = resolver;
		stage = new Stage();
		batch = new SpriteBatch();
		// createBundle takes the JVM's default locale at construction, and each screen instance
		// loads its own copy.
		myBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/MyBundle"));
	}

	@Override
	public void show() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		batch.dispose();
	}
}
