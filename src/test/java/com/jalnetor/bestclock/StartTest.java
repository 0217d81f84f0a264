/*
 * At 15:30 the hour hand must read -(3.5 × 30) = -105° and the minute hand -(30 × 6) = -180°,
 * since rotation is negative clockwise.
 */
package com.jalnetor.bestclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ClockTestBase {

	@Test
	public void loadingEndsInTheClockScreenWithTheHandsAtTheCurrentTime() throws Exception {
		setTime(15, 30, 0, 0);
		startClock();

		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(-105f, clockPart(4).getRotation(), 0.5f);
		assertEquals(-180f, clockPart(6).getRotation(), 0.5f);
	}
}
