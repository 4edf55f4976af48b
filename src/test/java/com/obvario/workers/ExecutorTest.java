/*
 * Drives Executor's per-frame methods in a real window, one step per frame, and checks the
 * results. Covered are day and night, twinkling and falling stars, mirrored regions, tilt and
 * parallax, fling scrolling, and clouds, balloons and the eagle. Several tests sleep at the end of
 * a step, so the next frame's delta time is long enough for motion to show. State lives in static
 * fields shared between tests.
 */
package com.obvario.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvario.InApp;
import com.obvario.preferences.Config;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import org.junit.Test;

public class ExecutorTest {
	
	Executor executor;
	Renderer renderer;
	float fX, fY;
	
	/**
	 * Builds the Executor and Renderer the way Landscape.create does, then applies the stored
	 * settings.
	 */
	void show() {
		executor = new Executor();
		renderer = new Renderer(executor);
		renderer.show();
		executor.checkSettings();
	}
	
	/**
	 * An interrupt turns into an AssertionError so the test fails instead of going on.
	 */
	static void pause(long lMillis) {
		try {
			Thread.sleep(lMillis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
	
	@Test
	public void nightByClockOrByChoice() {
		InApp.run(() -> {
			executor = new Executor();
			Config.cbOnOffAutoTime = true;
			executor.getCurrentTime();
			int iHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Auto time must follow the clock hour: night from 21 up to 6.
			assertEquals(iHour >= 21 || iHour < 6, Executor.bNight);
			
			Config.cbOnOffAutoTime = false;
			Config.imageList = "1";
			executor.getCurrentTime();
			assertTrue(Executor.bNight);
			assertTrue(Executor.fSBBrightness < 0);
			// Any value other than "1" means day, with brightness 0 and contrast 1.
			Config.imageList = "";
			executor.getCurrentTime();
			assertTrue(!Executor.bNight && Executor.fSBBrightness == 0 && Executor.fSBContrast == 1);
		});
	}
	
	@Test
	public void starsTwinkleAndFallingStarsFallAndComeBack() {
		InApp.run(() -> {
			show();
			assertSame(Executor.tBackground, Executor.sBackground.getTexture());
			assertSame(Executor.tStarBright, Executor.sAnimStars[99].getTexture());
			Renderer.elapsedTime = 0;
			// With elapsedTime 0, star 0 has alpha 0.6 + 0.4 × sin 0 = 0.6; at elapsedTime 1, sin
			// 2 ≈ 0.91, giving about 0.96.
			executor.setAnimations();
			fX = Executor.sAnimStars[0].getColor().a;
			fY = Executor.sAnimFallStars[0].getY();
			pause(50);
		}, () -> {
			Renderer.elapsedTime = 1;
			executor.setAnimations();
			assertNotEquals(fX, Executor.sAnimStars[0].getColor().a, 0.01f);
			assertTrue(Executor.sAnimFallStars[0].getY() < fY);
			// At x -5000 the star has left on the left, so setAnimations restarts it in the band
			// from 256.
			Executor.sAnimFallStars[0].setX(-5000);
			executor.setAnimations();
			assertTrue(Executor.sAnimFallStars[0].getX() >= 256);
		});
	}
	
	@Test
	public void regionsLieEdgeToEdgeAndOddWidthsAreMirrored() {
		InApp.run(() -> {
			show();
			Sprite[] regions = new Sprite[8];
			executor.setSpriteMirror(regions, Executor.tBackground_0_0, -1, 1, 310, 155, 155, -94, 0, 0);
			// With x 155 and width 310, region 0 stands one width left (-155) and region 1 one
			// width right (465). Regions 2 and 3 stand two widths out, and so on.
			float[] fXs = {-155, 465, -465, 775, -775, 1085, -1085, 1395};
			// Regions 0, 1, 4 and 5 stand an odd number of widths away (1 or 3), so they take the
			// mirror scale -1.
			float[] fScales = {-1, -1, 1, 1, -1, -1, 1, 1};
			for(int i = 0; i<8; i++) {
				assertEquals(fXs[i], regions[i].getX(), 0.01f);
				assertEquals(fScales[i], regions[i].getScaleX(), 0);
				assertEquals(310, regions[i].getWidth(), 0);
			}
			Sprite first = regions[0];
			executor.setSpriteMirror(regions, Executor.tBackground_0_0, -1, 1, 310, 155, 155, -94, 0, 0);
			// A second call reuses the sprites and only moves them.
			assertSame(first, regions[0]);
		});
	}
	
	@Test
	public void tiltTurnsTheCameraAndFarLayersMoveLess() {
		InApp.run(() -> {
			show();
			executor.getActualDeviceOrientation();
			assertEquals(1, Executor.iOrientationFactor);
			executor.setRotateCamera(1.3f, 1.3f);
			Renderer.camera.update();
			float fNear = screenX(Executor.sCactus_0, 0), fFar = screenX(Executor.sBackground_4_0, 7);
			
			Input input = Gdx.input;
			// The proxy fakes an accelerometer x of 5 and a rotation of 270, and passes every
			// other call to the real input.
			Gdx.input = (Input)Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class}, (proxy, method, args) ->
				method.getName().equals("getAccelerometerX") ? 5f : method.getName().equals("getRotation") ? 270 : method.invoke(input, args));
			executor.getActualDeviceOrientation();
			// A rotation of 270 is at least 180, so the factor is -1.
			assertEquals(-1, Executor.iOrientationFactor);
			// Each call closes a tenth of the gap, so after 100 calls the smoothed x is 5 × (1 −
			// 0.9^100) ≈ 5.
			for(int i = 0; i<100; i++)
				executor.getGravity();
			executor.setRotateCamera(1.3f, 1.3f);
			Renderer.camera.update();
			assertNotEquals(0, Renderer.camera.direction.x, 0.01f);
			float fNearMove = Math.abs(screenX(Executor.sCactus_0, 0) - fNear), fFarMove = Math.abs(screenX(Executor.sBackground_4_0, 7) - fFar);
			// Depth 7 makes the layer follow 70% of the view's move, so its screen shift must be
			// smaller than the depth 0 layer's.
			assertTrue(fNearMove > 0 && fFarMove < fNearMove);
		});
	}
	
	/**
	 * Places the sprite at a fixed spot with the given depth and returns where the camera projects
	 * it on screen.
	 */
	float screenX(Sprite sprite, float fDepth) {
		executor.setSprite(sprite, 10, 10, 300, 100, fDepth, fDepth);
		return Renderer.camera.project(new Vector3(sprite.getX(), sprite.getY(), 0)).x;
	}
	
	@Test
	public void flingGlidesTheViewByOneShift() {
		InApp.run(this::show, () -> {
			renderer.fling(10, 1000, 0);
			assertEquals(0, executor.iXnew);
			// The expected goals: the first fling leaves iXnew at 0, and the second sets it to one
			// fShiftScroll.
			renderer.fling(-1000, 10, 0);
			assertEquals((int)Executor.fShiftScroll, executor.iXnew);
			executor.setRotateCamera(1.3f, 1.3f);
			pause(100);
		}, () -> {
			executor.setRotateCamera(1.3f, 1.3f);
			fX = Renderer.camera.position.x;
			// The step is based on frame time, so after a 100 ms frame the camera is only part of
			// the way there.
			assertTrue(fX > 512 && fX < 512 + Executor.fShiftScroll);
			pause(400);
		}, () -> {
			executor.setRotateCamera(1.3f, 1.3f);
			// By now more than 0.3 s of frame time has passed, so the clamp stops the glide
			// exactly at the goal.
			assertEquals(512 + Executor.fShiftScroll, Renderer.camera.position.x, 0.01f);
			renderer.fling(1000, 10, 0);
			assertEquals(0, executor.iXnew);
		});
	}
	
	@Test
	public void cloudsBalloonsAndEagleMoveAndComeBack() {
		InApp.run(this::show, () -> {
			fX = Executor.sClouds[0].getX();
			fY = Executor.sBallons[0].getY();
			pause(50);
		}, () -> {
			float fBird = Executor.sBird.getX();
			executor.setClouds();
			executor.setBallons();
			executor.setBird();
			assertTrue(Executor.sClouds[0].getX() > fX && Executor.sBallons[0].getY() > fY && Executor.sBird.getX() > fBird);
			
			// Pushed past the far edge, the cloud returns left of 256, the balloon returns below
			// 0, and the eagle turns round.
			Executor.sClouds[0].setX(2000);
			Executor.sBallons[0].setY(2000);
			Executor.sBird.setX(2000);
			executor.setClouds();
			executor.setBallons();
			executor.setBird();
			assertTrue(Executor.sClouds[0].getX() < 256 && Executor.sBallons[0].getY() < 0);
			fX = Executor.sBird.getX();
			pause(50);
		}, () -> {
			executor.setBird();
			// The turn flipped fBirdSpeed, so the next frame moves the eagle left.
			assertTrue(Executor.sBird.getX() < fX);
		});
	}
}
