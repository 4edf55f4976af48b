package com.obvario;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Test helper: runs each step on its own frame of a real LWJGL3 window, then closes the window.
 */
public class InApp {
	
	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		// Tests keep their settings apart from the user's.
		config.setPreferencesConfig("target/prefs", Files.FileType.Local);
		return config;
	}
	
	public static void run(Runnable... steps) {
		new Lwjgl3Application(new ApplicationAdapter() {
			int iStep;
			
			@Override
			public void render() {
				steps[iStep++].run();
				if(iStep == steps.length)
					Gdx.app.exit();
			}
		}, config());
	}
}
