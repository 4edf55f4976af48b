/*
 * Drives each frame of a layered parallax scene and handles touch gestures. show must run once
 * before render: it installs this object as the gesture listener, builds the camera, loads
 * graphics and music, asks Executor for animations and creates the ShaderBatch. render then
 * updates state through Executor, positions each sprite and draws the layers far to near in one
 * batch. A double tap toggles music and a horizontal fling shifts the scroll target, both through
 * shared Executor state.
 */
package com.obvario.workers;

import com.obvario.effects.ShaderBatch;
import com.obvario.loaders.GraphicLoader;
import com.obvario.loaders.MusicLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Calendar;

public class Renderer implements GestureDetector.GestureListener {
	
	Calendar now;
	
	//Preferences
	public static final Preferences preferences = Gdx.app.getPreferences("preferences");
		
	//Engine controls
		public static float elapsedTime;
		/**
		 * viewport and camera are static and are set only in setCameraSettings, which show calls.
		 */
		public static Viewport viewport;
		public static Camera camera;
		public static Vector3 scrollPosition = new Vector3(); 

	//Gestures
		GestureDetector gd;

	//Classes link
	    private Executor executor;
	
	//Spritebatch
	    public static ShaderBatch shaderBatch; 

    //ShapeRenderer
        private ShapeRenderer shapeRenderer;
		
	/**
	 * Only keeps the Executor; all graphics, audio and input setup waits for show.
	 */
	public Renderer (Executor executor) {
        
		this.executor = executor;

	}	
	
	/**
	 * render dereferences camera and shaderBatch, so it must not run before this method.
	 */
	public void show(){
		
		//Gestures enable
		gd = new GestureDetector(this);
		// Replaces any earlier input processor, so from here on touches reach only this listener.
		Gdx.input.setInputProcessor(gd);  
		
		//Set camera settings
		setCameraSettings();

		//Graphic loads
		GraphicLoader.load();
		
		//Music loads
		MusicLoader.load();
		
		//Create animations
		executor.createAnimations();
		
		//Create fragment shader
		shaderBatch = new ShaderBatch(100);
		
	    // A shader that fails to compile is only logged; setup carries on.
	    if (! shaderBatch.isCompiled) {
	      System.err.println(shaderBatch.log);
	    }
	    
	}

