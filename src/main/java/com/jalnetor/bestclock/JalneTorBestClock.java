package com.jalnetor.bestclock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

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
	}

	/**
	 * The two ints have no use in the code; the screen is switched at once.
	 */
	public void setScreen(Screen screen, int a, int b) {
		setScreen(screen);
	}
}
