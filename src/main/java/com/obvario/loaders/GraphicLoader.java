/*
 * Loads every scene texture through one libGDX AssetManager and puts the results into static
 * fields of Executor, where the rest of the program reads them. load queues a fixed list of files
 * plus one numbered cloud file and one balloon file per count. It then blocks until all are in
 * memory and calls createTextures and createSprites in that order, since each sprite is built from
 * a texture field that createTextures fills. dispose releases the manager and then each texture
 * field.
 */
package com.obvario.loaders;

import com.obvario.workers.Executor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class GraphicLoader {
	
    /**
     * Shared and static; it stays null until load runs, so createTextures and dispose must not be
     * called before it.
     */
    public static AssetManager assetManager;		
    
    public static void load() {    	

		assetManager = new AssetManager();
		assetManager.load("gfx/background_0_0.png", Texture.class);
		assetManager.load("gfx/background_1_0.png", Texture.class);
		assetManager.load("gfx/background_2_0.png", Texture.class);
		assetManager.load("gfx/background_2_0_0.png", Texture.class);
		assetManager.load("gfx/background_2_0_1.png", Texture.class);
		assetManager.load("gfx/background_3_0.png", Texture.class);
		assetManager.load("gfx/background_3_1.png", Texture.class);
		assetManager.load("gfx/background_4_0.png", Texture.class);  
		assetManager.load("gfx/eagle_0_0.png", Texture.class);
		assetManager.load("gfx/tree_0.png", Texture.class);  
		assetManager.load("gfx/cactus_0.png", Texture.class);
		assetManager.load("gfx/perseids.png", Texture.class);
		assetManager.load("gfx/star_bright.png", Texture.class);
				
		// Cloud files are numbered from 0 to iCloudsCount - 1, so a count of 3 queues cloud_0,
		// cloud_1 and cloud_2. createTextures, createSprites and dispose loop over the same
		// bounds, so changing a count affects all of them.
		for (int i = 0; i<Executor.iCloudsCount; i++)
			assetManager.load("gfx/cloud_" + (i) + ".png", Texture.class);
		
		// Balloon names carry a trailing _0, so index 2 gives gfx/ballon_2_0.png. The string built
		// here must match the one in createTextures exactly, or the lookup there finds nothing.
		for (int i = 0; i<Executor.iBallonsCount; i++)
			assetManager.load("gfx/ballon_" + (i) + "_0.png", Texture.class);
		 
		// The load calls above only queue files; finishLoading blocks this thread until every
		// queued file is loaded, which is what lets createTextures call get straight afterwards.
		assetManager.finishLoading();
		
		createTextures();
		createSprites();
		
	}
    
    
    /**
     * Wraps texture fields in new Sprites, so createTextures must have run first; star_bright gets
     * a texture but no sprite here. sClouds and sBallons must already be arrays with at least
     * iCloudsCount and iBallonsCount slots.
     */
    public static void createSprites() {

		Executor.sBackground_0_0 = new Sprite(Executor.tBackground_0_0);
		Executor.sBackground_1_0 = new Sprite(Executor.tBackground_1_0);
		Executor.sBackground_2_0 = new Sprite(Executor.tBackground_2_0);
		Executor.sBackground_2_0_0 = new Sprite(Executor.tBackground_2_0_0);
		Executor.sBackground_2_0_1 = new Sprite(Executor.tBackground_2_0_1);
		Executor.sBackground_3_0 = new Sprite(Executor.tBackground_3_0);
		Executor.sBackground_3_1 = new Sprite(Executor.tBackground_3_1);
		Executor.sBackground_4_0 = new Sprite(Executor.tBackground_4_0);
		Executor.sTree_0 = new Sprite(Executor.tTree_0);
		Executor.sCactus_0 = new Sprite(Executor.tCactus_0);
		Executor.sBird = new Sprite(Executor.tBird);
		Executor.sPerseids = new Sprite(Executor.tPerseids);

		
		for (int i = 0; i<Executor.iCloudsCount; i++)
			Executor.sClouds[i] = new Sprite(Executor.tClouds[i]);	
		for (int i = 0; i<Executor.iBallonsCount; i++)
			Executor.sBallons[i] = new Sprite(Executor.tBallons[i]);
		
	
	}
    
    /**
     * Fetches each asset by the exact path it was queued under, and get's return type is inferred
     * from the Texture field it is assigned to. AssetManager.get throws for a path that load did
     * not queue.
     */
    public static void createTextures() {

		Executor.tBackground_0_0 = assetManager.get("gfx/background_0_0.png");
		Executor.tBackground_1_0 = assetManager.get("gfx/background_1_0.png");
		Executor.tBackground_2_0 = assetManager.get("gfx/background_2_0.png");
		Executor.tBackground_2_0_0 = assetManager.get("gfx/background_2_0_0.png");
		Executor.tBackground_2_0_1 = assetManager.get("gfx/background_2_0_1.png");
		Executor.tBackground_3_0 = assetManager.get("gfx/background_3_0.png");
		Executor.tBackground_3_1 = assetManager.get("gfx/background_3_1.png");
		Executor.tBackground_4_0 = assetManager.get("gfx/background_4_0.png");
		Executor.tTree_0 = assetManager.get("gfx/tree_0.png");
		Executor.tCactus_0 = assetManager.get("gfx/cactus_0.png");
		// The bird texture field is filled from the eagle image file.
		Executor.tBird = assetManager.get("gfx/eagle_0_0.png");
		Executor.tPerseids = assetManager.get("gfx/perseids.png");
		Executor.tStarBright = assetManager.get("gfx/star_bright.png");
		
		for (int i = 0; i<Executor.iCloudsCount; i++)
			Executor.tClouds[i] = assetManager.get("gfx/cloud_" + (i) + ".png");
		for (int i = 0; i<Executor.iBallonsCount; i++)
			Executor.tBallons[i] = assetManager.get("gfx/ballon_" + (i) + "_0.png");
	
	}
    
    /**
     * Disposes the manager first and then calls dispose on each texture field, including the star
     * texture that has no sprite; load must have run first, or these fields are null.
     */
    public static void dispose() {
    	
    	assetManager.dispose();
    	Executor.tBird.dispose();
    	Executor.tBackground_0_0.dispose();
    	Executor.tBackground_1_0.dispose();
    	Executor.tBackground_2_0.dispose();
    	Executor.tBackground_2_0_0.dispose();
    	Executor.tBackground_2_0_1.dispose();
    	Executor.tBackground_3_0.dispose();
    	Executor.tBackground_3_1.dispose();
    	Executor.tBackground_4_0.dispose();
    	Executor.tTree_0.dispose();
    	Executor.tCactus_0.dispose();
    	Executor.tPerseids.dispose();
    	Executor.tStarBright.dispose();

    	for (int i = 0; i<Executor.iCloudsCount; i++)
    		Executor.tClouds[i].dispose();
    	for (int i = 0; i<Executor.iBallonsCount; i++)
    		Executor.tBallons[i].dispose();
    }
}
