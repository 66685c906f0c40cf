/*
 * Plays the game's short effects through a SoundPool and loops background music through a
 * MediaPlayer, both prepared in the constructor from raw resources. playSound looks up the loaded
 * sample for an effect constant and records the stream it starts, so stopSound and dispose can
 * stop it later. A mute flag blocks new playback, and setMute stops or resumes audio to match.
 * dispose stops and then releases both players.
 */
package com.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.oblario.R;
import com.bravotix.GameScene;

import java.util.HashMap;

/*
 * 游戏的音乐的播放
 */
public class GameSound {
	
	private GameScene gameScene;
	
	public static final int CATCH_DIAMOND = 1; 
	public static final int DIAMOND_BOMB = 2; 
	public static final int DIAMONDS_DOWN = 3; 
	public static final int LOSE = 4; 
	public static final int PUSH_DIAMOND = 5; 
	public static final int FULL_TIME = 7; 
	public static final int GOLD_BONUS = 8; 
	public static final int LEVEL_UPGRADE = 9; 
	
	
	private SoundPool soundPool;   
	private HashMap<Integer, Integer> soundPoolMap;     
	// The stream each effect last played on, which is what SoundPool.stop takes.
	private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();
	private AudioManager mgr;    
	
	private MediaPlayer bgMusic;
	
	private Boolean isMuteBoolean = false;
	
	public GameSound(GameScene gameScene){
		super();
		this.gameScene = gameScene;
		Context context = gameScene.getMainView().getContext();
		
		 mgr = (AudioManager) gameScene.getMainView().getContext().getSystemService(Context.AUDIO_SERVICE);  
	     // At most 5 effects play at once, all on the music stream.
	     soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);  
	     // Maps each effect constant to the sample id that load returns; the sound passed to
	     // playSound must be one of the eight constants loaded here.
	     soundPoolMap = new HashMap<Integer, Integer>();  
	     soundPoolMap.put(CATCH_DIAMOND, soundPool.load(context, R.raw.sound_catch_diamond, 1));  
	     soundPoolMap.put(DIAMOND_BOMB, soundPool.load(context, R.raw.sound_diamond_bomb, 1));  
	     soundPoolMap.put(DIAMONDS_DOWN, soundPool.load(context, R.raw.sound_diamonds_down, 1));
	     soundPoolMap.put(LOSE, soundPool.load(context, R.raw.sound_lose, 1));
	     soundPoolMap.put(PUSH_DIAMOND, soundPool.load(context, R.raw.sound_push_diamond, 1));
	     
	     soundPoolMap.put(FULL_TIME, soundPool.load(context, R.raw.sound_full_time  , 1));
	     soundPoolMap.put(GOLD_BONUS, soundPool.load(context, R.raw.sound_gold_bonus , 1));
	     soundPoolMap.put(LEVEL_UPGRADE, soundPool.load(context, R.raw.sound_level_upgrade , 1));
	     
	     
	     bgMusic = MediaPlayer.create(context, R.raw.sound_bg);
	     // Looping means stopBgSound pauses and playBgSound resumes the same track.
	     bgMusic.setLooping(true);
		
		
	}
	
	
	public void playBgSound(){
		if(isMuteBoolean) return;
		bgMusic.start();
	}
	
	public void stopBgSound(){
		bgMusic.pause();
	}
	
	
	public void playSound(int sound, int number){   
		if(isMuteBoolean) return;
	    float volumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);   
	    float audioMaxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   
	    // Scales effect volume by the music stream's current level; for example, 6 of 15 gives 0.4
	    // on both channels.
	    float volumeRatio = volumeCurrent/audioMaxVolume;   
	    // number is the SoundPool loop count: 0 plays once, n repeats n more times, and -1 loops
	    // until stopped. Only the newest stream of each effect is remembered, replacing any
	    // earlier one.
	    streamMap.put(sound, soundPool.play(soundPoolMap.get(sound), volumeRatio, volumeRatio, 1, number, 1f));   
	  	}  
	
   
	public void stopSound(){
		stopEffects();
		bgMusic.pause();
	}
	
	// Stops the stream each effect last played on.
	private void stopEffects(){
		for(int streamId : streamMap.values()){
		soundPool.stop(streamId);
		}
	}
	
	
	public void setMute(Boolean flag){
		this.isMuteBoolean = flag;
		// Unmuting resumes only the music; effects start again on their next playSound.
		if(isMuteBoolean) stopSound();
		else playBgSound();
	}
	
	
	

	
	/*
	 * 释放资源
	 */
	public void dispose(){
		
		stopEffects();
		
		bgMusic.stop(); 
		
		// Stopping comes before release, and the fields are nulled afterwards, so no method can be
		// used after dispose.
		soundPool.release();
		soundPoolMap.clear();
		bgMusic.release();
		soundPool = null;
		soundPoolMap = null;
		bgMusic = null;
		mgr = null;
		

	}
	

}
