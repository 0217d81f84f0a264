/*
 * Drives an Image from an Animation: it starts on the key frame for time zero, and each act adds
 * the frame delta and swaps the drawable's region to the matching key frame.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An Image that shows the animation's key frame for the time it has acted.
 */
public class AnimatedImage extends Image {

	private Animation animation;
	private float stateTime = 0;

	public AnimatedImage(Animation animation) {
		super(animation.getKeyFrame(0));
		this.animation = animation;
	}

	@Override
	public void act(float delta) {
		// These are seconds counted since construction; the animation's play mode decides which
		// frame later times map to.
		stateTime += delta;
		((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(stateTime));
		super.act(delta);
	}
}
