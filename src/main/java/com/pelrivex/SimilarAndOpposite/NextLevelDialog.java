/*
 * Prepares a non-cancelable dialog whose custom view holds a banner ad and a five-star rating bar,
 * and forwards its two buttons to a DialogListener. The constructor builds everything at once and
 * starts loading the banner. Nothing is shown until updateRating sets the stars and displays the
 * dialog.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class NextLevelDialog {

    private Context context;
    private DialogListener listener;
    private AlertDialog.Builder  dialogBuilder;
    private RatingBar ratingBar;

private void buildDialog(String title, String message,String btnPositive,String btnNegative){

     AdRequest.Builder builder = new AdRequest.Builder();
     // Marks the ad request as child-directed.
     builder.tagForChildDirectedTreatment(true);
     builder.addTestDevice("CDD92F0A15A3992BF597E4D87A75DF64");
     AdRequest adRequest = builder.build();

     dialogBuilder = new AlertDialog.Builder(this.context);
     // Because the dialog is not cancelable, it closes only through its two buttons, and each
     // button reports to the listener.
     dialogBuilder.setCancelable(false);
     dialogBuilder.setPositiveButton(btnPositive,new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
             listener.onPositiveClick();

         }
     });
     dialogBuilder.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
             listener.onNegativeClick();

         }
     });
     
     final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    View dialogView = inflater.inflate(R.layout.nextlevel_bannerad, null);
	    ViewGroup parent = ( ViewGroup )dialogView.getParent();
	    if ( parent != null )
	    {
	        parent.removeAllViews();
	    }
	 
	    
        dialogBuilder.setView(dialogView);
        
        AdView adView=dialogView.findViewById(R.id.bannerAdView); 
        
        ratingBar=dialogView.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
        dialogBuilder.create();
     
     // The banner starts loading when the dialog is built, before it is shown.
     adView.loadAd(adRequest);

}

    private void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    /**
     * The listener is stored before setup runs, so the button handlers built there can reach it.
     */
    NextLevelDialog(Context context, DialogListener listener,String title, String message,String btnPositive,String btnNegative){
        this.context = context;
        this.listener = listener;
        setup(title,message,btnPositive,btnNegative);
    }

    private void setup(String title, String message,String btnPositive,String btnNegative){
        buildDialog(title, message,btnPositive,btnNegative);
    }

    /**
     * Clamps the value to the 1 to 5 star range, so 0.4 becomes 1 and 7 becomes 5. show() then
     * creates an AlertDialog from the builder and displays it.
     */
    void updateRating(float rating){
        if(rating<1)
        rating=1;
        if(rating>5)
            rating=5;
        setRating(rating);
        dialogBuilder.show();
    }

}
