/*
 * Drives the processor that create registered by calling its handlers directly, then checks the
 * date caption and the sparks on GameScreen. The caption's text comes from its TextActor's private
 * field. Its fade and rise are checked by counting frames of the mocked 1/60 s delta.
 */
package com.jalnetor.bestclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TouchTest extends ClockTestBase {

	/** The date caption, holding the date's TextActor. */
	static Group caption() {
		return (Group) stageActor(7);
	}

	static String captionText() throws Exception {
		return (String) field(caption().getChildren().get(0), "text");
	}

	@Test
	public void aTouchShowsTodaysDateAndMovesTheSparksThere() throws Exception {
		startClock();
		setTime(10, 20, 30, 0);
		game.render();
		InputProcessor input = input();

		input.touchDown(100, 300, 0, 0);
		game.render();
		game.render();

		assertTrue(caption().isVisible());
		// Screen y is flipped against the last row of the 800-pixel window: 800 - 1 - 300 = 499.
		assertTrue(GameScreen.touch_point.epsilonEquals(100, 499, 0.01f));
		Date now = new Date();
		String[] lines = captionText().split("\n");
		// There are five lines: a heading, the date, the weekday, the day of the year and the week
		// of the year; the last two numbers are checked only by suffix.
		assertEquals(5, lines.length);
		assertEquals("Today", lines[0]);
		assertEquals(new SimpleDateFormat("dd  MMMM  yyyy", Locale.ENGLISH).format(now), lines[1]);
		assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now), lines[2]);
		assertTrue(lines[3].endsWith("  day of the year"));
		assertTrue(lines[4].endsWith("  week of the year"));
		assertTrue(GameScreen.effect_sparks.pos.epsilonEquals(100, 499, 0.01f));

		input.touchDragged(150, 350, 0);
		// The drag to 150, 350 maps the same way to 150, 449.
		assertTrue(GameScreen.effect_sparks.pos.epsilonEquals(150, 449, 0.01f));
		input.touchUp(150, 350, 0, 0);
		assertTrue(GameScreen.effect_sparks.effect.findEmitter("sparks").durationTimer >= 1000);
	}

	@Test
	public void withDateShowOffATouchShowsNoCaption() throws Exception {
		startClock();
		Settings.date_show = false;

		input().touchDown(100, 300, 0, 0);
		game.render();

		// touch_point stays null when no caption is started.
		assertNull(GameScreen.touch_point);
		assertFalse(caption().isVisible());
	}

	@Test
	public void onTheLoadingScreenATouchDoesNothing() throws Exception {
		startClock();
		game.setScreen(new LoadingScreen(game, game.resolver));

		// A false return leaves the touch to any other handler.
		assertFalse(input().touchDown(100, 300, 0, 0));
	}

	@Test
	public void theCaptionRisesFadesInThenOutAndEnds() throws Exception {
		startClock();
		input().touchDown(100, 300, 0, 0);
		game.render();
		game.render();
		float start = caption().getY();

		// Each frame lifts the caption by 800 / 3840 ≈ 0.208, so 78 frames after the first two
		// lift it by 16.25.
		for (int frame = 2; frame < 80; frame++) game.render();
		assertEquals(0.8f, caption().getColor().a, 0.02f);
		assertEquals(78 * 800 / 3840f, caption().getY() - start, 0.01f);

		// After 470 frames, about 7.8 s, the caption is still visible; within 20 more frames it is
		// hidden and the touch point is cleared.
		for (int frame = 0; frame < 390; frame++) game.render();
		assertTrue(caption().isVisible());
		for (int frame = 0; frame < 20; frame++) game.render();
		assertFalse(caption().isVisible());
		assertNull(GameScreen.touch_point);
	}

	@Test
	public void theSparksTakeTheParticleColourAsTheirTint() throws Exception {
		startClock();
		InputProcessor input = input();

		Settings.particle_color = "blue";
		input.touchDown(100, 300, 0, 0);
		// These are the expected tint components for blue, compared exactly.
		assertArrayEquals(new float[] {0.1764706f, 0.40784314f, 0.8117647f},
			GameScreen.effect_sparks.effect.findEmitter("sparks").getTint().getColors(), 0f);

		Settings.particle_color = "purple";
		input.touchDown(100, 300, 0, 0);
		// new float[3] is three zeros, so purple must give a black tint.
		assertArrayEquals(new float[3], GameScreen.effect_sparks.effect.findEmitter("sparks").getTint().getColors(), 0f);
	}
}
