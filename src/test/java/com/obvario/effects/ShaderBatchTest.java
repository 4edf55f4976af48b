/*
 * Draws one grey texture twice through ShaderBatch, first darkened and then with neutral settings.
 * It reads the pixels back to check that the values set before begin reach the shader.
 */
package com.obvario.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvario.InApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import org.junit.Test;

public class ShaderBatchTest {
	
	@Test
	public void brightnessAndContrastApplyFromBegin() {
		InApp.run(() -> {
			ShaderBatch batch = new ShaderBatch(10);
			assertTrue(batch.log, batch.isCompiled);
			Pixmap grey = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			grey.setColor(0.6f, 0.6f, 0.6f, 1);
			grey.fill();
			Texture texture = new Texture(grey);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			batch.brightness = -0.4f;
			batch.contrast = 1.2f;
			// begin hands brightness and contrast to the shader, so they are set before it.
			batch.begin();
			batch.draw(texture, 0, 0, 10, 10);
			batch.end();
			batch.brightness = 0;
			batch.contrast = 1;
			batch.begin();
			batch.draw(texture, 10, 0, 10, 10);
			batch.end();
			
			Pixmap frame = Pixmap.createFromFrameBuffer(0, 0, 20, 10);
			// (0.6 - 0.5) * 1.2 + 0.5 - 0.4 = 0.22, and 0.6 unchanged
			assertEquals(56, frame.getPixel(5, 5) >>> 24, 2);
			// The neutral draw keeps 0.6, and 0.6 × 255 = 153.
			assertEquals(153, frame.getPixel(15, 5) >>> 24, 2);
		});
	}
}
