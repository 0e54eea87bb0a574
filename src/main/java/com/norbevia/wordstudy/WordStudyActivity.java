/*
 * Main menu of the app: onCreate first copies the bundled word databases from assets into the
 * app's databases directory, then wires the settings button and three category buttons, and each
 * category opens WordStudySpeechActivity with a DATABASENAME extra. The WORDSTUDY preferences are
 * shared with the intro, settings and speech screens: CHECK_4 decides whether an intro player is
 * built on resume and released on pause, and every pause sets MAINSCREENCHECK.
 */
package com.norbevia.wordstudy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cauly.android.ad.AdView;
import com.google.ads.AdRequest;
import com.norbevia.wordstudy.widget.SoundConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class WordStudyActivity extends Activity {
 
	int fruitIndex = 0, birdIndex = 1, animalIndex = 2;
	private ImageView fruitButton;
	private ImageView birdButton;
	private ImageView animalButton;
	/**
	 * Number of SoundConfig.DB_FILES entries that copyDatabases copies; DB_FILES needs at least
	 * this many entries or the copy throws on the first missing index.
	 */
	private int databaseCount = 3;
	/**
	 * Set by the first back press and cleared in onResume, so returning to this screen asks for
	 * two presses again.
	 */
	private boolean backPressedOnce = false;
	private SharedPreferences preferences = null;
	
	MediaPlayer mediaPlayer = null;
	SoundPool soundPool = null;
	private int loadedSoundId = 0;
	private AudioManager audioManager = null;
	
	private AdView caulyAdView = null; 
	private com.google.ads.AdView googleAdView = null; 

	/**
	 * The DATABASENAME extra carries the database file name that WordStudySpeechActivity reads in
	 * onCreate to open the words and pick its title.
	 */
	final void openSpeech(String databaseName) {
		Intent  speechIntent = new Intent(this, WordStudySpeechActivity.class);
        speechIntent.putExtra("DATABASENAME", databaseName);
        this.startActivity(speechIntent);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch(view.getId()) {
				case R.id.setting_btn: {
					Intent settingIntent = new Intent(WordStudyActivity.this, WordStudySettingActivity.class);
					WordStudyActivity.this.startActivity(settingIntent);
					break;
				}
				case R.id.fruit_btn: {
					openSpeech(SoundConfig.DB_FILES[fruitIndex]);
					break;
				}
				case R.id.bird_btn:{
					openSpeech(SoundConfig.DB_FILES[birdIndex]);
					break;
				}
				case R.id.animal_btn: {
					openSpeech(SoundConfig.DB_FILES[animalIndex]);
					break;
				}
	}
		}};
	
	SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
			pool.play(sampleId, 0.3f, 0.3f, 1, 0, 1.0f);
		}
	};
	
	/**
	 * The copy runs synchronously before the buttons get their listener, so the database files are
	 * written before any category button can be tapped.
	 */
	private void setupButtons() {
		// copy database
		copyDatabases();
		
		// initialize button
		ImageView settingButton = (ImageView) findViewById(R.id.setting_btn);
		fruitButton = (ImageView) findViewById(R.id.fruit_btn);
		birdButton = (ImageView) findViewById(R.id.bird_btn);
		animalButton = (ImageView) findViewById(R.id.animal_btn);
		
		// setup listener
		ModeButtonClickListener modeButtonListener = new ModeButtonClickListener(this);
		settingButton.setOnClickListener(modeButtonListener);
		fruitButton.setOnClickListener(modeButtonListener);
		birdButton.setOnClickListener(modeButtonListener);
		animalButton.setOnClickListener(modeButtonListener);
	}
	
	/**
	 * Runs on every onCreate and overwrites each database file with the asset of the same name, so
	 * the files go back to their bundled contents each time. An exception is printed and stops the
	 * copy, leaving the remaining files as they are at that point.
	 */
	private void copyDatabases() {
		 
		InputStream is[] = new InputStream[databaseCount];
		BufferedInputStream bis[] = new BufferedInputStream[databaseCount];
		FileOutputStream os=null;
		BufferedOutputStream bos=null;
		
		try { 
        		File dir = new File("/data/data/com.norbevia.wordstudy/databases/");
        		if(!dir.exists()) {
        			dir.mkdirs();
        		}
        		
         		File dbFile[] = new File[databaseCount];
         		for(int index=0;index<dbFile.length;index++) {
         			dbFile[index] = new File("/data/data/com.norbevia.wordstudy/databases/"+SoundConfig.DB_FILES[index]);
        			// An existing file is replaced by an empty one before its content is written.
        			if(dbFile[index].exists()) {
            			dbFile[index].delete();
            			dbFile[index].createNewFile();
            		}
         		}
         		
         		AssetManager assetManager = getResources().getAssets();
         		// All asset streams are opened before writing starts, so a missing asset throws
         		// before any bytes are copied.
         		for(int index=0;index<is.length;index++) {
         			is[index] = assetManager.open(SoundConfig.DB_FILES[index]);
         			bis[index]=new BufferedInputStream(is[index]);
         		}        		
         		
        		int read = 0;
        		byte[] buffer = new byte[1024];
        		
         		for(int index=0;index<is.length;index++) {
         			os=new FileOutputStream(dbFile[index]);                   
          			bos = new BufferedOutputStream(os);   
          			
         			// Copies in 1024-byte chunks and writes only the count read, since the last
         			// chunk can be short: a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
         			while((read=bis[index].read(buffer, 0, 1024))!=-1) {
          				bos.write(buffer,0,read);       
          			}
          			bos.flush();   
          			bos.close();
         		}
        	} 
        	catch (Exception e) {
        		e.printStackTrace();
        	} 
        	finally {
        		for(int index=0;index<is.length;index++) {
         			try{if(is[index]!=null) is[index].close();}catch(Exception e){}
         			try{if(bis[index]!=null) is[index].close();}catch(Exception e){}
         		}        		
        		
          		try{if(os!=null) os.close();}catch(Exception e){}
             	try{if(bos!=null) bos.close();}catch(Exception e){}
        	}
	}
	
	/**
	 * Does nothing in silent or vibrate ringer mode. Otherwise it builds a player for R.raw.sound
	 * on the music stream at 0.4 volume, leaves the start to the prepared callback, and stores the
	 * player in mediaPlayer so onPause can stop and release it.
	 */
	public void playIntroSound() {
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        //Get the current ringer mode.
        int ringermode = am.getRingerMode(); 
		if(ringermode!=AudioManager.RINGER_MODE_SILENT && ringermode!=AudioManager.RINGER_MODE_VIBRATE) {
			mediaPlayer = MediaPlayer.create(WordStudyActivity.this, R.raw.sound);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					// do nothing
				}
			});
			mediaPlayer.setVolume(0.4f, 0.4f);
			
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});		
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
                
        preferences = getSharedPreferences("WORDSTUDY", MODE_PRIVATE);
        
        setupButtons();
        
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
		caulyAdView = (AdView)findViewById(R.id.ad); 
        googleAdView = (com.google.ads.AdView)findViewById(R.id.adView);
		
		Locale locale = Locale.getDefault();
		// A Korean-language locale shows caulyAdView; any other language hides it and loads
		// googleAdView with a new AdRequest.
		if(locale.getLanguage().equals("ko")) {
			googleAdView.setVisibility(View.GONE);
			caulyAdView.setVisibility(View.VISIBLE);
		}
		else {
	  		caulyAdView.setVisibility(View.GONE);
	  		googleAdView.loadAd(new AdRequest());
	  		googleAdView.setVisibility(View.VISIBLE);
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        soundPool.release();
        if(googleAdView != null) {
        	googleAdView.destroy();
        }
    }    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK) {
    		if(backPressedOnce) {
    			finish();
    		}
    		else {
    			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.app_end_toast) , Toast.LENGTH_SHORT).show();
    			backPressedOnce=true;
    		}
    	}
 		// control the device volume
		if(keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
    			// Volume keys are consumed and move the music stream one step with the system
    			// volume panel, so they change the level this app plays at.
    			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		}
    		else if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
    			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return false;
	}

    @Override
	protected void onPause() {
		super.onPause();
		// The intro player is released only when the intro sound is enabled; it is stopped first if
		// it is still playing.
		if(preferences.getBoolean("CHECK_4", true)) {
			if(mediaPlayer!=null) { 
				if(mediaPlayer.isPlaying()) { 
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		
		// Recording that the main screen was reached makes WordStudyIntroActivity open the main
		// screen on later launches and changes the back key in WordStudySettingActivity; commit
		// writes synchronously.
		SharedPreferences.Editor e = preferences.edit();
		e.putBoolean("MAINSCREENCHECK", true);
		e.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// CHECK_4 defaults to true when never saved, so the intro player is built on every resume
		// until the user clears it in settings.
		if(preferences.getBoolean("CHECK_4", true)) {
			playIntroSound();
		}
		if(backPressedOnce) {
			backPressedOnce=false;
		}
	}
}
