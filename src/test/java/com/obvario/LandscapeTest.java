/*
 * Runs the whole scene in a real window for five frames and then grabs the back buffer. It checks
 * that few pixels are left at the clear value and that the frame holds several colours. It then
 * checks that the eagle's texture handle reads 0 once the application has exited.
 */
package com.obvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvario.workers.Executor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.Pixmap;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class LandscapeTest {
	
	@Test
	public void startDrawsTheSceneAndClosesCleanly() {
		final Pixmap[] frame = new Pixmap[1];
		// Throws here if any frame or dispose fails.
		new Lwjgl3Application(new Landscape() {
			int iFrames;
			
			@Override
			public void render() {
				super.render();
				// The capture happens before exit, so it holds a drawn frame.
				if(++iFrames == 5) {
					frame[0] = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
					Gdx.app.exit();
				}
			}
		}, InApp.config());
		
		int iCleared = 0;
		Set<Integer> colours = new HashSet<>();
		for(int x = 0; x<frame[0].getWidth(); x++)
			for(int y = 0; y<frame[0].getHeight(); y++) {
				int iPixel = frame[0].getPixel(x, y);
				colours.add(iPixel);
				if(iPixel == 0x000000ff)
					iCleared++;
			}
		// At most a tenth of the pixels may match; an 800 by 480 buffer allows under 38,400.
		assertTrue("mostly the clear colour", iCleared < frame[0].getWidth() * frame[0].getHeight() / 10);
		assertTrue("sky and layers", colours.size() >= 6);
		// The constructor returns only after the application has exited and been disposed.
		assertEquals("textures released", 0, Executor.tBird.getTextureObjectHandle());
	}
}
