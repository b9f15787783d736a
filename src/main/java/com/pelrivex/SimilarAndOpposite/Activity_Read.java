package com.pelrivex.SimilarAndOpposite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-only screen listing the word pairs of the current category in the
 * TextViews tv1..tv12. Tapping a TextView speaks its text.
 *
 * Navigation:
 *  - next / prev: move pageStart by 6 items, clamped at the ends
 *  - home: finish()
 *
 * The intent may carry an extra "level" giving the start index
 * (clamped if past the end).
 */
public class Activity_Read extends AppCompatActivity{
	MainMyApplication app;
	// Separator shown between the two words, depends on category.
	String separator = " - ";
	// pageStart is an index into `items`, moved by 6 on next/prev.
	// itemTotal is the number of items. Both start at 0.
	int pageStart = 0, itemTotal = 0;
	// Each entry in `items` is a raw comma-separated line.
	List items = new ArrayList();  	

	/**
	 * Write up to 12 items starting at index into tv1..tv12.
	 */
    private void showPage(int index){
        app.onRoundFinished();
    	int ct = index + 12;
    	int id = 1;
    	String[] str;   	
    	// Stops at itemTotal, so text views past the last item keep their earlier text. With 20
    	// items and index 14, items 14 to 19 fill tv1 to tv6. Each item needs at least two comma
    	// fields.
    	for(int i = index;i < ct; i++){
    		if(i >= itemTotal) break;
    		str = items.get(i).toString().split(",");
    		TextView tv = findViewById(getResources().getIdentifier("tv" + id, "id", getPackageName()));
    		tv.setText(str[0] + separator + str[1]);
    		id++;
    	}
    }	
	
    private void loadLevel(int category){
		Resources res = getResources();
		String[] str;
		// The separator set per category is the character SpeakIt replaces with a pause.
		if(category==1){
			str = res.getStringArray(R.array.GameLevel1);
			Collections.addAll(items, str);				
			separator = " \u292b ";
		}
		if(category==2){
	    	str = res.getStringArray(R.array.GameLevel2);
			Collections.addAll(items, str);		
			separator = " = ";
		}
	    if(category==3){
	    	str = res.getStringArray(R.array.GameLevel3);
			Collections.addAll(items, str);	
			separator = " - ";
		}
	    if(category==4){
	    	str = res.getStringArray(R.array.GameLevel4);
			Collections.addAll(items, str);			
			separator = " \u279F ";
		}
	    if(category==5){
	    	str = res.getStringArray(R.array.GameLevel5);
			Collections.addAll(items, str);
			separator = " \u291B ";
		}
	    
		TextView title = findViewById(R.id.title);
		title.setText(app.categoryName);
		
		itemTotal = items.size();	
    }

	public void ShowHome(View v){
		finish();
	}	
	
	public void ShowNext(View v){
		pageStart += 6;
		// Past the end, steps back so six items show: with 20 items, 24 becomes 14.
		if(pageStart >= itemTotal) pageStart = itemTotal -6; 
		showPage(pageStart);
	}

	public void ShowPrev(View v){
		pageStart -= 6;
		if(pageStart < 0) pageStart = 0; 
		showPage(pageStart);
	}	
	
	/**
	 * Replaces separator characters with ". " so the two words are spoken with a pause; hyphens
	 * inside a word are replaced too.
	 */
	public void SpeakIt(View v){
		TextView t = (TextView)v;
		String str = t.getText().toString();
		str = str.replace("\u292B",". ");
		str = str.replace("=",". ");
		str = str.replace("-",". ");
		str = str.replace("\u291B",". ");
		str = str.replace("\u279F",". ");		
		app.speak(str);		
	}	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_read);

    	app = (MainMyApplication)getApplication();

        if(app.category.equals("")) app.category = "1";

		loadLevel(Integer.parseInt(app.category));
		
		// Defaults to 0 when no level is passed.
		pageStart = getIntent().getIntExtra("level",0);

		// Clamp the requested start to the last six items.
		if(pageStart > itemTotal -6) pageStart = itemTotal -6;

    	showPage(pageStart);
    }

}
