/*
 * Loads a particle effect from its file and image folder, sets one named emitter to run
 * continuously or not, and positions the effect. Each act moves the effect to pos and advances it,
 * and draw renders it with the stage's batch. updateColor tints that emitter from
 * Settings.particle_color, and updatepos converts a screen point into the stage position used from
 * the next act onward.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Wraps a ParticleEffect drawn at the stage position held in pos.
 */
public class SparksActor extends Actor {

	ParticleEffect effect;
	String emiter_name;

	Vector2 pos = new Vector2();

	public SparksActor(String effect_name, String img_folder, String emiter_name, boolean effect_continue, float X, float Y) {

		this.emiter_name = emiter_name;

		effect = new ParticleEffect();
		effect.load(Gdx.files.internal(effect_name), Gdx.files.internal(img_folder));
		// The emitter name has to exist in the effect file, because findEmitter returns null for
		// an unknown name.
		effect.findEmitter(emiter_name).setContinuous(effect_continue);

		pos.set(X, Y);
		localToStageCoordinates(pos);
		effect.setPosition(pos.x, pos.y);
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {   
		effect.draw(batch);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Position is reapplied every frame, so a new pos from updatepos takes effect on the next
		// act.
		effect.setPosition(pos.x, pos.y);
		effect.update(delta);
	}
	
	public void start() {
		effect.start();
	}
	
	public void updateColor() {
		
		// When particle_color matches none of the four names, the tint stays at 0, 0, 0.
		float particle_color_0 = 0f;
		float particle_color_1 = 0f;
		float particle_color_2 = 0f;

		if (Settings.particle_color.equals("gold")) {
			particle_color_0 = 0.8117647f;
			particle_color_1 = 0.53333336f;
			particle_color_2 = 0.1764706f;
		}
		if (Settings.particle_color.equals("blue")) {
			particle_color_0 = 0.1764706f;
			particle_color_1 = 0.40784314f;
			particle_color_2 = 0.8117647f;
		}
		if (Settings.particle_color.equals("red")) {
			particle_color_0 = 0.8117647f;
			particle_color_1 = 0.1764706f;
			particle_color_2 = 0.1764706f;
		}
		if (Settings.particle_color.equals("green")) {
			particle_color_0 = 0.1764706f;
			particle_color_1 = 0.8117647f;
			particle_color_2 = 0.25490198f;
		}
		
		// These three values are a single RGB entry, so the emitter's tint is one constant colour.
		float[] fcolors = {particle_color_0,particle_color_1,particle_color_2};

		effect.findEmitter(emiter_name).getTint().setColors(fcolors);
	}
	
	public void allowCompletion() {
		effect.allowCompletion();
	}
	
	/**
	 * Changes the given vector in place and keeps a reference to it, so the caller should not
	 * reuse it. Also needs the actor to be on a stage, because it calls getStage().
	 */
	public void updatepos(Vector2 pos_new) {
		getStage().screenToStageCoordinates(pos_new);
		pos = pos_new;
	}
	
	
	
	
}
