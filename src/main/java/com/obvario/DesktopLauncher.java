/*
 * Starts the desktop build: an 800 by 480 window titled Landscape that runs the Landscape scene.
 */
package com.obvario;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Opens the scene in a desktop window.
 */
public class DesktopLauncher {
	
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Landscape");
		config.setWindowedMode(800, 480);
		// The LWJGL3 application runs its loop here until the window closes.
		new Lwjgl3Application(new Landscape(), config);
	}
}
