/*
 * Plays a looping background track as a started service. The player is created in onCreate,
 * started in onStart, and stopped and released in onDestroy. Binding is not supported.
 */
package com.pelrivex.SimilarAndOpposite;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class playmusic extends Service{
	MediaPlayer player;

	
	
	@Override
	public IBinder onBind(Intent arg0) {
		throw new UnsupportedOperationException("Not yet implemented");
		
	}
	
	@Override
	public void onCreate(){
	player=MediaPlayer.create(this, R.raw.backgrnd);
	 
	  // logarithmic volume scaling
	  final double percentage = 1 - (Math.log(75) / Math.log(100));
	   
	// The formula gives 1 - ln75/ln100, about 0.0625, applied to both channels.
	player.setVolume((float)percentage,(float)percentage);
	
	player.setLooping(true);
	
	
	}
	
	@Override
	public void onDestroy(){
		player.stop();
		player.release();
	
	}

	@Override
	public void onStart(Intent intent, int startid)
	{
	// Each start request calls start on the single player created in onCreate.
	player.start();
	}
}
