package com.obvario;

import com.obvario.loaders.GraphicLoader;
import com.obvario.workers.Executor;
import com.obvario.workers.Renderer;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

/**
 * Starts the scene on any backend: one Executor and the Renderer that draws it each frame.
 */
public class Landscape extends ApplicationAdapter {
	
	Renderer renderer;
	
	@Override
	public void create() {
		renderer = new Renderer(new Executor());
		renderer.show();
	}
	
	@Override
	public void resize(int width, int height) {
		Renderer.viewport.update(width, height);
	}
	
	@Override
	public void render() {
		renderer.render(Gdx.graphics.getDeltaTime());
	}
	
	@Override
	public void dispose() {
		GraphicLoader.dispose();
	}
}
