/*
 * Tests how GameScreen lays out, animates and colours the face from Settings. Each test changes
 * the static settings and calls show on the current screen again to rebuild it. It then reads
 * scales, positions, colours and texture regions back from the stage's actors and the clock
 * group's children. Images are compared by identity with regions in Assets, and lengths are
 * derived from the 480 x 800 window.
 */
package com.jalnetor.bestclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** The clock face per settings, on a 480 x 800 window: the dial fits 0.96 of its 450 units. */
public class FaceTest extends ClockTestBase {

	/**
	 * Returns the texture region that an Image currently shows, for comparing with Assets by
	 * identity.
	 */
	static Object region(Actor image) {
		return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion();
	}

	void showAgain() {
		game.getScreen().show();
	}

	@Test
	public void theClockTakesItsSizePositionAndColour() throws Exception {
		startClock();
		String[] sizes = {"small", "middle", "large"};
		// These are 0.5, 0.7 and 1 times the 0.96 fit.
		float[] scales = {0.48f, 0.672f, 0.96f};
		String[] positions = {"center", "up", "down"};
		// The group's y is its centre height minus 225, whatever the scale: 400 - 225 = 175
		// centred, 533.33 - 225 = 308.33 up and 266.67 - 225 = 41.67 down.
		float[] ys = {175f, 800 - 800 / 3f - 225, 800 / 3f - 225};
		String[] colours = {"gold", "blue", "red", "green"};
		// Gold leaves the body and the second hand at white; the other colours must tint both
		// alike.
		Color[] tints = {Color.WHITE, new Color(0.25f, 0.7f, 1f, 1f), new Color(1f, 0.5f, 0.5f, 1f), new Color(0.5f, 1f, 0.5f, 1f)};
		for (int i = 0; i < 3; i++) {
			Settings.aclock_size = sizes[i];
			Settings.aclock_position = positions[i];
			showAgain();
			assertEquals(scales[i], GameScreen.clockgroup.getScaleX(), 0.001f);
			assertEquals(ys[i], GameScreen.clockgroup.getY(), 0.01f);
		}
		for (int i = 0; i < 4; i++) {
			Settings.aclock_color = colours[i];
			showAgain();
			assertEquals(tints[i], clockPart(1).getColor());
			assertEquals(tints[i], clockPart(8).getColor());
		}
	}

	@Test
	public void theBodyPlaysItsFramesForwardThenBack() throws Exception {
		startClock();
		// Showing again rebuilds the body, so each act time counts from zero. Without that, the
		// second pass would be at 0.65 s.
		for (float time : new float[] {0.1f, 0.55f}) {
			showAgain();
			GameScreen.clockgroup.getStage().act(time);
			assertSame(Assets.bodyanimation.getKeyFrame(time), region(clockPart(1)));
		}
		assertSame(Assets.bodyanimation.getKeyFrames()[11], region(clockPart(1)));
	}

	@Test
	public void theReadoutSitsAboveOrBelowTheClockInItsColour() throws Exception {
		startClock();
		// Clock position, readout position, where the readout sits and how many of its own heights
		// to add to its y to meet that. The middle dial spans y 248.8 to 551.2 in the center, 382.13
		// to 684.53 up and 115.47 to 417.87 down: the readout's top midway from the dial's top to
		// the screen's, a height above half the dial's bottom, two thirds and one third of the
		// dial's bottom, two thirds and one third of the way from the dial's top to the screen's.
		Object[][] cases = {{"center", "up", 675.6f, 1}, {"center", "down", 124.4f, -1}, {"up", "up", 254.76f, 0},
			{"up", "down", 127.38f, 0}, {"down", "up", 672.62f, 0}, {"down", "down", 545.24f, 0}};
		for (Object[] place : cases) {
			Settings.aclock_position = (String) place[0];
			Settings.digital_clock_position = (String) place[1];
			showAgain();
			game.render();
			game.render();
			Group readout = (Group) stageActor(6);
			// A multiplier of +1 checks the readout's top edge, 0 its bottom and -1 the point one
			// height below its bottom. For example, in center/up the dial spans 400 ± 225 × 0.672
			// = 248.8 to 551.2, and midway from 551.2 to 800 is 675.6.
			float y = readout.getY() + (Integer) place[3] * readout.getHeight();
			assertEquals(place[0] + " " + place[1], (Float) place[2], y, 0.05f);
		}

		// The text leaves the batch's transform as it found it for whatever is drawn next.
		Batch batch = GameScreen.clockgroup.getStage().getBatch();
		Matrix4 before = new Matrix4().translate(5, 7, 0);
		batch.setTransformMatrix(before);
		batch.begin();
		((Group) stageActor(6)).getChildren().get(0).draw(batch, 1);
		batch.end();
		// The tolerance is zero, so even a rounding error left by the text's own translation
		// fails.
		assertArrayEquals(before.val, batch.getTransformMatrix().val, 0f);

		Settings.digital_clock_color = "blue";
		showAgain();
		// The TextActor keeps its colour in private float fields, read here by name; blue's red
		// part is 0.25, as in the clock tints.
		assertEquals(0.25f, field(((Group) stageActor(6)).getChildren().get(0), "r"));
		Settings.digital_clock_show = false;
		// The show flag takes effect on render, without another call to show.
		game.render();
		assertFalse(stageActor(6).isVisible());
	}

	@Test
	public void theBackgroundTakesItsTileSizeColourAndRainbow() throws Exception {
		startClock();
		Settings.tile_type = "t_10";
		Settings.tile_size = "small";
		Settings.bg_color = "red";
		Settings.bg_change_color = false;
		showAgain();
		Group tiles = (Group) stageActor(0);
		Group masks = (Group) stageActor(2);
		assertSame(Assets.bgtile_10, region(tiles.getChildren().first()));
		assertSame(Assets.bgmask_10, region(masks.getChildren().first()));
		// The tile is 146 units × 0.96 × 0.3 = 42.048 wide. 480 / 42.048 rounds up to 12 columns
		// and 800 / 42.048 to 20 rows, which gives the 2 × 12 × 20 count below.
		assertEquals(146 * 0.96f * 0.3f, tiles.getChildren().first().getWidth(), 0.01f);
		// The grid runs to twice the columns that fill the width, and the rows that fill the height.
		assertEquals(2 * 12 * 20, tiles.getChildren().size);
		// A red background gives each tile the same tint as the red clock colour.
		assertEquals(new Color(1f, 0.5f, 0.5f, 1f), tiles.getChildren().first().getColor());
		// After 1.5 s of acting, the tiles and the text circle are at full alpha, and the rainbow
		// stays at zero while colour change is off.
		GameScreen.clockgroup.getStage().act(1.5f);
		assertEquals(1f, tiles.getColor().a, 0f);
		assertEquals(1f, stageActor(4).getColor().a, 0f);
		assertEquals(0f, stageActor(1).getColor().a, 0f);

		Settings.bg_change_color = true;
		showAgain();
		// With colour change on, the rainbow reaches full alpha and sits below the stage's bottom
		// edge.
		GameScreen.clockgroup.getStage().act(1.5f);
		assertEquals(1f, stageActor(1).getColor().a, 0f);
		assertTrue(stageActor(1).getY() < 0);
	}
}
