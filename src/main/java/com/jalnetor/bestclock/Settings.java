/*
 * Keeps the clock's user options in static fields whose initial values are the first-run defaults.
 * save writes each field to the "preferences" Preferences store under a key equal to its name and
 * then flushes, and load reads each one back with the same default. The store is obtained when the
 * class initialises, through Gdx.app, so this class must not be touched before the libGDX
 * application exists.
 */
package com.jalnetor.bestclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	
	public static boolean sound_ticking_of_clock = true;
	public static boolean sound_chimes_of_clock = true;
	public static boolean digital_clock_show = true;
	public static boolean create_particle = true;
	public static boolean date_show = true;
	public static boolean bg_change_color = true;

	public static String particle_type = "particle2";
	public static String chimes_frequency = "hour";
	
	/**
	 * Uses the form "perNN", which Assets maps to NN/100. Any other value plays at full volume.
	 */
	public static String sound_volume = "per50";

	public static String aclock_size = "middle";
	public static String aclock_position = "center";
	public static String aclock_color = "gold";

	public static String digital_clock_color = "gold";

	public static String particle_color = "gold";
	public static String digital_clock_position = "down";

	public static String date_size = "middle";
	
	public static String tile_type = "t_01";
	public static String tile_size = "middle";

	public static String date_color = "gold";
	public static String bg_color = "gold";

	public static String user_text = "";

	/**
	 * The same store is shared by save, load and clearAll.
	 */
	public static final Preferences preferences = Gdx.app.getPreferences("preferences");
	
	public static void save(){
		// Any Throwable is swallowed, so a failed write is not reported and the fields in memory
		// stay as they are.
		try {
			preferences.putBoolean("sound_ticking_of_clock", sound_ticking_of_clock);
			preferences.putBoolean("sound_chimes_of_clock", sound_chimes_of_clock);
			preferences.putBoolean("digital_clock_show", digital_clock_show);
			preferences.putBoolean("create_particle", create_particle);
			preferences.putBoolean("date_show", date_show);
			preferences.putBoolean("bg_change_color", bg_change_color);

			preferences.putString("particle_type", particle_type);
			preferences.putString("chimes_frequency", chimes_frequency);
			
			preferences.putString("sound_volume", sound_volume);

			preferences.putString("aclock_size", aclock_size);
			preferences.putString("aclock_position", aclock_position);
			preferences.putString("aclock_color", aclock_color);

			preferences.putString("digital_clock_color", digital_clock_color);

			preferences.putString("particle_color", particle_color);
			preferences.putString("digital_clock_position", digital_clock_position);

			preferences.putString("date_size", date_size);
			preferences.putString("tile_type", tile_type);
			preferences.putString("tile_size", tile_size);
			preferences.putString("date_color", date_color);
			preferences.putString("bg_color", bg_color);
			
			preferences.putString("user_text", user_text);
			// Until flush runs, the values put above are not guaranteed to be persisted.
			preferences.flush();
		} catch (Throwable e) {
		}		
		
	}

	/**
	 * Removes every stored key but leaves the static fields unchanged. A later load then falls
	 * back to the defaults.
	 */
	public void clearAll(){
		try {
			preferences.clear();
			preferences.flush();
		} catch (Throwable e) {
		}
	}

	/**
	 * The defaults here match the field initialisers, so a missing key gives the first-run value.
	 * If an error occurs partway through, the fields already read keep their new values and the
	 * rest keep their previous ones.
	 */
	public static void load(){
		try {
			sound_ticking_of_clock = preferences.getBoolean("sound_ticking_of_clock", true);
			sound_chimes_of_clock = preferences.getBoolean("sound_chimes_of_clock", true);
			digital_clock_show = preferences.getBoolean("digital_clock_show", true);
			create_particle = preferences.getBoolean("create_particle", true);
			date_show = preferences.getBoolean("date_show", true);
			bg_change_color = preferences.getBoolean("bg_change_color", true);

			particle_type = preferences.getString("particle_type", "particle2");
			
			chimes_frequency = preferences.getString("chimes_frequency", "hour");
			
			sound_volume = preferences.getString("sound_volume", "per50");

			aclock_size = preferences.getString("aclock_size", "middle");
			aclock_position = preferences.getString("aclock_position", "center");
			aclock_color = preferences.getString("aclock_color", "gold");

			digital_clock_color = preferences.getString("digital_clock_color", "gold");	
			
			particle_color = preferences.getString("particle_color", "gold");	
			digital_clock_position = preferences.getString("digital_clock_position", "down");	

			date_size = preferences.getString("date_size", "middle");
			tile_type = preferences.getString("tile_type", "t_01");
			tile_size = preferences.getString("tile_size", "middle");
			date_color = preferences.getString("date_color", "gold");
			bg_color = preferences.getString("bg_color", "gold");
			
			user_text = preferences.getString("user_text", "");

		} catch (Throwable e) {
		}
	}	
		

}
