/*
 * Keeps the user's settings in static boxed fields and moves them to and from the libGDX
 * Preferences store named preferences: load reads every key, and save writes them all back and
 * flushes.
 */
package com.obvario.preferences;

import com.obvario.workers.Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {
	
	//Settings
    public static String imageList;
    public static Integer sbStars, sbCloudsSpeed, sbStarFall;
    public static Boolean cbMusic, cbClouds, cbEagle, cbTree, cbCactus, cbBalloons, cbOnOffAutoTime;
    /**
     * Created when the class initialises, so Gdx.app must already exist. Renderer opens a store
     * under the same name, which is why load can read through either one.
     */
    public static final Preferences preferences = Gdx.app.getPreferences("preferences");    
    
    public static void load() {
    	
    	// Missing keys fall back to the library defaults of an empty string, 0 and false; cbMusic
    	// is the exception and defaults to true.
    	imageList = preferences.getString("imageList");
    	sbStars = Renderer.preferences.getInteger("sbStars");
    	sbCloudsSpeed = Renderer.preferences.getInteger("sbCloudsSpeed");
    	sbStarFall = Renderer.preferences.getInteger("sbStarFall");
    	cbMusic = Renderer.preferences.getBoolean("cbMusic", true);
    	cbClouds = Renderer.preferences.getBoolean("cbClouds");
    	cbEagle = Renderer.preferences.getBoolean("cbEagle");
    	cbTree = Renderer.preferences.getBoolean("cbTree");
    	cbCactus = Renderer.preferences.getBoolean("cbCactus");
    	cbBalloons = Renderer.preferences.getBoolean("cbBalloons");
    	cbOnOffAutoTime = Renderer.preferences.getBoolean("cbOnOffAutoTime");	
    
    }
    
    /**
     * The Boolean and Integer fields are unboxed by each put call, so calling save before load, or
     * with any of them null, throws NullPointerException.
     */
    public static void save() {

    	preferences.putString("imageList", imageList);
    	preferences.putBoolean("cbEagle", cbEagle);
    	preferences.putBoolean("cbClouds", cbClouds);
    	preferences.putBoolean("cbTree", cbTree);
    	preferences.putBoolean("cbCactus", cbCactus);
    	preferences.putBoolean("cbBalloons", cbBalloons);
    	preferences.putBoolean("cbMusic", cbMusic);
    	preferences.putBoolean("cbOnOffAutoTime", cbOnOffAutoTime);
    	preferences.putInteger("sbStars", sbStars);
    	preferences.putInteger("sbCloudsSpeed", sbCloudsSpeed);
    	preferences.putInteger("sbStarFall", sbStarFall);

        // The put calls are not sure to reach storage until flush writes them.
        preferences.flush();
		
	}
}
