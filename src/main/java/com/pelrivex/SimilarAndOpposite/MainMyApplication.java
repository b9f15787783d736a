/*
 * Keeps app-wide game state for the activities: the selected category, its score counters, level
 * completion flags and the sound setting. All of it is stored in the default SharedPreferences,
 * with keys built from the category code. onCreate loads settings first, which sets the prefs and
 * editor fields that setSoundOn and loadScores rely on. It then prepares an interstitial ad and an
 * English text-to-speech engine. Finished rounds are reported through onRoundFinished, which
 * counts toward the ad interval, and spoken and raw-resource sounds are both skipped while soundOn
 * is false.
 */
package com.pelrivex.SimilarAndOpposite;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class MainMyApplication extends Application { 

	 /**
	  * adInterval is the number of rounds between interstitial attempts, and adCounter counts
	  * rounds since an ad was last shown.
	  */
	 int adInterval =10;
	 int adCounter = 0;
	 int adDelay=500;
	 int correctCount=0;
	 int wrongCount=0;
	 int gameCount=0;
	 String category,categoryName;
	 
	 
	 String language="en";
	 SharedPreferences prefs; 
	 SharedPreferences.Editor prefsEditor; 
	 
	 TextToSpeech tts ;
	 boolean soundOn=true;
	 private boolean readMode=true;
	 
	 boolean showAds=true;
	 private InterstitialAd interstitialAd;
	 boolean moreApps=true;
	 AdRequest adRequest;
	 
	 
	   /**
	    * Copies the pixels through an int buffer of width times height into a new ARGB_8888
	    * bitmap, so the result does not share pixel memory with the source.
	    */
	   private Bitmap copyBitmap(Bitmap source) {
	        int width = source.getWidth();
	        int height = source.getHeight();


	        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        int[] pixels = new int[width*height];

	        source.getPixels(pixels, 0, width, 0, 0, width, height);

	        dest.setPixels(pixels, 0, width, 0, 0, width, height);

	        return dest;
	    }
	 /**
	  * Reads three counters under category-prefixed keys, each defaulting to zero; for category
	  * "2" the keys are 2Correct, 2Wrong and 2GameCtr. prefs must already be set, as loadSettings
	  * does.
	  */
	 public void loadScores(){
   	  
   	  
   	   String key =  category + "Correct";
   	   correctCount = prefs.getInt(key, 0);
   	   key =  category + "Wrong";
   	   wrongCount = prefs.getInt(key, 0);
   	   
   	   key =  category + "GameCtr";
   	   gameCount = prefs.getInt(key, 0);
	   }
	  /**
	   * Writes the same three keys that loadScores reads, using commit, so the values are saved
	   * when this returns. The in-memory counters are left unchanged.
	   */
	  public void saveScores(int correctc, int wrongc, int gamec){
	     	  
	     	   prefs     = PreferenceManager.getDefaultSharedPreferences(this);
	     	   prefsEditor = prefs.edit(); 
	     	  
	     	   String key =  category + "Correct";
	     	  prefsEditor.putInt(key, correctc);
	     	  key =  category + "Wrong";
	     	  prefsEditor.putInt(key, wrongc);
	     	  key =  category + "GameCtr";
		      prefsEditor.putInt(key, gamec);
	     	   prefsEditor.commit();
	   
	  }
	
	/**
	 * QUEUE_ADD appends the word after anything already being spoken instead of interrupting it.
	 */
	public void speak(String wordtoSpeak){
		if(soundOn==false) return;
		tts.speak(wordtoSpeak, TextToSpeech.QUEUE_ADD, null);
		
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	

	/**
	 * textColor is a colour resource id, resolved through getResources. The TextView is measured
	 * with UNSPECIFIED specs so it takes its natural text size and is laid out at that size. Its
	 * drawing cache is then rebuilt and copied into a new bitmap.
	 */
	public Bitmap textToBitmap(String text, int textColor, int width,int textSize){
	    TextView textView = new TextView(getBaseContext());
	    textView.setText(text);
	    textView.setTextSize(textSize);
	    textView.setTextColor(getResources().getColor(textColor));
	    textView.setDrawingCacheEnabled(true);
	    textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
	    textView.destroyDrawingCache();
	    textView.buildDrawingCache();
	    return copyBitmap(textView.getDrawingCache());

	}
	/**
	 * Saves through the editor created by loadSettings, so this must run after loadSettings.
	 */
	public void setSoundOn(boolean val){
		soundOn=val;
		prefsEditor.putBoolean("SOUND", val);
		prefsEditor.commit();
      }
	/**
	 * Any exception while setting up or starting the player, including a null player from
	 * MediaPlayer.create, is caught and printed. Each player releases itself when playback
	 * completes.
	 */
	public  void playSound(int resourceId){
		if(soundOn==false) return;
        MediaPlayer mp = MediaPlayer.create(this,resourceId);
        try {
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer player) { player.release(); }
                        });
                        mp.start();
                       
        } catch (Exception e) {
                        e.printStackTrace();
        }
       
}
	public void loadSettings(Context actContext){
		
		
		prefs     = PreferenceManager.getDefaultSharedPreferences(actContext);
   	 	 prefsEditor = prefs.edit(); 

   	  
   	    soundOn =  prefs.getBoolean("SOUND", true);   
   	
   	}
	
	public void setReadMode(boolean val){
		readMode=val;
	}
	public boolean isReadMode(){return readMode;}
	
	
	public void setAdSettings(int adInt, int adCtr, int adDel){
		adInterval=adInt;
		adCounter=adCtr;
		adDelay=adDel;
		
	}
	/**
	 * Requests a load, then shows an ad only if one is already loaded. adCounter resets only when
	 * an ad is shown, so every later round retries until one is ready.
	 */
	private void showAdIfNeeded()
    {
		if(showAds)
		{

			
			  interstitialAd.loadAd(adRequest);
			 
		       if(interstitialAd.isLoaded())
		       {
		    	   interstitialAd.show();   
		    	   adCounter=0;
		       }
		       else
		       {
		    	   interstitialAd.loadAd(adRequest);
		       }
		       
			
		}
		
		
	}
	/**
	 * Keys take the form Game<category>-<level>; for example, category "1" and level "3" give
	 * Game1-3. A level that was never marked reads as false.
	 */
	public  Boolean isLevelPassed(String level)
	{
		String key= "Game" + category.toString() + "-" + level;
		prefs     = PreferenceManager.getDefaultSharedPreferences(this);
	    
	  return  prefs.getBoolean(key, false);
	}
	/**
	 * Writes the flag that isLevelPassed reads, using apply, which saves in the background.
	 */
	public void markLevelPassed(int levelId)
	{
		
		
		 prefs     = PreferenceManager.getDefaultSharedPreferences(this);
   	  	 prefsEditor = prefs.edit(); 
      String key= "Game" + category.toString() + "-" + String.valueOf(levelId);
      	 prefsEditor.putBoolean(key, true);
         prefsEditor.apply();
		
	}
	
	/**
	 * Codes "1" to "5" map to display names, and any other code leaves categoryName unchanged. The
	 * counters for the new category are then loaded.
	 */
	public void setCategory(String category)
	{
		
		this.category=category;
		
		if (category.equals("1"))
		{	categoryName="Opposites";
		}
		if (category.equals("2"))
		{	categoryName="Similar words";
		}if (category.equals("3"))
		{	categoryName="Sounds";
		}
		
		if (category.equals("4"))
		{	categoryName="Homes";
		}
		
		if (category.equals("5"))
		{	categoryName="Singular Plural";
		}
		
		loadScores();
	}
	
	
	/**
	 * Flips the in-memory flag, saves the new value under MoreAPPS and returns it.
	 */
	public Boolean toggleMoreApps()
    {

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
   	  	 moreApps= !moreApps;
   	  		editor.putBoolean("MoreAPPS", moreApps);
        editor.apply();
		
		
        return moreApps;
		
    }
	
	private void initAds()
	{
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adunitid) );
		adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("CDD92F0A15A3992BF597E4D87A75DF64")
		.build();
		
		  // A first ad is requested at startup, so one may already be loaded when the interval is
		  // reached.
		  interstitialAd.loadAd(adRequest);
		  
		  interstitialAd.setAdListener(new AdListener() {
		    	@Override
		    	public void onAdClosed() {

		    	}

		    });
	}
	/**
	 * With the default interval of 10, the tenth finished round triggers the first ad attempt.
	 */
	public void onRoundFinished() {
		adCounter++;
		
		if(adCounter>=adInterval)
		{
			showAdIfNeeded();
		}
		
	}
	@Override
	public void onCreate() {
		super.onCreate();
		  
		loadSettings(this);
		 setAdSettings(this.adInterval,this.adCounter,this.adDelay);
		  if(showAds)
		  {
		  initAds();
		  
		  }
		 
		  if(this.language.equalsIgnoreCase("en"))
		  {
		  tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
      	   @Override
      	   public void onInit(int status) {
      	        tts.setLanguage(Locale.ENGLISH);
		
                if(status == TextToSpeech.SUCCESS){
                    tts.setLanguage(Locale.ENGLISH);

                } else if (status == TextToSpeech.ERROR) {
                	// If the engine fails to start, sound is turned off for this session only,
                	// which also silences playSound; the saved SOUND preference stays unchanged.
                	soundOn=false;
                    
                }
                // A pitch and rate of 0.8, below the normal 1.0, make speech lower and slower.
                tts.setPitch(0.8f);
                tts.setSpeechRate(0.8f);
      	   
      	    speak(" ");
      	   }

      	  });
		  }

		}

	}
