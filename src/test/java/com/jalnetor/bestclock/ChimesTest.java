/*
 * Tests the chimes by stepping the clock through whole seconds with setTime and rendering a few
 * frames in each, then counting plays on the mocked start and strike sounds. With the default
 * settings the hour chimes at volume 0.5, and the frequency setting adds the half or quarter
 * hours.
 */
package com.jalnetor.bestclock;

import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.audio.Sound;

public class ChimesTest extends ClockTestBase {

	/** Renders three frames at the start of each of the given seconds of that minute. */
	void playSeconds(int hour, int minute, int lastSecond) {
		// Three frames in each second of clock time give the screen several chances to see that
		// second. A sound counted once therefore shows that it was not repeated within the second.
		for (int second = 0; second <= lastSecond; second++) {
			setTime(hour, minute, second, 0);
			for (int frame = 0; frame < 3; frame++) game.render();
		}
	}

	@Test
	public void atThreeOClockTheStartChimeThenThreeStrikesAtTheSetVolume() throws Exception {
		startClock();
		playSeconds(15, 0, 6);

		verify(Assets.startchimeSound, times(1)).play(0.5f);
		verify(Assets.chimeSound, times(3)).play(0.5f);
	}

	@Test
	public void theHalfAndQuarterHoursStrikeOnce() throws Exception {
		startClock();
		// Under "half", 15:30 and 15:45 together give only one start chime and one strike, so the
		// quarter stays silent.
		Settings.chimes_frequency = "half";
		playSeconds(15, 30, 4);
		playSeconds(15, 45, 4);
		verify(Assets.startchimeSound, times(1)).play(0.5f);
		verify(Assets.chimeSound, times(1)).play(0.5f);

		clearInvocations(Assets.startchimeSound, Assets.chimeSound);
		// Under "quarters", 15:46 and 16:15 together again give one start chime and one strike.
		Settings.chimes_frequency = "quarters";
		playSeconds(15, 46, 0);
		playSeconds(16, 15, 4);
		verify(Assets.startchimeSound, times(1)).play(0.5f);
		verify(Assets.chimeSound, times(1)).play(0.5f);
	}

	@Test
	public void theStrikesCountTheHourOnTwelveHours() throws Exception {
		startClock();
		// Each pair holds a 24-hour hour and its expected strikes: midnight strikes 12, 13 strikes
		// 1 and 23 strikes 11.
		int[][] strikes = {{0, 12}, {13, 1}, {23, 11}};
		for (int[] hour : strikes) {
			clearInvocations(Assets.chimeSound);
			playSeconds(hour[0], 0, 14);
			verify(Assets.chimeSound, times(hour[1])).play(0.5f);
		}
	}

	@Test
	public void withChimesOffNothingPlays() throws Exception {
		startClock();
		Settings.sound_chimes_of_clock = false;
		playSeconds(15, 0, 4);

		verify(Assets.startchimeSound, never()).play(anyFloat());
		verify(Assets.chimeSound, never()).play(anyFloat());
	}

	@Test
	public void soundsPlayAtTheVolumeTheSettingGives() throws Exception {
		startClock();
		Sound sound = mock(Sound.class);
		String[] settings = {"per10", "per100", "loud"};
		// per10 maps to 0.1 and per100 to 1, and "loud" also plays at full volume.
		float[] volumes = {0.1f, 1f, 1f};
		for (int i = 0; i < settings.length; i++) {
			Settings.sound_volume = settings[i];
			Assets.playSound(sound);
			verify(sound).play(volumes[i]);
			clearInvocations(sound);
		}
	}
}
