/*
 * Holds the clock's shared textures, regions, fonts, body animation, music and sounds as static
 * fields that other classes read directly. loadOnlyDataForLoadingScreen loads the logo straight
 * from disk so the loading screen has something to draw before anything else exists. load then
 * takes the files the loading screen queued in the game's AssetManager, cuts them into regions and
 * builds the fonts and animation, so it needs that loading to have finished first, because
 * AssetManager.get fails for an asset that is not loaded yet. Both load and playSound turn
 * Settings.sound_volume into a volume between 0.1 and 1.0.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets  {

	public static TextureAtlas body_atlas = null;

	public static Texture texturepartsofclock = null;
	public static Texture texturebgpack = null;
	public static Texture texturecircle = null;
	public static Texture texturecircletext = null;
	public static Texture texturerainbow = null;
	public static Texture texturelogo = null;

	public static Texture LoadingScreenlogoTexture = null;

	public static Texture texturefont = null;
	public static Texture texturefont2 = null;
	
	public static TextureRegion digitspart = null;
	public static TextureRegion hourarrowpart = null;
	public static TextureRegion soundonpart = null;
	public static TextureRegion soundoffpart = null;
	public static TextureRegion minarrowpart = null;
	public static TextureRegion secarrowpart = null;
	public static TextureRegion hourarrowshpart = null;
	public static TextureRegion minarrowshpart = null;
	public static TextureRegion secarrowshpart = null;
	public static TextureRegion circlereg = null;
	public static TextureRegion circletextreg = null;

	public static TextureRegion bgtile_01 = null;
	public static TextureRegion bgtile_02 = null;
	public static TextureRegion bgtile_03 = null;
	public static TextureRegion bgtile_04 = null;
	public static TextureRegion bgtile_05 = null;
	public static TextureRegion bgtile_06 = null;
	public static TextureRegion bgtile_07 = null;
	public static TextureRegion bgtile_08 = null;
	public static TextureRegion bgtile_09 = null;
	public static TextureRegion bgtile_10 = null;
	public static TextureRegion bgtile_11 = null;

	public static TextureRegion bgmask_01 = null;
	public static TextureRegion bgmask_02 = null;
	public static TextureRegion bgmask_03 = null;
	public static TextureRegion bgmask_04 = null;
	public static TextureRegion bgmask_05 = null;
	public static TextureRegion bgmask_06 = null;
	public static TextureRegion bgmask_07 = null;
	public static TextureRegion bgmask_08 = null;
	public static TextureRegion bgmask_09 = null;
	public static TextureRegion bgmask_10 = null;
	public static TextureRegion bgmask_11 = null;


	public static TextureRegion rainbowtr = null;
	public static TextureRegion logoRegion = null;

	public static TextureRegion LoadingScreenlogoRegion  = null;
	
	public static TextureRegion texturefontpart = null;
	public static TextureRegion texturefont2part = null;

	public static TextureRegion LoadingScreenprogressbarRegion = null;

	public static BitmapFont font = null;
	public static BitmapFont font2 = null;
	
	public static Animation bodyanimation = null;

	public static Music music;
	public static Sound startchimeSound = null;
	public static Sound chimeSound = null;
	public static Sound clickSound = null;

	/**
	 * Builds a Texture from an internal path outside the AssetManager, so whoever keeps the result
	 * is responsible for disposing it.
	 */
	public static Texture loadTexture (String file) {
		return new Texture(Gdx.files.internal(file));
	}
	/**
	 * Must run before LoadingScreen shows, because its show and render read
	 * LoadingScreenlogoRegion and LoadingScreenprogressbarRegion. This Texture is separate from the
	 * copy of img/logo.png queued in the AssetManager.
	 */
	public static void loadOnlyDataForLoadingScreen () {
		LoadingScreenlogoTexture = loadTexture("img/logo.png");
		LoadingScreenlogoRegion = new TextureRegion(LoadingScreenlogoTexture, 0, 0, 512, 512);
		// A 2x2 patch of the logo at (305, 200); LoadingScreen stretches it into the progress bar,
		// so the bar takes that patch's colour.
		LoadingScreenprogressbarRegion = new TextureRegion(LoadingScreenlogoTexture, 305, 200, 2, 2);
	}
	/**
	 * Reads the textures and sounds already loaded in game.assets and overwrites every static
	 * field, so calling it a second time replaces the old region and font objects.
	 */
	public static void load (JalneTorBestClock game) {

		// The atlas is built directly from the file, so it is a different instance from the one
		// LoadingScreen queues in the AssetManager under the same path.
		body_atlas = new TextureAtlas(Gdx.files.internal("atlases/bc_body.pack")); //PACKED IMAGES

		texturepartsofclock = game.assets.get("img/parts.png", Texture.class);
		texturebgpack = game.assets.get("img/bg_array.png", Texture.class);
		texturecircle = game.assets.get("img/circle.png", Texture.class);
		texturecircletext = game.assets.get("img/circle_text.png", Texture.class);
		texturerainbow = game.assets.get("img/rainbow.png", Texture.class);
		texturelogo = game.assets.get("img/logo.png", Texture.class);
		texturefont = game.assets.get("fonts/font_01.png", Texture.class);
		texturefont2 = game.assets.get("fonts/font_02.png", Texture.class);
		
		// The digits face takes the left 469x512 of parts.png, and the six hand strips sit next to
		// it, each 66 px wide, at x = 469, 535, 601, 667, 733 and 799.
		digitspart = new TextureRegion(texturepartsofclock, 0, 0, 469, 512);
		hourarrowpart = new TextureRegion(texturepartsofclock, 469, 0, 66, 378);
		// The two sound icons lie under the hand strips, starting at y = 378, where the 378 px
		// tall hands end.
		soundonpart = new TextureRegion(texturepartsofclock, 537, 378, 40, 128);
		soundoffpart = new TextureRegion(texturepartsofclock, 479, 378, 58, 128);
		minarrowpart = new TextureRegion(texturepartsofclock, 535, 0, 66, 378);
		secarrowpart = new TextureRegion(texturepartsofclock, 601, 0, 66, 378);
		hourarrowshpart = new TextureRegion(texturepartsofclock, 667, 0, 66, 378);
		minarrowshpart = new TextureRegion(texturepartsofclock, 733, 0, 66, 378);
		secarrowshpart = new TextureRegion(texturepartsofclock, 799, 0, 66, 378);
		
		// Tile and mask regions are all 146x146. Tile 1 lives in parts.png at x = 865, with its
		// mask directly below it at y = 146.
		bgtile_01 = new TextureRegion(texturepartsofclock, 865, 0, 146, 146);
		bgmask_01 = new TextureRegion(texturepartsofclock, 865, 146, 146, 146);

		// For tiles 2 to 8 the mask sits directly under its tile: tile 2 is at (0, 0) and mask 2
		// at (0, 146), and each later pair moves 146 px to the right.
		bgtile_02 = new TextureRegion(texturebgpack, 0, 0, 146, 146);
		bgmask_02 = new TextureRegion(texturebgpack, 0, 146, 146, 146);
		
		bgtile_03 = new TextureRegion(texturebgpack, 146, 0, 146, 146);
		bgmask_03 = new TextureRegion(texturebgpack, 146, 146, 146, 146);

		bgtile_04 = new TextureRegion(texturebgpack, 292, 0, 146, 146);
		bgmask_04 = new TextureRegion(texturebgpack, 292, 146, 146, 146);

		bgtile_05 = new TextureRegion(texturebgpack, 438, 0, 146, 146);
		bgmask_05 = new TextureRegion(texturebgpack, 438, 146, 146, 146);

		bgtile_06 = new TextureRegion(texturebgpack, 584, 0, 146, 146);
		bgmask_06 = new TextureRegion(texturebgpack, 584, 146, 146, 146);

		bgtile_07 = new TextureRegion(texturebgpack, 730, 0, 146, 146);
		bgmask_07 = new TextureRegion(texturebgpack, 730, 146, 146, 146);

		bgtile_08 = new TextureRegion(texturebgpack, 876, 0, 146, 146);
		bgmask_08 = new TextureRegion(texturebgpack, 876, 146, 146, 146);

		// Tiles 9 to 11 are on the third row at y = 292, with each mask to the right of its tile
		// instead of below it: tile 9 is at (0, 292) and mask 9 at (146, 292).
		bgtile_09 = new TextureRegion(texturebgpack, 0, 292, 146, 146);
		bgmask_09 = new TextureRegion(texturebgpack, 146, 292, 146, 146);

		bgtile_10 = new TextureRegion(texturebgpack, 292, 292, 146, 146);
		bgmask_10 = new TextureRegion(texturebgpack, 438, 292, 146, 146);

		bgtile_11 = new TextureRegion(texturebgpack, 584, 292, 146, 146);
		bgmask_11 = new TextureRegion(texturebgpack, 730, 292, 146, 146);


		circlereg = new TextureRegion(texturecircle, 0, 0, 512, 512);
		circletextreg = new TextureRegion(texturecircletext, 0, 0, 512, 512);
		rainbowtr = new TextureRegion(texturerainbow, 0, 0, 512, 512);
		logoRegion = new TextureRegion(texturelogo, 0, 0, 512, 512);
		texturefontpart = new TextureRegion(texturefont, 0, 0, 512, 512);
		// font_02.png is cut as a 256x256 region, while font_01.png is cut as 512x512. Each region
		// has to match the texture layout that its .fnt file describes.
		texturefont2part = new TextureRegion(texturefont2, 0, 0, 256, 256);
		
		// Uses frames body_1 to body_13 from the atlas at 0.04 s each, so one forward pass takes
		// 13 × 0.04 = 0.52 s.
		bodyanimation = new Animation(0.04f, 
				new TextureRegion(body_atlas.findRegion("body", 1)), 
				new TextureRegion(body_atlas.findRegion("body", 2)),
				new TextureRegion(body_atlas.findRegion("body", 3)),
				new TextureRegion(body_atlas.findRegion("body", 4)),
				new TextureRegion(body_atlas.findRegion("body", 5)),
				new TextureRegion(body_atlas.findRegion("body", 6)),
				new TextureRegion(body_atlas.findRegion("body", 7)),
				new TextureRegion(body_atlas.findRegion("body", 8)),
				new TextureRegion(body_atlas.findRegion("body", 9)),
				new TextureRegion(body_atlas.findRegion("body", 10)),
				new TextureRegion(body_atlas.findRegion("body", 11)),
				new TextureRegion(body_atlas.findRegion("body", 12)),
				new TextureRegion(body_atlas.findRegion("body", 13)));
		
		// With ping-pong play the animation runs forward through the 13 frames and then back
		// again, so it never jumps from the last frame to the first.
		bodyanimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

//Font
		font = new BitmapFont(Gdx.files.internal("fonts/font_01.fnt"), texturefontpart, false);
		// The glyph images come from the given regions, so the .fnt files supply only the glyph
		// layout.
		font2 = new BitmapFont(Gdx.files.internal("fonts/font_02.fnt"), texturefont2part, false);
		
//Sound

		float vol = 1.0f;
		// Each test is checked in turn and a matching one sets vol. A value that matches none,
		// such as "per55", keeps the 1.0 default. For example, "per50" gives 0.5.
		if (Settings.sound_volume.equals("per10")) vol = 0.1f;
		if (Settings.sound_volume.equals("per20")) vol = 0.2f;
		if (Settings.sound_volume.equals("per30")) vol = 0.3f;
		if (Settings.sound_volume.equals("per40")) vol = 0.4f;
		if (Settings.sound_volume.equals("per50")) vol = 0.5f;
		if (Settings.sound_volume.equals("per60")) vol = 0.6f;
		if (Settings.sound_volume.equals("per70")) vol = 0.7f;
		if (Settings.sound_volume.equals("per80")) vol = 0.8f;
		if (Settings.sound_volume.equals("per90")) vol = 0.9f;
		if (Settings.sound_volume.equals("per100")) vol = 1.0f;

		music=game.assets.get("sounds/tiktok.wav", Music.class);
		music.setLooping(true);
		// The music volume is set only here, so a later change to Settings.sound_volume does not
		// reach the ticking music until load runs again.
		music.setVolume(vol);
		startchimeSound = game.assets.get("sounds/start_chime.wav", Sound.class);
		chimeSound = game.assets.get("sounds/chime.wav", Sound.class);
		clickSound = game.assets.get("sounds/click.wav", Sound.class);

	}
	/**
	 * Works out the volume from the current setting on every call, so a changed volume applies to
	 * the next sound played.
	 */
	public static void playSound(Sound sound) {

		float vol = 1.0f;
		if (Settings.sound_volume.equals("per10")) vol = 0.1f;
		if (Settings.sound_volume.equals("per20")) vol = 0.2f;
		if (Settings.sound_volume.equals("per30")) vol = 0.3f;
		if (Settings.sound_volume.equals("per40")) vol = 0.4f;
		if (Settings.sound_volume.equals("per50")) vol = 0.5f;
		if (Settings.sound_volume.equals("per60")) vol = 0.6f;
		if (Settings.sound_volume.equals("per70")) vol = 0.7f;
		if (Settings.sound_volume.equals("per80")) vol = 0.8f;
		if (Settings.sound_volume.equals("per90")) vol = 0.9f;
		if (Settings.sound_volume.equals("per100")) vol = 1.0f;
		
		// Every sound passed in, including clicks, is gated by sound_chimes_of_clock alone. When
		// that flag is false the call does nothing.
		if (Settings.sound_chimes_of_clock)
			sound.play(vol);

	}
}
