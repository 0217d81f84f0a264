/*
 * Tests the round trip between Settings' static fields and the preferences store. Values stored
 * before start shape the first screen, save and load copy the fields out and back, and clearAll
 * returns them to the defaults. game.resume reloads the store and reapplies the listed settings to
 * the screen's actors.
 */
package com.jalnetor.bestclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SettingsTest extends ClockTestBase {

	@Test
	public void theStoredSettingsAreWhatTheClockShowsAtStart() throws Exception {
		// These are written and flushed before startClock, since create calls Settings.load before
		// building any screen.
		Settings.preferences.putString("aclock_color", "blue");
		Settings.preferences.putString("aclock_size", "large");
		Settings.preferences.flush();

		startClock();

		assertEquals(new Color(0.25f, 0.7f, 1f, 1f), clockPart(1).getColor());
		assertEquals(0.96f, GameScreen.clockgroup.getScaleX(), 0.001f);
	}

	@Test
	public void saveKeepsLoadRestoresAndClearAllForgetsTheSettings() throws Exception {
		startClock();
		Settings.chimes_frequency = "quarters";
		Settings.date_show = false;
		Settings.save();
		// The fields are changed after saving, so that load visibly brings back the stored values.
		Settings.chimes_frequency = "half";
		Settings.date_show = true;

		Settings.load();
		assertEquals("quarters", Settings.chimes_frequency);
		assertFalse(Settings.date_show);

		new Settings().clearAll();
		Settings.load();
		// After clearing, the defaults are hourly chimes and a shown date.
		assertEquals("hour", Settings.chimes_frequency);
		assertTrue(Settings.date_show);
	}

	@Test
	public void resumeReloadsTheSettingsAndAppliesWhatItLists() throws Exception {
		startClock();
		Settings.aclock_size = "small";
		Settings.aclock_position = "up";
		Settings.date_size = "large";
		Settings.date_color = "green";
		Settings.digital_clock_color = "red";
		Settings.create_particle = false;
		Settings.save();
		// This change is left unsaved, so the checks below show that resume reads the store and
		// not the fields.
		Settings.aclock_size = "middle";

		game.resume();

		assertEquals("small", Settings.aclock_size);
		assertEquals(0.48f, GameScreen.clockgroup.getScaleX(), 0.001f);
		assertEquals(800 - 800 / 3f - 225, GameScreen.clockgroup.getY(), 0.01f);
		Group date = (Group) stageActor(7);
		assertEquals(0.576f, date.getScaleX(), 0.001f);
		assertEquals(0.5f, field(date.getChildren().get(0), "r"));
		Group time = (Group) stageActor(6);
		assertEquals(0.5f, field(time.getChildren().get(0), "g"));
		// With particles off, the screen keeps no sparks actor, which is why the input handlers
		// test for null.
		assertNull(GameScreen.effect_sparks);
	}
}
