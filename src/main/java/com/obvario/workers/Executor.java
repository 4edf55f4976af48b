package com.obvario.workers;

import com.obvario.preferences.Config;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.Calendar;

/**
 * Holds the scene's state and moves it each frame: settings, day and night, sky and stars, layers,
 * tilt, scroll, clouds, balloons and the eagle.
 */
public class Executor {
	
	//Counts
	public static int iCloudsCount = 3, iBallonsCount = 3;
	
	//Textures
	public static Texture tBackground, tBackground_0_0, tBackground_1_0, tBackground_2_0, tBackground_2_0_0, tBackground_2_0_1,
		tBackground_3_0, tBackground_3_1, tBackground_4_0, tTree_0, tCactus_0, tBird, tPerseids, tStarBright;
	public static Texture[] tClouds = new Texture[iCloudsCount], tBallons = new Texture[iBallonsCount];
	
	//Sprites
	public static Sprite sBackground, sBackground_0_0, sBackground_1_0, sBackground_2_0, sBackground_2_0_0, sBackground_2_0_1,
		sBackground_3_0, sBackground_3_1, sBackground_4_0, sTree_0, sCactus_0, sBird, sPerseids;
	public static Sprite[] sClouds = new Sprite[iCloudsCount], sBallons = new Sprite[iBallonsCount];
	public static Sprite[] sAnimStars = new Sprite[100], sAnimFallStars = new Sprite[10];
	
	//Regions laid around each layer
	public static Sprite[] sBackgroundRegions = new Sprite[8], sBackground_0_0_Regions = new Sprite[8], sBackground_1_0_Regions = new Sprite[8],
		sBackground_2_0_0_Regions = new Sprite[8], sBackground_3_0_Regions = new Sprite[8], sBackground_3_1_Regions = new Sprite[8],
		sBackground_4_0_Regions = new Sprite[8];
	
	//Mirror scale of the regions
	public static float fBackground_sX = -1, fBackground_sY = 1, fBackground_0_0_sX = -1, fBackground_0_0_sY = 1,
		fBackground_1_0_sX = -1, fBackground_1_0_sY = 1, fBackground_2_0_0_sX = -1, fBackground_2_0_0_sY = 1,
		fBackground_3_0_sX = -1, fBackground_3_0_sY = 1, fBackground_3_1_sX = -1, fBackground_3_1_sY = 1,
		fBackground_4_0_sX = -1, fBackground_4_0_sY = 1;
	
	//Scroll, shader and scene state
	public static float fShiftScroll = 128, fSBBrightness = 0, fSBContrast = 1;
	public static int iStars, iStarFall, iOrientationFactor = 1;
	public static boolean bNight;
	
	//Settings
	public boolean bClouds, bBalloons, bEagle, bTree, bCactus, bMusic;
	public int iXold, iXnew;
	
	//Motion
	private float fCloudsSpeed, fBirdSpeed = 60, fGravityX, fGravityY, fScroll;
	//Where the camera looks on the scene's plane, beside its start point, and how far that moved this frame
	private float fViewX, fViewY, fViewDX, fViewDY;
	
	/**
	 * Makes what no file holds: the sky, the stars and the falling stars; and sets the clouds,
	 * balloons and eagle at their start.
	 */
	public void createAnimations() {
		
		Pixmap pSky = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pSky.setColor(0.45f, 0.65f, 0.9f, 1);
		pSky.fill();
		tBackground = new Texture(pSky);
		pSky.dispose();
		sBackground = new Sprite(tBackground);
		
		// Stars are scattered over the upper sky.
		for(int i = 0; i<sAnimStars.length; i++) {
			float fSize = MathUtils.random(2f, 4f);
			sAnimStars[i] = new Sprite(tStarBright);
			sAnimStars[i].setBounds(MathUtils.random(256f, 768f), MathUtils.random(256f, 512f), fSize, fSize);
		}
		for(int i = 0; i<sAnimFallStars.length; i++) {
			sAnimFallStars[i] = new Sprite(sPerseids);
			sAnimFallStars[i].setSize(24, 24);
			setFallStart(sAnimFallStars[i]);
		}
		
		for(int i = 0; i<iCloudsCount; i++)
			sClouds[i].setBounds(256 + i * 180, 400 + i % 2 * 40, 120, 48);
		for(int i = 0; i<iBallonsCount; i++)
			sBallons[i].setBounds(300 + i * 160, 60 + i * 130, 24, 36);
		sBird.setBounds(256, 300, 48, 24);
	}
	
	/**
	 * Reads the "preferences" store and applies it.
	 */
	public void checkSettings() {
		
		Config.load();
		bClouds = Config.cbClouds;
		bBalloons = Config.cbBalloons;
		bEagle = Config.cbEagle;
		bTree = Config.cbTree;
		bCactus = Config.cbCactus;
		bMusic = Config.cbMusic;
		iStars = Math.min(Config.sbStars, sAnimStars.length);
		iStarFall = Math.min(Config.sbStarFall, sAnimFallStars.length);
		fCloudsSpeed = 4 * (1 + Config.sbCloudsSpeed);
	}
	
	/**
	 * Night from 21:00 to 5:59 by the clock, or, without auto time, when imageList is "1"; night
	 * darkens the scene through the shader.
	 */
	public void getCurrentTime() {
		
		if(Config.cbOnOffAutoTime) {
			int iHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			bNight = iHour >= 21 || iHour < 6;
		}else {
			bNight = "1".equals(Config.imageList);
		}
		fSBBrightness = bNight ? -0.4f : 0;
		fSBContrast = bNight ? 1.2f : 1;
	}
	
