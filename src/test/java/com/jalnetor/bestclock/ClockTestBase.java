/*
 * Shared harness for the clock tests. Once per class it starts a headless application and swaps
 * Gdx.gl, audio and graphics for Mockito mocks. Each test then calls startClock to build a fresh
 * game and render until GameScreen appears. The time of day is steered by changing the default
 * TimeZone, not the system clock. That zone and the cleared preferences are restored after each
 * test, because Settings and GameScreen keep static state across tests.
 */
package com.jalnetor.bestclock;

import static org.junit.Assume.assumeTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Runs the clock without a display: the headless backend, a mocked GL and a 480 x 800 window.
 * The preferences go to target/test-home (see the pom) and are deleted after each class.
 */
public abstract class ClockTestBase {

	/**
	 * This is captured at class load so that restoreTimeAndForgetSettings can undo setTime.
	 */
	static final TimeZone realZone = TimeZone.getDefault();
	static HeadlessApplication application;

	JalneTorBestClock game;

	@BeforeClass
	public static void startHeadless() {
		// libGDX 1.5.5 ships natives for x86 and x86_64 only.
		assumeTrue(System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
		// The static field outlives each class, so every test class in the JVM shares one
		// application.
		if (application == null) application = new HeadlessApplication(new ApplicationAdapter() {});
		// Writes 1 into the third argument's buffer, which reports success to the shader compile
		// and program link checks.
		Answer<Void> statusOk = invocation -> {
			((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		};
		GL20 gl = mock(GL20.class);
		// Nonzero handles stop shader and program creation from reading as failures.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(statusOk).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(statusOk).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		// These are assigned after the application is made, so the mocks replace whatever the
		// headless backend installed.
		Gdx.gl = Gdx.gl20 = gl;
		// Every sound and the ticking music that the clock loads is a Mockito mock.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		// Game.render passes this delta to the screen, so frame-counting tests such as the
		// caption's timing see exactly 1/60 s per frame.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
	}

	@After
	public void restoreTimeAndForgetSettings() {
		TimeZone.setDefault(realZone);
		// Clearing the in-memory preferences keeps one test's saved settings from reaching the
		// next test's Settings.load.
		Settings.preferences.clear();
	}

	@AfterClass
	public static void deletePreferences() {
		// Removes the file that the headless backend flushed, so the next class starts from the
		// defaults.
		new File(System.getProperty("user.home"), ".prefs/preferences").delete();
	}

	/** Starts the clock as the desktop launcher does and renders until GameScreen is shown. */
	void startClock() throws InterruptedException {
		game = new JalneTorBestClock(new Resolver() {
			@Override
			public float getxPixelOffset() {
				return 0;
			}
		});
		// A fresh Input mock for each start lets input() capture exactly this game's processor.
		Gdx.input = mock(Input.class);
		game.create();
		// Asset loading gets up to 2000 frames with 2 ms pauses. If GameScreen never appears, the
		// loop just ends and the test's own checks fail.
		for (int frame = 0; frame < 2000 && !(game.getScreen() instanceof GameScreen); frame++) {
			game.render();
			Thread.sleep(2);
		}
	}

	/** Moves "now" to the given time of day through the default time zone. */
	static void setTime(int hour, int minute, int second, int millisecond) {
		// The zone offset is the gap between the wanted time of day and the current UTC time of
		// day, folded into minus to plus half a day. For example, with UTC at 23:00 and 01:00
		// wanted, floorMod gives +2 h. With UTC at 01:00 and 23:00 wanted, 22 h is over half a
		// day, so the offset becomes -2 h. The clock then keeps running from the time set.
		long day = 24 * 3600 * 1000L;
		long wanted = ((hour * 60 + minute) * 60 + second) * 1000L + millisecond;
		long offset = Math.floorMod(wanted - System.currentTimeMillis() % day, day);
		if (offset > day / 2) offset -= day;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
	}

	/** The processor that the game registered when it started. */
	static InputProcessor input() {
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		// The test fails if the game registered no processor on this mock, or more than one.
		verify(Gdx.input).setInputProcessor(processor.capture());
		return processor.getValue();
	}

	/** A private field, for what the clock keeps only there, such as a TextActor's text. */
	static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only at the runtime class itself, so it does not find a field
		// inherited from a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The clock screen's actors: 0 tiles, 1 rainbow, 2 masks, 4 text circle, 6 readout, 7 date caption, 8 sparks. */
	static Actor stageActor(int index) {
		return GameScreen.clockgroup.getStage().getActors().get(index);
	}

	/** The clock group's children: 1 the body, 4, 6 and 8 the hour, minute and second hands. */
	static Actor clockPart(int index) {
		return GameScreen.clockgroup.getChildren().get(index);
	}
}
