/*
 * Launches the clock on the LWJGL desktop backend in a window titled Clock, with a Resolver whose
 * x pixel offset is always zero.
 */
package com.jalnetor.bestclock.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.jalnetor.bestclock.JalneTorBestClock;
import com.jalnetor.bestclock.Resolver;

/**
 * The desktop start: the clock in a window of phone proportions.
 */
public class DesktopLauncher {

	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Clock";
		// This 480 x 800 size is the one that the tests' mocked graphics report.
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new JalneTorBestClock(new Resolver() {
			// A desktop window has no home-screen pages to scroll.
			@Override
			public float getxPixelOffset() {
				return 0;
			}
		}), config);
	}
}