	public void render(float delta) {
    	// Builds the running time from Gdx.graphics.getDeltaTime and not from the delta parameter.
    	elapsedTime += Gdx.graphics.getDeltaTime();
    	
        executor.checkSettings();
        executor.getActualDeviceOrientation();
        
        //Camera rotate
        executor.setRotateCamera(1.3f * Executor.iOrientationFactor, 1.3f);        
        // Rebuilds camera.combined after the rotation above; the next line copies that matrix into
        // the batch, so this update must come first.
        camera.update();

        shaderBatch.setProjectionMatrix(camera.combined);
	      
        Gdx.gl.glClearColor(0, 0, 0, 1); 
        // The coverage buffer bit is added only when the buffer format reports coverage sampling,
        // and is 0 otherwise.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | ((Gdx.graphics.getBufferFormat().coverageSampling) ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
	      
        Gdx.gl.glEnable(GL20.GL_BLEND);
	      
        //Get actual animations
        executor.setAnimations();
	       
        //Get gravity
        executor.getGravity();
        
        //Set animations
        executor.setBird();
        executor.setClouds();   
        executor.setBallons();
        
        //Set positions and size all visual objects
        executor.setSprite(Executor.sCactus_0, 28, 76, 275, 51, 0, 0);
        // Each layer is placed once with setSprite and once with setSpriteMirror on its region
        // array, using the same size and offsets. The last two arguments step from 0 through 1.5,
        // 3, 4.5 and 7 up to 10 for the full background.
        executor.setSprite(Executor.sBackground_0_0, 310, 155, 155, -94, 0, 0);
        executor.setSpriteMirror(Executor.sBackground_0_0_Regions, Executor.tBackground_0_0, Executor.fBackground_0_0_sX, Executor.fBackground_0_0_sY, 310, 155, 155, -94, 0, 0);
        executor.setSprite(Executor.sTree_0, 80, 80, 305, 73, 1.5f, 1.5f);
        executor.setSprite(Executor.sBackground_1_0, 612, 150, -50, -32, 1.5f, 1.5f);
        executor.setSpriteMirror(Executor.sBackground_1_0_Regions, Executor.tBackground_1_0, Executor.fBackground_1_0_sX, Executor.fBackground_1_0_sY, 612, 150, -50, -32, 1.5f, 1.5f);
        executor.setSprite(Executor.sBackground_2_0, 380, 340, 64, 0, 3, 3);
        executor.setSprite(Executor.sBackground_2_0_0, 194, 116, -129, 0, 3, 3);
        executor.setSpriteMirror(Executor.sBackground_2_0_0_Regions, Executor.tBackground_2_0_0, Executor.fBackground_2_0_0_sX, Executor.fBackground_2_0_0_sY, 194, 116, -129, 0, 3, 3);
        executor.setSprite(Executor.sBackground_2_0_1, 185, 82, 462, 13, 3, 3);
        executor.setSprite(Executor.sBackground_3_0, 225, 170, -15, 70, 4.5f, 4.5f);
        executor.setSpriteMirror(Executor.sBackground_3_0_Regions, Executor.tBackground_3_0, Executor.fBackground_3_0_sX, Executor.fBackground_3_0_sY, 225, 170, -15, 70, 4.5f, 4.5f);
        executor.setSprite(Executor.sBackground_3_1, 200, 180, 320, 50, 4.5f, 4.5f);
        executor.setSpriteMirror(Executor.sBackground_3_1_Regions, Executor.tBackground_3_1, Executor.fBackground_3_1_sX, Executor.fBackground_3_1_sY, 200, 180, 316, 50, 4.5f, 4.5f);
        executor.setSprite(Executor.sBackground_4_0, 620, 105, -64, 96, 7, 7);
        executor.setSpriteMirror(Executor.sBackground_4_0_Regions, Executor.tBackground_4_0, Executor.fBackground_4_0_sX, Executor.fBackground_4_0_sY, 620, 105, -64, 96, 7, 7);
        executor.setSprite(Executor.sBackground, 620, 384, -64, 128, 10, 10);
        executor.setSpriteMirror(Executor.sBackgroundRegions, Executor.tBackground, Executor.fBackground_sX, Executor.fBackground_sY, 620, 384, -64, 128, 10, 10);        
        
        //Set brightness and contrast shader
        shaderBatch.brightness = Executor.fSBBrightness;
        // Copied from Executor every frame, so any change there takes effect on the next render.
        shaderBatch.contrast = Executor.fSBContrast; 
        
        //Including all objects
        executor.getCurrentTime();
        shaderBatch.begin();
        
        // A SpriteBatch draws later sprites over earlier ones, so the full background goes first
        // and the layers follow from far to near.
        Executor.sBackground.draw(shaderBatch);
	       
        // The bound is fixed at 8, so sBackgroundRegions must hold at least 8 sprites.
        for(int i = 0; i<8; i++)
        	Executor.sBackgroundRegions[i].draw(shaderBatch);
        
        // Stars and falling stars are drawn only while bNight is true, and their counts come from
        // iStars and iStarFall.
        if(Executor.bNight) {
         	for(int i = 0; i<Executor.iStars; i++)
         	    Executor.sAnimStars[i].draw(shaderBatch);

        	for(int i = 0; i<Executor.iStarFall; i++)
         		Executor.sAnimFallStars[i].draw(shaderBatch);
	       }
        
        // Clouds and balloons are optional and go in front of the sky but behind every hill layer
        // drawn below.
        if(executor.bClouds)
	    	 for(int i = 0; i<Executor.iCloudsCount; i++)
	         	Executor.sClouds[i].draw(shaderBatch);  
	        
        if(executor.bBalloons)	    
	    	for(int i = 0; i<Executor.iBallonsCount; i++)
	    	    Executor.sBallons[i].draw(shaderBatch);   	        
	    
        // Only some mirror regions of each layer are drawn, such as indexes 0 and 1 here and 1, 3
        // and 7 for the nearest layer; the others are still positioned above but not drawn.
        Executor.sBackground_4_0.draw(shaderBatch);	 
        Executor.sBackground_4_0_Regions[0].draw(shaderBatch);	
        Executor.sBackground_4_0_Regions[1].draw(shaderBatch);	
        
        Executor.sBackground_3_1.draw(shaderBatch);	 
        Executor.sBackground_3_1_Regions[1].draw(shaderBatch);	
		
        Executor.sBackground_3_0.draw(shaderBatch);	   
        Executor.sBackground_3_0_Regions[0].draw(shaderBatch);	
        
        Executor.sBackground_2_0.draw(shaderBatch);	   
        Executor.sBackground_2_0_0.draw(shaderBatch);	
        Executor.sBackground_2_0_0_Regions[3].draw(shaderBatch);
        Executor.sBackground_2_0_1.draw(shaderBatch);	
        // The eagle is drawn after layer 2 and before layer 1, so layers 1 and 0 cover it.
        if(executor.bEagle)
        	Executor.sBird.draw(shaderBatch);
		
        Executor.sBackground_1_0.draw(shaderBatch);	   
        Executor.sBackground_1_0_Regions[3].draw(shaderBatch);	
        Executor.sBackground_1_0_Regions[6].draw(shaderBatch);	
        if(executor.bTree) 
        	Executor.sTree_0.draw(shaderBatch);	
        
        Executor.sBackground_0_0.draw(shaderBatch);	   
        Executor.sBackground_0_0_Regions[1].draw(shaderBatch);
        Executor.sBackground_0_0_Regions[3].draw(shaderBatch);
        Executor.sBackground_0_0_Regions[7].draw(shaderBatch);	
        if(executor.bCactus)
        	Executor.sCactus_0.draw(shaderBatch);	        
	        
        // end flushes whatever is still batched; every draw call must stay between begin and end.
        shaderBatch.end();

    }
	
