/*
 * Starts the clock: create loads the stored settings, then only the assets that the loading screen
 * needs, then shows that screen. It then registers the single input processor for the whole app.
 * That processor acts only while GameScreen is the current screen, and it works on GameScreen's
 * static caption and sparks state. On any other screen every handler returns false, so the event
 * stays unhandled.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;

/**
 * The game: loads the stored settings, then shows the LoadingScreen, which hands over to
 * GameScreen.
 */
public class JalneTorBestClock extends Game {

	public AssetManager assets;
	public Resolver resolver;

	public JalneTorBestClock(Resolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public void create() {
		Settings.load();
		Assets.loadOnlyDataForLoadingScreen();
		setScreen(new LoadingScreen(this, resolver));

		// Touches in screen coordinates; GameScreen and SparksActor convert them to the stage's.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				if (!(getScreen() instanceof GameScreen)) return false;
				// The caption starts only when date_show is set; the sparks step below runs either
				// way.
				if (Settings.date_show) GameScreen.start_show_pop_up_text(new Vector2(screenX, screenY));
				// effect_sparks is null when particles are off (SettingsTest checks this), so
				// every sparks call is guarded.
				if (GameScreen.effect_sparks != null) {
					GameScreen.effect_sparks.updateColor();
					GameScreen.effect_sparks.updatepos(new Vector2(screenX, screenY));
					GameScreen.effect_sparks.start();
				}
				return true;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				if (!(getScreen() instanceof GameScreen) || GameScreen.effect_sparks == null) return false;
				GameScreen.effect_sparks.updatepos(new Vector2(screenX, screenY));
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				if (!(getScreen() instanceof GameScreen) || GameScreen.effect_sparks == null) return false;
				// On release the sparks are left to run out rather than stopped; TouchTest checks
				// that the emitter's duration timer has reached its end.
				GameScreen.effect_sparks.allowCompletion();
				return true;
			}
		});
	}

	/**
	 * The two ints have no use in the code; the screen is switched at once.
	 */
	public void setScreen(Screen screen, int a, int b) {
		setScreen(screen);
	}
}
