/*
 * Checks double taps on the Renderer. A single tap leaves the music off. With music on, each pair
 * of double taps starts and then stops a track, moving through the tracks. With music off, a
 * double tap plays nothing.
 */
package com.obvario.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvario.InApp;
import com.obvario.loaders.MusicLoader;
import com.badlogic.gdx.audio.Music;
import org.junit.Test;

public class RendererTest {
	
	@Test
	public void doubleTapStartsStopsAndCyclesTracks() {
		InApp.run(() -> {
			Executor executor = new Executor();
			Renderer renderer = new Renderer(executor);
			renderer.show();
			executor.bMusic = true;
			
			renderer.tap(0, 0, 1, 0);
			assertFalse(MusicLoader.m1.isPlaying());
			// Wraps after track 5.
			for(Music track : new Music[] {MusicLoader.m1, MusicLoader.m3, MusicLoader.m5, MusicLoader.m1}) {
				// The expected order is track 1, 3, 5, then 1 again.
				renderer.tap(0, 0, 2, 0);
				assertTrue(track.isPlaying());
				renderer.tap(0, 0, 2, 0);
				assertFalse(track.isPlaying());
			}
			
			executor.bMusic = false;
			renderer.tap(0, 0, 2, 0);
			assertFalse(MusicLoader.m3.isPlaying());
			// After the cycle and the tap with music off, the next song index is expected to be 1.
			assertEquals(1, MusicLoader.iNextSong);
		});
	}
}