	/**
	 * Uses a 90 degree perspective camera one unit in front of the plane z = 256, looking straight
	 * down the negative z axis at point (512, 256).
	 */
	public void setCameraSettings() {
		float h = Gdx.graphics.getHeight();
		float w = Gdx.graphics.getWidth();

	    camera = new PerspectiveCamera(90, w, h);
		camera.position.set(512, 256, 257f);
		camera.lookAt(512f, 256f, 256f);
		camera.near = 0.1f;
		camera.far = 1024f;
		
		// The world is a 512 by 512 square stretched over the whole screen whatever its aspect
		// ratio; apply pushes that size to the camera and to GL.
		viewport = new StretchViewport(512f, 512f, camera);   
		viewport.apply();
		
		shapeRenderer = new ShapeRenderer();
		// This projection is set once, from the camera as it stands now; render does not refresh
		// it.
		shapeRenderer.setProjectionMatrix(camera.combined);
	}
	
	   @Override
	   public boolean touchDown(float x, float y, int pointer, int button) {
	      // Returns false so the touch is not treated as consumed.
	      return false;
	   }
	
	   @Override
	   public boolean tap(float x, float y, int count, int button) {
		   // Only a double tap (count 2) with music enabled in Executor calls MusicLoader.play,
		   // which starts the current song or stops it and moves to the next. Single taps do
		   // nothing but still return true.
		   if(count==2 && (executor.bMusic))
		       MusicLoader.play();

		      return true;
	   }
	
	   @Override
	   public boolean longPress(float x, float y) {
	      return false;
	   }
	
	   @Override
	   public boolean fling(float velocityX, float velocityY, int button) {
		   // Acts only when the horizontal speed is larger; a vertical fling or one with equal
		   // speeds does nothing. With iXnew at 100 and fShiftScroll at 50, a rightward fling
		   // leaves iXold at 100 and iXnew at 50, and a leftward one moves iXnew to 150.
		   if(Math.abs(velocityX) > Math.abs(velocityY)) {
		      if(velocityX>0) {
		    	  executor.iXold=executor.iXnew;
		    	  executor.iXnew-=Executor.fShiftScroll;
		      }else {
		    	  executor.iXold=executor.iXnew;
		    	  executor.iXnew+=Executor.fShiftScroll;
		      }
		   }
		   
		      return true;
	   }
	
	   /**
	    * This and the remaining gesture callbacks do nothing and return false.
	    */
	   @Override
	   public boolean pan(float x, float y, float deltaX, float deltaY) {
	      return false;
	   }
	
	   @Override
	   public boolean panStop(float x, float y, int pointer, int button) {
	      return false;
	   }
	
	   @Override
	   public boolean zoom(float initialDistance, float distance) {
	      return false;
	   }
	
	   @Override
	   public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
	                        Vector2 pointer1, Vector2 pointer2) {
	      return false;
	 }
	
	   @Override
	   public void pinchStop() {
	   }
}
