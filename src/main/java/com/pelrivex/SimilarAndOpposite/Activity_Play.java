/*
 * Runs the matching round: loadLevel turns the chosen category's string array into keyed cards,
 * and loadRound deals five of them into a left and a right column, each in its own random order.
 * The player joins pairs by dragging on a FingerLine overlay. FingerLine reports the press to
 * onLineStarted and the lift to onLineReleased. These hit-test the column children and pass their
 * tags to checkAnswer and updateScore. The fields offset, streak, level and bonus carry progress
 * between rounds, and scores and offset are saved through the application object each time a round
 * is dealt.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_Play extends AppCompatActivity implements Animation.AnimationListener, DialogListener{
	ImageView selectedView, correctView, wrongView, subtitleView;
	LinearLayout leftSide, rightSide, mainLayout, gapLayout;
	/**
	 * Parallel arrays with one entry per category line "a,b,c": cardKeys holds "a#b#c" and
	 * cardValues holds b, the text shown in the right column.
	 */
	String[] cardValues, cardKeys;
	/**
	 * Tag of the left item under the press, either "b#c" or the matched marker "YY"; checkAnswer
	 * cuts it down to b before comparing.
	 */
	String selectedKey = "";
	String targetKey = "";
	Boolean lineEnabled = false;
	int itemCount = 0;
	/**
	 * Index in cardKeys of the next five cards to deal; after loadRound it points past the round
	 * just dealt, which is why ShowHint and onNegativeClick step it back by 5.
	 */
	int offset = 0;
	/**
	 * Correct matches counted toward the five that finish a round; wrong matches do not reset it.
	 */
	int streak = 0;
	int score = 0;
	int wrongCount = 0;
	int starRating = 0;
	int level = 0;
	int attempts = 0;
	boolean touchActive = false;
	boolean musicRunning = false;
	/**
	 * Rating passed to the completion dialog: reset to 5 each round and lowered by 1 per wrong
	 * match, so two misses give 3.
	 */
	float bonus = 5;
	Intent musicIntent;
	Animation shakeAnimation;
	FingerLine fingerLine;
	MainMyApplication app;
	Handler handler;
	NextLevelDialog completionDialog;

	/**
	 * Posted 1 second after the fifth match, so the last line stays visible briefly before all
	 * lines are wiped and live drawing stops.
	 */
	private Runnable clearLineTask = new Runnable() {
		public void run() {
			fingerLine.setDrawing(false);
			lineEnabled = false;
			fingerLine.clearLines();
		}
	};	
	
	/**
	 * Overwrites all four edges of outBounds with the view's box in its parent's coordinates,
	 * shifted by its translation, so any earlier Rect contents are discarded.
	 */
	private static void fillViewBounds( View view, Rect outBounds) {
	    outBounds.left = (int)(view.getLeft() + view.getTranslationX());
	    outBounds.top = (int)(view.getTop() + view.getTranslationY());
	    outBounds.right = outBounds.left + view.getWidth();
	    outBounds.bottom = outBounds.top + view.getHeight();
	}	

    /**
     * Restores saved progress from the application, with gameCount as offset and the correct and
     * wrong counts, then loads category 1 to 5; any other value leaves the card arrays empty. Each
     * entry needs at least three comma-separated fields, or the split indexing throws.
     */
    private void loadLevel(int category){
	    correctView = findViewById(R.id.correctans);
	    wrongView = findViewById(R.id.wrongans);
	    subtitleView = findViewById(R.id.subtitle);
	    Resources res = getResources();
	    offset = app.gameCount;
	    score = app.correctCount;
	    wrongCount = app.wrongCount;
	    if(wrongCount < 0) wrongCount = 0;
	    attempts = score + wrongCount;		
	    List<String> list = new ArrayList();
	    if(category==1) {	    	
	    	Collections.addAll(list, res.getStringArray(R.array.GameLevel1));
		}
	    if(category==2){
	    	Collections.addAll(list, res.getStringArray(R.array.GameLevel2));
		}
	    if(category==3){
	    	Collections.addAll(list, res.getStringArray(R.array.GameLevel3));
		}
	    if(category==4){
	    	Collections.addAll(list, res.getStringArray(R.array.GameLevel4));
		}
	    if(category==5){
	    	Collections.addAll(list, res.getStringArray(R.array.GameLevel5));
		}
		cardKeys = new String[list.size()];
		cardValues = new String[list.size()];
		String[] arr;
		itemCount = list.size();
		for(int i=0;i<itemCount;i++){
			arr = list.get(i).split(",");
			cardKeys[i] = arr[0] + "#" + arr[1] + "#" + arr[2];
			cardValues[i] = arr[1];
		}		

		ImageView ivSound = findViewById(R.id.sound); 
		if(app.soundOn){
			ivSound.setImageResource(R.mipmap.ic_speakeron);
		}
		else{
			ivSound.setImageResource(R.mipmap.ic_speaker);
		}
		ImageView title = findViewById(R.id.title);
		title.setImageBitmap(app.textToBitmap(app.categoryName, R.color.black,1,30));
		
    }	
      
    /**
     * Deals the five cards starting at offset. Scores and the current offset are saved before
     * offset advances. A fresh dialog and a bonus of 5 make the rating apply to this round only.
     */
    private void loadRound(){
      	completionDialog = new NextLevelDialog(this, this,"Completed","You are doing good", "Next Level","Replay");

      	app.onRoundFinished();

      	bonus = 5;

      	ImageView[] vA = new ImageView[5];
      	ImageView[] vB = new ImageView[5];
      	vA[0] = findViewById(R.id.a1);
      	vA[1] = findViewById(R.id.a2);
      	vA[2] = findViewById(R.id.a3);
      	vA[3] = findViewById(R.id.a4);
      	vA[4] = findViewById(R.id.a5);
      	vB[0] = findViewById(R.id.b1);
      	vB[1] = findViewById(R.id.b2);
      	vB[2] = findViewById(R.id.b3);
      	vB[3] = findViewById(R.id.b4);
      	vB[4] = findViewById(R.id.b5);  

        app.saveScores(score, wrongCount, offset);
		
      	String[] cv = new String[5];
      	String[] ck = new String[5];

       	for (int i=0; i<5; i++) {
       		
       		// restart from the first set when past the last item
      		if(offset+i >= cardKeys.length){
      			offset = 0;
      		}
      		
			ck[i] = cardKeys[i+offset];
			cv[i] = cardValues[i+offset];
      	}

      	offset+=5;

		List ckList = new ArrayList();
		List cvList = new ArrayList();
		Collections.addAll(ckList, ck);
		Collections.addAll(cvList, cv);		
		
    	// Each column is shuffled on its own, so a card's two halves can land in different rows.
    	Collections.shuffle(ckList);
    	Collections.shuffle(cvList); 
    	
    
    	String[] arr; 		
    	
		for (int i=0; i<5; i++) {

     		// The left item shows a and is tagged "b#c", and the right item shows b and is tagged
     		// b, so a pair matches when the left item's b equals the right item's text.
     		arr = ckList.get(i).toString().split("#");

			vA[i].setImageBitmap(app.textToBitmap(arr[0], R.color.black,1,30));
			vB[i].setImageBitmap(app.textToBitmap(cvList.get(i).toString(), R.color.black,1,30));
       		vA[i].setTag(arr[1]+"#"+arr[2]);
       		vB[i].setTag(cvList.get(i).toString());
      	}

   }

    /**
     * Returns false without counting an attempt when either item is already matched. Otherwise it
     * counts the attempt and speaks c on a match. On the fifth match it rates the round with
     * bonus, marks the level passed, advances level and schedules the line wipe.
     */
    private Boolean checkAnswer(){
    	Boolean result = false;

    	if(targetKey.equals("XX")) return result;
    	if(selectedKey.equals("YY")) return result;

		String str[] = selectedKey.split("#");
		selectedKey = str[0];
		String word = str[1];
		attempts += 1;

        if(selectedKey.equals(targetKey)){
        	app.speak(word);
	        app.playSound(R.raw.correct);
      		streak += 1;
        	if(streak>=5){
	        	streak = 0;
	        	completionDialog.updateRating(bonus);
	        	app.markLevelPassed(level);
	        	level++;	        	
	        	handler.postDelayed(clearLineTask, 1000);
        	}
        	updateScore(true);
        	result = true;
        }
        else{
	        app.playSound(R.raw.wrong);
        	bonus -= 1;
        	updateScore(false);
        }	

    	return result;    	
    }
    
    /**
     * Asks for confirmation, then zeroes the counters, saves zeros and redeals from the first card
     * through ShowHint.
     */
    public void ResetScore(View view){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_Play.this);
        alertDialog.setTitle("Reset Score");
        alertDialog.setMessage("Would you like to reset score for this game?");
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog,int which) {
        					score = 0;
        					wrongCount = 0;
        					attempts = 0;
        					// ShowHint steps back by 5, so the first five items are dealt again.
        					offset = 5;
        					app.saveScores(0, 0, 0);
        					View view = findViewById(R.id.hint);
        					correctView.setImageBitmap(app.textToBitmap(String.valueOf(score), R.color.black,1,30));
        	            	wrongView.setImageBitmap(app.textToBitmap(String.valueOf(wrongCount), R.color.black,1,30));   
        	            	ShowHint(view);
        		            dialog.dismiss();
        	            }
        	        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	            }
	        });
        alertDialog.show();      	
    }

    /**
     * Flips the stored sound setting. musicRunning stops the music service from being started
     * twice or stopped when it is not running. Stopping works with a newly built Intent because
     * service intents are matched by component.
     */
    public void SetSound(View view){
    	ImageView iV = findViewById(R.id.sound); 
    	app.setSoundOn(!app.soundOn);
    	musicIntent = new Intent(Activity_Play.this, playmusic.class);
    	if(app.soundOn) {
    	    iV.setImageResource(R.mipmap.ic_speakeron);
    	    if(!musicRunning){
        	    musicRunning = true;
				startService(musicIntent);                	
    	    }    	    
    	}
    	else {
    	    iV.setImageResource(R.mipmap.ic_speaker);
    	    if(musicRunning){
    	    	musicRunning = false;
        	    stopService(musicIntent);                	
    	    }
    	}
    }
    
	/**
	 * Redeals the current five cards in a new order. offset steps back 5 because loadRound
	 * advances it, and the partial streak and drawn lines are dropped. Each tap also turns the
	 * tapped view by 20 degrees.
	 */
	public void ShowHint(View view){
     	streak = 0;
	    fingerLine.setDrawing(false);
	    lineEnabled = false;
		fingerLine.clearLines();

      	offset-=5;
	    loadRound();	 
		view.setRotation(view.getRotation() + 20);
	} 	
    
    /**
     * FingerLine calls this on lift before it decides whether to keep the line, and the
     * lineEnabled value passed to setDrawing here is that decision. A release over no right item
     * leaves lineEnabled false, so the line is dropped and no attempt is counted.
     */
    public void onLineReleased(float sx, float sy){
    	
    	if(!touchActive) return;
    	
    	lineEnabled = false;
    	// The touch x is in the overlay's coordinates. Subtracting the widths of leftSide and
    	// gapLayout shifts it toward rightSide's coordinates, where its children's bounds are
    	// measured.
    	float rightSideX =  (gapLayout.getWidth() + leftSide.getWidth());
    	int chCount = rightSide.getChildCount();
    	for(int i=0; i<chCount;i++){
    		View ch = rightSide.getChildAt(i);
    		Rect localRect = new Rect(0,0,(int)sx+5,(int)sy + 5);
    		fillViewBounds(ch, localRect);
       		if (localRect.contains((int)(sx-rightSideX),(int)sy))
       		{         			
       			targetKey = ch.getTag().toString();
    	    	if(checkAnswer()){    		    		

    	    		// mark both matched items as used
    	    		ch.setTag("XX");
    	    		selectedView.setTag("YY");
    	    		lineEnabled = true;
    	    	}
    	    	else{
    	    		// On a mismatch both tags stay unchanged, so either item can be tried again,
    	    		// and the right item shakes.
    	    		lineEnabled = false;
    			    fingerLine.setDrawing(lineEnabled);
        			fingerLine.invalidateIf(!lineEnabled);
        		    ch.setAnimation(shakeAnimation);
        		    ch.startAnimation(shakeAnimation);        		    
    	    	}        				
       		}    		
    	}

    	fingerLine.setDrawing(lineEnabled);
   		fingerLine.invalidateIf(!lineEnabled);     

   		touchActive = false;
    }

    /**
     * The star rating is score * 5 / attempts using integer division, so 7 correct out of 10
     * attempts gives 35 / 10 = 3 and shows stars3. The checks run in ascending order, so the
     * highest match wins, and 0 and 1 both show stars1.
     */
    public void updateScore(Boolean correct){
    	if(correct) score+=1;
    	else wrongCount +=1;

    	if(attempts>0) starRating = ((score * 5) / attempts);

    	correctView.setImageBitmap(app.textToBitmap(String.valueOf(score), R.color.black,1,30));
    	wrongView.setImageBitmap(app.textToBitmap(String.valueOf(wrongCount), R.color.black,1,30));

    	if(starRating <= 1) subtitleView.setImageResource(R.drawable.stars1);
    	if(starRating >= 2) subtitleView.setImageResource(R.drawable.stars2);
    	if(starRating >= 3) subtitleView.setImageResource(R.drawable.stars3);
    	if(starRating >= 4) subtitleView.setImageResource(R.drawable.stars4);
    	if(starRating >= 5) subtitleView.setImageResource(R.drawable.stars5); 
    }
    
    /**
     * Compares the raw touch point with each child's bounds inside leftSide. Only an item not yet
     * matched starts a line, sets touchActive and becomes selectedView; a press on no item leaves
     * drawing off.
     */
    public void onLineStarted(float sx, float sy){
    	
    	lineEnabled = false;

    	int chCount = leftSide.getChildCount();
    	for(int i=0; i<chCount;i++){
    		View ch = leftSide.getChildAt(i);
    		Rect localRect = new Rect((int)sx,(int)sy,(int)sx+5,(int)sy + 5);
    		fillViewBounds(ch, localRect);
       		if (localRect.contains((int)sx,(int)sy))
       		{
       			selectedKey = ch.getTag().toString();

       			if(selectedKey.equals("YY")) {
       				fingerLine.setDrawing(false);
       				lineEnabled = false;
       				return;
       			}
       			
       			fingerLine.setDrawing(true);
       			lineEnabled = true;
       			touchActive = true;
				selectedView = (ImageView)ch;
       		} 
    	}    	
       	fingerLine.setDrawing(lineEnabled);

    }

  	@Override
	public void onPositiveClick() {
	  	fingerLine.setDrawing(false);
	  	lineEnabled = false;
	  	fingerLine.clearLines();

	    loadRound();
	}

	@Override
	public void onNegativeClick() {
	  	fingerLine.setDrawing(false);
	  	lineEnabled = false;
	  	fingerLine.clearLines();

      	offset-=5;
      	// The replayed round is the level just passed.
      	level--;
	    loadRound();
	}
    
	public void onAnimationEnd(Animation arg0) {
		
	}

	public void onAnimationRepeat(Animation arg0) {
		
	}

	public void onAnimationStart(Animation arg0) {
		
	}	
 	
	@Override
    public void onBackPressed() {
		if(musicRunning) {
	    	stopService(musicIntent);
		}
	    super.onBackPressed();
	}	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       	setContentView(R.layout.screen_play);
		leftSide = findViewById(R.id.leftside);
		rightSide = findViewById(R.id.rightside);
		fingerLine = findViewById(R.id.linearea);
		fingerLine.setGame(this);
		mainLayout = findViewById(R.id.mainll);
		gapLayout = findViewById(R.id.llgap);
        app = (MainMyApplication)getApplication();

        handler = new Handler();

        if(app.category.equals("")) app.category = "1";

        app.loadScores();
        level = getIntent().getIntExtra("level", -1);

        if(level > -1) app.gameCount = level * 5;

		loadLevel(Integer.parseInt(app.category));

		level = (app.gameCount/5) +1;

      	loadRound();

    	shakeAnimation = AnimationUtils.loadAnimation(Activity_Play.this, R.anim.shakeme);
    	shakeAnimation.setAnimationListener(this);

		if(app.soundOn){
        	musicIntent = new Intent(Activity_Play.this, playmusic.class);
			startService(musicIntent);
			musicRunning = true;
		}
    }    
}
