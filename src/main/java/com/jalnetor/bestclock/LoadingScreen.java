/*
 * Shows the logo while a fresh AssetManager loads the clock's atlas, textures, sounds and music in
 * the background. Each render steps the loader once through update and draws a thin progress bar
 * under the logo. Once everything is loaded, the logo group fades out over 0.3 s and then switches
 * the game to GameScreen. show reads regions that Assets.loadOnlyDataForLoadingScreen sets, so
 * that method has to run before this screen is shown.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LoadingScreen extends AbstractScreen {
	/**
	 * Set once loading first completes, so the fade-out and screen switch are queued only once.
	 */
	private boolean LoadComlete = false;
	private float progress = 0f;
	
	float logoScale;
	
	private Group splashscreengrup;

	public LoadingScreen(JalneTorBestClock  game, Resolver resolver){
		super(game, resolver);
		
		// Replaces game.assets with an empty manager, which is why the queueing in loadData has to
		// come after this line.
		game.assets = new AssetManager();
		loadData();

	}

	private void loadData () {
		// These settings build mipmaps for the textures they are passed with. The circle,
		// circle_text and rainbow textures use the default loader settings instead.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.genMipMaps = true;
		param.minFilter  = Texture.TextureFilter.MipMapLinearNearest;
		param.magFilter  = Texture.TextureFilter.Linear;
//picture GameScreen
		game.assets.load("atlases/bc_body.pack", TextureAtlas.class);//PACKED IMAGES
		game.assets.load("img/parts.png", Texture.class, param);
		game.assets.load("img/bg_array.png", Texture.class, param);
		game.assets.load("img/circle.png", Texture.class);
		game.assets.load("img/circle_text.png", Texture.class);
		game.assets.load("img/rainbow.png", Texture.class);
		game.assets.load("img/logo.png", Texture.class, param);
		game.assets.load("fonts/font_01.png", Texture.class, param);
		game.assets.load("fonts/font_02.png", Texture.class, param);
//Sound
		game.assets.load("sounds/start_chime.wav", Sound.class);
		game.assets.load("sounds/chime.wav", Sound.class);
		game.assets.load("sounds/click.wav", Sound.class);
		game.assets.load("sounds/tiktok.wav", Music.class);

	}	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(delta);
		stage.draw();
		// Runs after the stage draws and before the bar is drawn, so the bar shows the progress
		// from this frame's loading step.
		update();
		
		// The bar starts at 20% of the screen width, a quarter of the way up, and is 2 px tall.
		// For example, at 1000 px wide with progress 0.5 it is 1000 × 0.6 × 0.5 = 300 px long,
		// starting at x = 200.
		batch.begin();

		// progress bar
		batch.draw(Assets.LoadingScreenprogressbarRegion, Gdx.graphics.getWidth()*0.2f, Gdx.graphics.getHeight()/4, Gdx.graphics.getWidth()*0.6f*progress, 2);


		batch.end();
		
	}

	@Override
	public void show() {
		super.show();
		
		stage.clear();
		
		float w = Assets.LoadingScreenlogoRegion.getRegionWidth();
		float h = Assets.LoadingScreenlogoRegion.getRegionHeight();

		// Chosen so the scaled logo spans 80% of the screen width. For example, a 1080 px screen
		// with a 512 px region gives 1080 / 512 × 0.8 = 1.6875.
		logoScale = Gdx.graphics.getWidth()/w * 0.8f;

		Image logoImage = new Image(Assets.LoadingScreenlogoRegion);
		
		logoImage.setSize(w, h); 
		// Scaling around the centre, together with centring the unscaled image below, keeps the
		// enlarged logo centred on screen.
		logoImage.setOrigin(w/2f, h/2f); 
		logoImage.setScale(logoScale);
		
		logoImage.setPosition((Gdx.graphics.getWidth() - w)/2f, (Gdx.graphics.getHeight() - h)/2f);
		logoImage.setColor(1f, 1f, 1f, 1f);

		splashscreengrup = new Group();
		splashscreengrup.addActor(logoImage);
		
		stage.addActor(splashscreengrup);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		super.dispose();
		
	}

	@Override
	public void hide() {
		
	}
	
    public void update () {
        // advance asset loading; true once every queued asset is loaded
        boolean update = game.assets.update();
        
        // update() keeps returning true after loading ends, so the flag stops a new fade and
        // screen switch being queued on every later frame.
        if(!LoadComlete & update){
        	LoadComlete = true;

        	splashscreengrup.addAction(Actions.sequence(Actions.fadeOut(0.3f), 	
        			Actions.run(new Runnable() { @Override
				public void run() {
					game.setScreen(new GameScreen(game, game.resolver), 2, 0);
        				
        			} })));        	
        }
        // The progress runs from 0 to 1 and scales the bar's length in render.
        progress = game.assets.getProgress();
    }

}
