/*
 * Stores the chosen mode and category in the shared MainMyApplication, then opens MenuLevels with
 * a level count worked out from the category's item array. onCreate must fetch app before either
 * click handler runs, since both write to it.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: picks read or play mode and a category, then opens its level menu.
 */
public class Activity_Main extends AppCompatActivity {
	MainMyApplication app;

	public void SetMode(View v){
		// Only the view with id read selects read mode; any other view passed here selects play.
		app.setReadMode(v.getId() == R.id.read);
	}

	/**
	 * The button's tag is the category id, "1" to "5". Five items make a level, so 23 items give
	 * 5 levels.
	 */
	public void OpenCategory(View v){
		String category = v.getTag().toString();
		app.setCategory(category);
		int items = getResources().getStringArray(getResources().getIdentifier("GameLevel" + category, "array", getPackageName())).length;
		Intent i = new Intent(this, MenuLevels.class);
		i.putExtra("Totallevels", (items + 4) / 5);
		startActivity(i);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_main);
    	app = (MainMyApplication)getApplication();
    }
}
