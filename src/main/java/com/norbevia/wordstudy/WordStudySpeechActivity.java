/*
 * Word-speaking screen for one category: onCreate opens the database named by the DATABASENAME
 * extra, feeds its rows to a WordPagerAdapter and orders four country slots by device language.
 * For the current page, loadWords fills two parallel queues with a raw sound id and a language tag
 * per enabled slot and repeat, and playNextSound plays them one after another, highlighting the
 * matching flag and chaining from each completion callback. A round ends by clearing the queues
 * and highlights and calling onSpeechFinished, which restarts the page rotation.
 */
package com.norbevia.wordstudy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cauly.android.ad.AdView;
import com.google.ads.AdRequest;
import com.norbevia.wordstudy.data.WordDatabase;
import com.norbevia.wordstudy.data.WordPagerAdapter;
import com.norbevia.wordstudy.widget.AlertDialogBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class WordStudySpeechActivity extends Activity {
	private static final String TAG = WordStudySpeechActivity.class.getSimpleName();
	ViewPager viewPager = null;
	WordPagerAdapter pagerAdapter = null;
    private WordDatabase databaseHelper = null;
    private String databaseName = "";
	private Cursor cursor = null;
	/**
	 * Maps a page index, as an Integer key, to the word that loadWords queries; taken from the
	 * adapter in onCreate.
	 */
	HashMap pageWords = null;
	private int pageIndex = 0;
	private SharedPreferences preferences = null;
	
	/**
	 * Chained playback continues only while pageIndex is below fixedCount (5). From page 5 on,
	 * one sound plays and then the queue is cleared.
	 */
	private int fixedCount = 5, countryCount = 4; 
	/**
	 * Enabled flag per country slot, in the slot order set up in onCreate rather than the settings
	 * row order.
	 */
	private boolean[] countryChecked = new boolean[countryCount];
	boolean speechRunning = false, repeatPending=false;
	/**
	 * REPEATCHECK plus 1, so a stored 0 queues each enabled language once and a stored 2 queues it
	 * three times in a row.
	 */
	private int repeatCount = 0;
	private String currentTitle = null;
	
	Dialog dialog = null;
	
	/**
	 * These three arrays are indexed by slot: the view country_i, the drawable name shown in it,
	 * and the language id passed to queueLanguageSound.
	 */
	private ImageView[] countryViews = new ImageView[countryCount];
	private String[] countryDrawableNames = new String[countryCount]; 
	private int[] countryLanguageIds = new int[countryCount];
	
	SoundPool soundPool = null;
	private AudioManager audioManager = null;
	/**
	 * Replaced by a new player for each sound and set to null when that sound completes.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();	

	/**
	 * Kept in step: queueLanguageSound adds one entry to each queue and playNextSound polls one
	 * from each.
	 */
	private Queue idQueue = new LinkedList<Integer>();
	private Queue languageQueue = new LinkedList<String>();
	
	private AdView caulyAdView = null; 
	private com.google.ads.AdView googleAdView = null; 

	/**
	 * Takes 102 (end-of-round popup) from SpeechPageChangeListener and 103 (next page) from
	 * onSpeechFinished.
	 */
	Handler handler = new SpeechHandler(this);

	/**
	 * Handles 105 by playing the next sound, 103 by queuing the current page, and 101 and 100 by
	 * the popup with different message and cancel-button resources.
	 */
	private Handler inlineHandler = new Handler() {
		@Override
		public void handleMessage(Message msg){			
			switch(msg.what){
				case 105:{
					playNextSound();
					break;
				}
				case 103: {
					loadWords();
					break;
				}
				case 101: {
					showPopup(getResources().getString(R.string.speech_alert_message), getResources().getString(android.R.string.ok), getResources().getString(android.R.string.cancel), R.string.speech_alert_center);
					break;
				}
				case 100: {
					showPopup(getResources().getString(R.string.speech_retrait_btn), getResources().getString(android.R.string.ok), getResources().getString(android.R.string.cancel), R.string.speech_retrait_center);
					break;
				}
			}
		}
	};
	
	/**
	 * Shifts only ASCII A to Z by 32 to their lowercase letters ('A' is 65, 'a' is 97) and copies
	 * every other char, so "Apple" gives "apple" for use in a raw resource name.
	 */
	private String lowercaseName(String name) {
		char[] chars = name.toCharArray();
		String str = "";		
		for(int index=0;index<chars.length;index++) {
			if(chars[index]>='A' && chars[index]<='Z') {
				chars[index] += 32;
				str +=chars[index];
			}
			else {
				str +=chars[index];
			}
		}
		return str;
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if(view.getId()==R.id.first_btn) {
				Message msg= new Message();
				msg.what = 100;
				handler.sendMessage(msg);
			}
			else if(view.getId()==R.id.second_btn) {
				// play through repeat times
				Message msg= new Message();
				msg.what = 103;
				handler.sendMessage(msg);
			}
		}
	};
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		public void onPageSelected(int position) {
			setPageIndex(position);
		}
		
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * CHECK_0 to CHECK_3 are read as the Korean, English, Chinese and Japanese flags, so each
	 * locale branch reads them in its own slot order; for "ja", slot 0 is Japan and reads CHECK_3.
	 */
	private void loadSettings() {
		preferences = getSharedPreferences("WORDSTUDY", MODE_PRIVATE);
		
		String language = Locale.getDefault().getLanguage();
		if(language.equals("ko")) {
			countryChecked[0] = preferences.getBoolean("CHECK_0", true);
			countryChecked[1] = preferences.getBoolean("CHECK_1", true);
			countryChecked[2] = preferences.getBoolean("CHECK_2", true);
			countryChecked[3] = preferences.getBoolean("CHECK_3", true);
		}
		else if(language.equals("zh")) { 
			countryChecked[0] = preferences.getBoolean("CHECK_2", true);
			countryChecked[1] = preferences.getBoolean("CHECK_0", true);
			countryChecked[2] = preferences.getBoolean("CHECK_1", true);
			countryChecked[3] = preferences.getBoolean("CHECK_3", true); 
		}
		else if(language.equals("ja")) {  
			countryChecked[0] = preferences.getBoolean("CHECK_3", true);
			countryChecked[1] = preferences.getBoolean("CHECK_0", true);
			countryChecked[2] = preferences.getBoolean("CHECK_1", true);
			countryChecked[3] = preferences.getBoolean("CHECK_2", true);
		}
		else {
			countryChecked[0] = preferences.getBoolean("CHECK_1", true);
			countryChecked[1] = preferences.getBoolean("CHECK_0", true);
			countryChecked[2] = preferences.getBoolean("CHECK_2", true);
			countryChecked[3] = preferences.getBoolean("CHECK_3", true);
		}
		
		repeatCount = preferences.getInt("REPEATCHECK", 0)+1;
	}
	
	private void enqueueResourceId(int resourceId) {
		idQueue.add(resourceId);
	}
	
	/**
	 * Builds the raw resource name from the lowercased word and a suffix, so the word "Apple" with
	 * id 2 looks up apple_ko; id 4 uses the suffix ch but queues the tag zh, and any id outside 1
	 * to 4 queues nothing.
	 */
	private void queueLanguageSound(String word, int language) {
		String name = lowercaseName(word);
		String str;
		int id;
		switch(language) {
			case 1: {
				str = name+"_"+"en";
				id = getResources().getIdentifier(str, "raw", getPackageName());
				languageQueue.add("en"); 
				enqueueResourceId(id);
				break;
			}
			case 2: {
				str = name+"_"+"ko";
				id = getResources().getIdentifier(str, "raw", getPackageName());
				languageQueue.add("ko"); 
				enqueueResourceId(id);
				break;
			}
			case 3: {
				str = name+"_"+"ja";
				id = getResources().getIdentifier(str, "raw", getPackageName());
				languageQueue.add("ja"); 
				enqueueResourceId(id);
				break;
			}
			case 4: {
				str = name+"_"+"ch";
				id = getResources().getIdentifier(str, "raw", getPackageName());
				languageQueue.add("zh"); 
				enqueueResourceId(id);
				break;
			}
		}
	}
	
	/**
	 * Loads R.raw.popup into soundPool, whose load listener plays it only when CHECK_4 is set,
	 * then shows a dialog marked not cancelable whose positive, negative and cancel buttons go to
	 * the exit, reset and dismiss listeners; cancelBackground is handed to setCancelButton
	 * unchanged.
	 */
	final void showPopup(String onExitPopupMessage, String onOkMessage, String onDismissMessage, int cancelBackground) {
		soundPool.setOnLoadCompleteListener(loadCompleteListener);
		soundPool.load(this, R.raw.popup, 1);
		
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
		dialogBuilder.setMessage(onExitPopupMessage)
		.setPositiveButton(onOkMessage, new SpeechExitDialogListener(this))
		.setNegativeButton(onDismissMessage, new SpeechResetDialogListener(this))
		.setCancelButton(cancelBackground, new SpeechDismissDialogListener(this)) 
		 .setCancelable(false);
	
		dialog = dialogBuilder.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}
	
	/**
	 * Queues slot by slot, each enabled language repeatCount times in a row: with repeatCount 2
	 * and only the first two slots enabled under a Korean locale the order is ko, ko, en, en. The
	 * word is read from column 1 of the query result, and playback starts at once.
	 */
	final void loadWords() {
		Cursor wordCursor = databaseHelper.queryWord((String) pageWords.get(getPageIndex()));
		
		for(int i=0;i<countryCount;i++) { // country
			for(int j=0;j<repeatCount;j++) { // repeat count
				if(countryChecked[i]==true) {
					queueLanguageSound(wordCursor.getString(1), countryLanguageIds[i]);
				}
			}
		}
		wordCursor.close();
		startPlayback();	
	}
	
	final void setPageIndex(int index) { 
		pageIndex = index;
	}
	
	private void setTitleForDatabase(String name) {
		// replaceAll takes a regex, so the dot matches any char; "fruit.db" becomes "fruit". A
		// name other than fruit, animal or bird leaves currentTitle null.
		name = name.replaceAll(".db", "");
		if(name.equals("fruit")) {
			currentTitle = getResources().getString(R.string.common_fruit);
		}
		else if(name.equals("animal")) {
			currentTitle = getResources().getString(R.string.common_animal);
		}
		else if(name.equals("bird")) {
			currentTitle =  getResources().getString(R.string.common_bird);
		}
	}
	
	private void clearIdQueue() {
		idQueue.clear();
	}
	
	private void startPlayback() {
		playNextSound();
	}
	
	/**
	 * Clears all four highlights and languageQueue; idQueue is cleared separately, by clearIdQueue
	 * or stopPlayback.
	 */
	final void resetCountrySelection() {
		countryViews[0].setSelected(false);
		countryViews[1].setSelected(false);
		countryViews[2].setSelected(false);
		countryViews[3].setSelected(false);
		languageQueue.clear();
	}
	
	/**
	 * Synchronized on the activity. Both queues move together, so both polls return a value or
	 * both return null. On completion the player is reset, released and dropped, and the chain
	 * continues only while pageIndex is below fixedCount; otherwise, or if the next step throws,
	 * the round ends with the queue cleared, onSpeechFinished called and the highlights reset.
	 */
	synchronized final void playNextSound() {
		Integer soundResourceId = (Integer)idQueue.poll();	
		String soundLanguage = (String)languageQueue.poll();
		if(soundResourceId!=null || soundLanguage!=null) {
			// Highlights the one slot whose drawable matches the language tag and clears every
			// other slot.
			for(int i=0;i<countryCount;i++) {
				if(soundLanguage.equals("ko") && countryDrawableNames[i].equals("korea_country") ) {
					countryViews[i].setSelected(true);
				}
				else if(soundLanguage.equals("en") && countryDrawableNames[i].equals("america_country") ) { 
					countryViews[i].setSelected(true);
				}
				else if(soundLanguage.equals("zh") && countryDrawableNames[i].equals("china_country") ) { 
					countryViews[i].setSelected(true);
				}
				else if(soundLanguage.equals("ja") && countryDrawableNames[i].equals("japan_country") ) { 
					countryViews[i].setSelected(true);
				}
				else {
					countryViews[i].setSelected(false);
				}
			}
			
			// Kept in mediaPlayer so stopPlayback, onDestroy and the back key can reach the sound
			// that is playing.
			mediaPlayer = MediaPlayer.create(this, soundResourceId);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.reset();
					player.release();
					mediaPlayer = null;
					
	                try { 
	                	if(pageIndex<fixedCount) {
	                		playNextSound();
						}
	                	else {
			            	clearIdQueue();
			            	onSpeechFinished();
			            	resetCountrySelection();
			            }
	                }
	                catch(Exception e) { 
	                	e.printStackTrace(); 
	                	clearIdQueue();
	                	onSpeechFinished();
	                	resetCountrySelection();
	                }
				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		}
		else {
	        // when queue is empty
			stopPlayback();
			onSpeechFinished();
			resetCountrySelection();
		}
	}
	
	/**
	 * Plays the popup sample at 0.3 volume only while CHECK_4 is set; that key defaults to true
	 * when never saved.
	 */
	SoundPool.OnLoadCompleteListener loadCompleteListener = new SoundPool.OnLoadCompleteListener() {
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			boolean ch = preferences.getBoolean("CHECK_4", true);
			if(ch) {
				soundPool.play(sampleId, 0.3f, 0.3f, 1, 0, 1.0f);	
			}
		}
	};
	
	/**
	 * Stops the current player without releasing it and empties idQueue; languageQueue is left for
	 * resetCountrySelection.
	 */
	final void stopPlayback() {
		if(mediaPlayer!=null) {
			synchronized (mediaPlayer) { 				
				mediaPlayer.stop();
			}
		}
		clearIdQueue();
	}
	
	/**
	 * Only enabled slots get their drawable and become visible; a disabled slot keeps the
	 * visibility set in the layout. Needs countryChecked and countryDrawableNames filled first,
	 * which onCreate does before calling it.
	 */
	private void setupCountryViews() {
		for(int i=0;i<countryCount;i++) {
			String viewName = "country_"+i;
			int id = getResources().getIdentifier(viewName, "id", getPackageName());
			countryViews[i] = (ImageView) findViewById(id);
			
			if(countryChecked[i]) {
				id = getResources().getIdentifier(countryDrawableNames[i], "drawable", getPackageName());
				countryViews[i].setImageResource(id);
				countryViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Always restarts the rotation on the current page. When repeatPending is set, the pager moves
	 * on to the next page after 500 ms.
	 */
	private void onSpeechFinished() {
		speechRunning=false;
		startAnimation();
		 
		if(repeatPending) {
			Message msg= new Message();
			msg.what = 103;
			handler.sendMessageDelayed(msg, 500);
		}
	}
	
	final int getPageIndex() {
		return pageIndex;
	}
	
	final String getCurrentTitle() {
		return currentTitle;
	}
	
	/**
	 * Finds the page view whose tag equals the current item index, as startAnimation does too.
	 */
	final void stopAnimation() {
		View v = viewPager.findViewWithTag(viewPager.getCurrentItem());
		v.clearAnimation();
	}
	
	private void startAnimation() { 
		Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
		
		View v = viewPager.findViewWithTag(viewPager.getCurrentItem());
		v.startAnimation(rotateAnimation);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_pager_view);
        
        Intent intent = getIntent();
        // The database file name chosen on the main screen, one of SoundConfig.DB_FILES.
        databaseName = intent.getStringExtra("DATABASENAME");
                
        setTitleForDatabase(databaseName);
        
        databaseHelper = new WordDatabase(this, databaseName);
        // A failed query is swallowed, leaving cursor null for the adapter.
        try { 
        	cursor = databaseHelper.queryAll();
        }
        catch(Exception e) {
        }
         
        String language = Locale.getDefault().getLanguage();
		// Slot 0 is the device language for Korean, Chinese and Japanese, and English for any
		// other language; countryLanguageIds use 1 for English, 2 for Korean, 3 for Japanese and 4
		// for Chinese, matching queueLanguageSound.
		if(language.equals("ko")) {
			countryDrawableNames[0] = "korea_country";
			countryDrawableNames[1] = "america_country"; 
			countryDrawableNames[2] = "china_country" ;
 			countryDrawableNames[3] = "japan_country";
			
			countryLanguageIds[0] = 2;
			countryLanguageIds[1] = 1;
			countryLanguageIds[2] = 4;
			countryLanguageIds[3] = 3;
		}
		else if(language.equals("zh")) { 
			countryDrawableNames[0] = "china_country"; 
			countryDrawableNames[1] = "korea_country";
			countryDrawableNames[2] = "america_country"; 
			countryDrawableNames[3] = "japan_country";
			
			countryLanguageIds[0] = 4;
			countryLanguageIds[1] = 2;
			countryLanguageIds[2] = 1;
			countryLanguageIds[3] = 3;
		}
		else if(language.equals("ja")) {  
			countryDrawableNames[0] = "japan_country";
			countryDrawableNames[1] = "korea_country";  
			countryDrawableNames[2] = "america_country"; 
			countryDrawableNames[3] = "china_country";
			
			countryLanguageIds[0] = 3;
			countryLanguageIds[1] = 2;
			countryLanguageIds[2] = 1;
			countryLanguageIds[3] = 4;
		} 
		else {
			countryDrawableNames[0] = "america_country";
			countryDrawableNames[1] = "korea_country";   
			countryDrawableNames[2] = "china_country" ;
 			countryDrawableNames[3] = "japan_country";
			
			countryLanguageIds[0] = 1;
			countryLanguageIds[1] = 2;
			countryLanguageIds[2] = 4;
			countryLanguageIds[3] = 3;
		}
        
		pagerAdapter = new WordPagerAdapter(this, cursor, databaseName);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
 		viewPager.setAdapter(pagerAdapter);
 		viewPager.setOnPageChangeListener(new SpeechPageChangeListener(this));
 		pagerAdapter.setOnItemClickListener(new SpeechClickListener(this));
 		pageWords = pagerAdapter.getWordMap();
		
		// Settings are read after the slot arrays are set and before setupCountryViews, which
		// needs both.
		loadSettings();
		setupCountryViews();
		
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
          
		caulyAdView = (AdView)findViewById(R.id.ad); 
        googleAdView = (com.google.ads.AdView)findViewById(R.id.adView);
		
		if(language.equals("ko")) {
			googleAdView.setVisibility(View.GONE);
			caulyAdView.setVisibility(View.VISIBLE);
		}
		else {
	  		caulyAdView.setVisibility(View.GONE);
	  		googleAdView.loadAd(new AdRequest());
	  		googleAdView.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * Releases the sound pool and closes the cursor; a player is stopped only if it is still
     * playing.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	soundPool.release();
    	if(cursor!=null) { 
    		cursor.close();
    		cursor = null;
    	}
    	if(mediaPlayer!=null) {
			if(mediaPlayer.isPlaying()) {
	    		stopPlayback();
			}
		}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back stops a sound in progress and clears the highlights before finishing; volume keys
    	// are consumed and move the music stream.
    	if(keyCode== KeyEvent.KEYCODE_BACK) {
    		if(mediaPlayer!=null) {
    			if(mediaPlayer.isPlaying()) {
    				stopPlayback();
    				resetCountrySelection();
    			}
    		}
    		this.finish();
    	}
 		// control the device volume
		if(keyCode==KeyEvent.KEYCODE_VOLUME_UP) { 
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
	protected void onResume () {
		super.onResume();
	}
}
