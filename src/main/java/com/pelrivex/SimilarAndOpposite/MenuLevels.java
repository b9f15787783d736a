/*
 * Shows a scrollable grid of numbered level buttons, five to a row, and opens a level in either a
 * reading or a playing activity depending on the application's read mode. onCreate reads the level
 * total from the Totallevels extra, defaulting to 10, makes each square button one tenth of the
 * screen width and builds the grid. onResume then colours each button white if MainMyApplication
 * reports its level as passed, and black otherwise. Tapping the title closes the screen.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public class MenuLevels extends AppCompatActivity implements View.OnClickListener {

    ScrollView scrollView;
    CustomTextView[] levelButtons;
    int screenWidth;
    int screenHeight;
    int buttonSize;
    MainMyApplication app;
  int levelCount=100;
    /**
     * Divides by the horizontal dpi over the 160 baseline, rather than by density. For example,
     * 300px on a 320-xdpi screen gives 150.
     */
    private int pxToDp(int px) {

      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
  }
    private void buildLevelButtons() {
  	 
  	   int rows=0;
    	int levelBtnCtr=0;
    	
    	  // five buttons per row
    	  rows=this.levelCount/5;
    	  // Rounds the row count up: 23 levels give 4 full rows, and since 20 < 23 a fifth row is
    	  // added holding three buttons.
    	  if(rows*5 < this.levelCount) rows=rows+1;
    	  
    	  // A ScrollView takes only one child, so it is cleared before the new grid container is
    	  // added.
    	  scrollView.removeAllViews();

    	    LinearLayout lnrMain = new LinearLayout(getBaseContext());

    	   lnrMain.setOrientation(LinearLayout.VERTICAL);
    	   lnrMain.setGravity(Gravity.CENTER);
   		scrollView.addView(lnrMain); 

      LinearLayout[] row = new LinearLayout[rows];
      levelButtons=new CustomTextView [levelCount];

      for(int ctr=0; (ctr<rows); ctr++){
          row[ctr]= new LinearLayout(getBaseContext());
          row[ctr].setOrientation(LinearLayout.HORIZONTAL);
          row[ctr].setGravity(Gravity.CENTER);
          row[ctr].setLayoutParams(new ViewGroup.LayoutParams(screenWidth, buttonSize ));
          lnrMain.addView(row[ctr]);

         // Stops at five buttons per row or once every level has a button, so the last row may be
         // short.
         for(int ctr2=0; (ctr2<5 & levelBtnCtr< levelCount); ctr2++){
             levelButtons[levelBtnCtr]= new CustomTextView(this);
              TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(levelButtons[levelBtnCtr], 2, 25, 15, TypedValue.COMPLEX_UNIT_PT);

             levelButtons[levelBtnCtr].setId(levelBtnCtr+1);
             levelButtons[levelBtnCtr].setText(String.valueOf(levelBtnCtr+1));
             levelButtons[levelBtnCtr].setTextColor(ContextCompat.getColor(this, R.color.black));
             levelButtons[levelBtnCtr].setBackgroundResource(R.drawable.ract_yellow_selector);

            levelButtons[levelBtnCtr].setGravity(Gravity.CENTER);
            // Text size is a quarter of the button width in pxToDp units, truncated by integer
            // division. For example, 108px at 320 xdpi gives 54, then 13.
            levelButtons[levelBtnCtr].setTextSize(pxToDp(buttonSize)/4);
             levelButtons[levelBtnCtr].setLayoutParams(new ViewGroup.LayoutParams(buttonSize, buttonSize ));
           

             row[ctr].addView(levelButtons[levelBtnCtr]);
             levelButtons[levelBtnCtr].setOnClickListener(this);
             // Ids and labels are one-based, but the tag holds the zero-based index, so button "1"
             // carries tag 0.
             levelButtons[levelBtnCtr].setTag(levelBtnCtr);
             levelBtnCtr=levelBtnCtr+1;

         }



      }

 }
    @Override
	public void onClick(View v) {
    	// The title shares this listener, so it is checked first and closes the screen.
    	if(v.getId()==R.id.title){
    		finish();
    		return;
    	}
		
		 Intent i;
		 // The zero-based tag is passed as the level extra, so tapping button "1" sends level 0.
		 int level=Integer.parseInt( v.getTag().toString());
	if(app.isReadMode()) i = new Intent(this, Activity_Read.class);
	else i=new Intent(this, Activity_Play.class);
			
			i.putExtra("level",level);
	   
			startActivity(i);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	app=(MainMyApplication)getApplication();

        setContentView(R.layout.screen_levels);

    	 scrollView =findViewById(R.id.scrview);
    	 
    	 scrollView.setBackgroundResource(R.drawable.ract_blue);

         
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


         screenHeight=displayMetrics.heightPixels;

         screenWidth=displayMetrics.widthPixels;
         buttonSize = screenWidth/10;
         
         // levelCount must be read before buildLevelButtons, which sizes the button array from it.
         this.levelCount=getIntent().getIntExtra("Totallevels", 10);
         
         
         TextView title=findViewById(R.id.title);
         title.setOnClickListener(this);
         TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 2, 25, 15, TypedValue.COMPLEX_UNIT_PT);

        buildLevelButtons();


    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    @Override
    protected void onRestart(){
    	super.onRestart();
    }
    @Override
    public void onResume() {
    	super.onResume();
    	
    	
    	// Runs on every return to this screen, so levels passed meanwhile show in white. The
    	// button array is built in onCreate, which runs before the first onResume.
    	for(int ctr=0;ctr<levelCount;ctr++){
    		if(app.isLevelPassed(String.valueOf(ctr+1))){
    			levelButtons[ctr].setTextColor(getResources().getColor(R.color.colorwhite) );
    		}
    		else{
    			levelButtons[ctr].setTextColor(getResources().getColor(R.color.black));
    			
    		}
    		
    	}
    	
    	
    }

}
