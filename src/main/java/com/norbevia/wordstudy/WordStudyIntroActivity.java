/*
 * Splash screen that waits one second and then opens the settings screen on first use, when
 * MAINSCREENCHECK is false or was never saved, or the main screen otherwise, finishing itself
 * either way so it leaves the back stack.
 */
package com.norbevia.wordstudy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class WordStudyIntroActivity extends Activity {
	
	private SharedPreferences preferences = null;
	private Handler delayHandler = new Handler() { 
        @Override 
        public void handleMessage(Message msg) {
        	switch(msg.what){
        		case 100:
        			Intent settingIntent = new Intent(WordStudyIntroActivity.this, WordStudySettingActivity.class);
        			startActivity(settingIntent);
        			WordStudyIntroActivity.this.finish();
                	break;
        		case 101:
        			Intent mainIntent = new Intent(WordStudyIntroActivity.this, WordStudyActivity.class);
                	startActivity(mainIntent);
                	WordStudyIntroActivity.this.finish();
        			break;
        	}
        }
    };
	
    @Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.intro_view); 
        
         preferences = getSharedPreferences("WORDSTUDY", MODE_PRIVATE);
       	// MAINSCREENCHECK is set by WordStudyActivity.onPause, so it stays false until the main
       	// screen has been left once.
       	boolean mainStartCheck = preferences.getBoolean("MAINSCREENCHECK", false);

        Message msg= new Message();
        if(mainStartCheck==false) { 
        	msg.what=100;
        }
        else {
        	msg.what=101;
        }
        delayHandler.sendMessageDelayed(msg, 1000);
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Removes the pending delayed message, so a splash closed within the second launches
		// neither screen.
		delayHandler.removeCallbacksAndMessages(null);
	}
}