	/**
	 * Stars twinkle and keep their place in the sky; falling stars cross it and start again once
	 * gone.
	 */
	public void setAnimations() {
		
		float fDelta = Gdx.graphics.getDeltaTime();
		for(int i = 0; i<sAnimStars.length; i++) {
			sAnimStars[i].translate(fViewDX, fViewDY);
			sAnimStars[i].setAlpha(0.6f + 0.4f * MathUtils.sin(Renderer.elapsedTime * 2 + i));
		}
		for(Sprite sStar : sAnimFallStars) {
			sStar.translate(fViewDX - 200 * fDelta, fViewDY - 120 * fDelta);
			if(sStar.getX() + sStar.getWidth() < 256 + fViewX || sStar.getY() + sStar.getHeight() < fViewY)
				setFallStart(sStar);
		}
	}
	
	private void setFallStart(Sprite sStar) {
		sStar.setPosition(MathUtils.random(256f, 1024f) + fViewX, MathUtils.random(512f, 1024f) + fViewY);
	}
	
	/**
	 * Smoothed accelerometer reading; 0 where there is none.
	 */
	public void getGravity() {
		fGravityX += (Gdx.input.getAccelerometerX() - fGravityX) * 0.1f;
		fGravityY += (Gdx.input.getAccelerometerY() - fGravityY) * 0.1f;
	}
	
	/**
	 * -1 when the screen is turned upside down, so a tilt moves the scene the same way.
	 */
	public void getActualDeviceOrientation() {
		iOrientationFactor = Gdx.input.getRotation() >= 180 ? -1 : 1;
	}
	
	/**
	 * Glides the camera along x toward the last fling's goal and turns it from its start direction
	 * by the tilt, fx about the vertical axis and fy about the horizontal one.
	 */
	public void setRotateCamera(float fx, float fy) {
		
		// One fling takes 0.3 s from iXold to iXnew.
		float fStep = Math.abs(iXnew - iXold) / 0.3f * Gdx.graphics.getDeltaTime();
		fScroll += MathUtils.clamp(iXnew - fScroll, -fStep, fStep);
		
		// Start: at x 512, looking straight at the scene.
		Renderer.camera.position.x = 512 + fScroll;
		Renderer.camera.direction.set(0, 0, -1);
		Renderer.camera.up.set(0, 1, 0);
		Renderer.camera.rotate(Vector3.Y, fGravityX * fx);
		Renderer.camera.rotate(Vector3.X, fGravityY * fy);
		
		float fDistance = Renderer.camera.position.z / -Renderer.camera.direction.z;
		float fX = fScroll + Renderer.camera.direction.x * fDistance, fY = Renderer.camera.direction.y * fDistance;
		fViewDX = fX - fViewX;
		fViewDY = fY - fViewY;
		fViewX = fX;
		fViewY = fY;
	}
	
	/**
	 * Sizes the sprite and places it with its layer's parallax: fx, fy is the depth, 0 nearest to
	 * 10 the sky, and the farther the layer the more it follows the view, so the less it moves on
	 * screen.
	 */
	public void setSprite(Sprite sprite, float w, float h, float x, float y, float fx, float fy) {
		sprite.setSize(w, h);
		sprite.setPosition(x + fViewX * fx / 10, y + fViewY * fy / 10);
	}
	
	/**
	 * Lays the 8 regions edge to edge around the layer: region i stands i/2+1 widths away, left for
	 * even i and right for odd i; those an odd number of widths away are mirrored by sX, sY.
	 */
	public void setSpriteMirror(Sprite[] regions, Texture texture, float sX, float sY, float w, float h, float x, float y, float fx, float fy) {
		
		for(int i = 0; i<regions.length; i++) {
			int iWidths = i / 2 + 1;
			// Made once from the layer's texture.
			if(regions[i] == null) {
				regions[i] = new Sprite(texture);
				regions[i].setSize(w, h);
				regions[i].setOriginCenter();
				if(iWidths % 2 == 1)
					regions[i].setScale(sX, sY);
			}
			setSprite(regions[i], w, h, x + (i % 2 == 0 ? -iWidths : iWidths) * w, y, fx, fy);
		}
	}
	
	/**
	 * Clouds drift right at the settings' speed and come round again from the left.
	 */
	public void setClouds() {
		
		for(Sprite sCloud : sClouds) {
			sCloud.translate(fViewDX + fCloudsSpeed * Gdx.graphics.getDeltaTime(), fViewDY);
			if(sCloud.getX() > 768 + fViewX)
				sCloud.setX(256 + fViewX - sCloud.getWidth());
		}
	}
	
	/**
	 * Balloons rise slowly and start again from below once gone.
	 */
	public void setBallons() {
		
		for(Sprite sBallon : sBallons) {
			sBallon.translate(fViewDX, fViewDY + 12 * Gdx.graphics.getDeltaTime());
			if(sBallon.getY() > 512 + fViewY)
				sBallon.setPosition(MathUtils.random(256f, 768f - sBallon.getWidth()) + fViewX, fViewY - sBallon.getHeight());
		}
	}
	
	/**
	 * The eagle flies across the sky and turns back at each side.
	 */
	public void setBird() {
		
		sBird.translate(fViewDX + fBirdSpeed * Gdx.graphics.getDeltaTime(), fViewDY);
		if((fBirdSpeed > 0 && sBird.getX() > 768 + fViewX) || (fBirdSpeed < 0 && sBird.getX() + sBird.getWidth() < 256 + fViewX)) {
			fBirdSpeed = -fBirdSpeed;
			sBird.flip(true, false);
		}
	}
}
