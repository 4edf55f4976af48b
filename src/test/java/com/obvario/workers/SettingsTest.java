/*
 * Checks that Executor.checkSettings reads the preferences store. An emptied store gives the
 * defaults, and values saved through Config show up on the next check.
 */
package com.obvario.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvario.InApp;
import com.obvario.preferences.Config;
import org.junit.Test;

public class SettingsTest {
	
	@Test
	public void savedSettingsApplyOnTheNextCheck() {
		InApp.run(() -> {
			Executor executor = new Executor();
			// Clearing the store leaves every key missing.
			Renderer.preferences.clear();
			executor.checkSettings();
			// Missing keys: off and 0, but music on.
			assertTrue(executor.bMusic);
			assertFalse(executor.bClouds);
			assertEquals(0, Executor.iStars);
			
			Config.imageList = "1";
			Config.cbMusic = false;
			Config.cbOnOffAutoTime = false;
			Config.cbClouds = Config.cbBalloons = Config.cbEagle = Config.cbTree = Config.cbCactus = true;
			// 500 is more than the 100 star sprites, so Math.min in checkSettings brings it down
			// to 100.
			Config.sbStars = 500;
			Config.sbStarFall = 4;
			Config.sbCloudsSpeed = 2;
			// checkSettings calls Config.load, so the values below come back through the store
			// rather than straight from the fields.
			Config.save();
			executor.checkSettings();
			assertFalse(executor.bMusic);
			assertTrue(executor.bClouds && executor.bBalloons && executor.bEagle && executor.bTree && executor.bCactus);
			// At most the stars there are.
			assertEquals(100, Executor.iStars);
			assertEquals(4, Executor.iStarFall);
		});
	}
}
