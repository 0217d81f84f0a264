/*
 * Tests the looping tick music through the lifecycle. Starting plays it looping at volume 0.5, and
 * pause or clearing the screen stops it. Resume plays it again, unless the stored settings turn
 * ticking off, in which case resume only sets the stored volume.
 */
package com.jalnetor.bestclock;

import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Test;

public class TickingTest extends ClockTestBase {

	@Test
	public void theTickingLoopsFromTheStartStopsOnPauseAndHideAndComesBackOnResume() throws Exception {
		startClock();
		verify(Assets.music).setLooping(true);
		verify(Assets.music).setVolume(0.5f);
		verify(Assets.music).play();

		// isPlaying is stubbed before each step to match the state that the step expects to find.
		when(Assets.music.isPlaying()).thenReturn(true);
		game.pause();
		verify(Assets.music).stop();

		when(Assets.music.isPlaying()).thenReturn(false);
		clearInvocations(Assets.music);
		game.resume();
		verify(Assets.music).play();

		when(Assets.music.isPlaying()).thenReturn(true);
		game.setScreen(null);
		verify(Assets.music).stop();
	}

	@Test
	public void resumeTakesTheStoredTickingAndVolume() throws Exception {
		startClock();
		Settings.sound_ticking_of_clock = false;
		Settings.sound_volume = "per30";
		Settings.save();
		clearInvocations(Assets.music);

		game.resume();

		verify(Assets.music).setVolume(0.3f);
		verify(Assets.music, never()).play();
	}
}
