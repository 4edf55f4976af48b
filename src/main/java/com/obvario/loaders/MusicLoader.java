/*
 * Holds static music tracks and cycles through them: load opens three ogg files, and play works as
 * a toggle that starts the current track or, if it is already playing, stops it and moves on.
 */
package com.obvario.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicLoader {
	
    
    public static boolean bMusicPlayed = false;
    public static boolean bMusicOn = true;
	
	public static Music m1, m2, m3, m4, m5, mPlay;
	public static int iNextSong = 0, iSongsCount = 3;
	
	public static void load() {
		
		 m1 = Gdx.audio.newMusic(Gdx.files.internal("mfx/1.ogg"));
		 m3 = Gdx.audio.newMusic(Gdx.files.internal("mfx/3.ogg"));
		 m5 = Gdx.audio.newMusic(Gdx.files.internal("mfx/5.ogg"));

    }
	
   public static void play() {
		
		if(bMusicOn) {
			// Indexes 0, 1 and 2 select m1, m3 and m5. Stopping index 2 raises iNextSong to 3,
			// which the check below resets to 0. load must run first, or mPlay is null.
			switch(iNextSong) {
				case 0: mPlay = m1; break;
				case 1: mPlay = m3; break;
				case 2: mPlay = m5; break;
			}
			if(mPlay.isPlaying()) {
				mPlay.pause();
				mPlay.stop();
				iNextSong++;
			}else {
				mPlay.play();
			}
			if(iNextSong>=iSongsCount) { 
				iNextSong=0;
			}
		}
	}
    
 }
