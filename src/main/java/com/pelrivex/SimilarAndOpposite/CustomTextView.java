/*
 * Text view that applies a shared static typeface and turns on uniform auto-sizing, so its text
 * scales between 2 and 60 dp in 1 dp steps to fit its bounds; the shorter constructors delegate to
 * the three-argument one, so every path gets this setup.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public class CustomTextView extends AppCompatTextView { 
	
	private static Typeface typeface; 
	
	public CustomTextView(Context context) { 
		
		this(context, null); 
	} 
	
	public CustomTextView(Context context, AttributeSet attrs) { 
		
		this(context, attrs, 0); 
	} 
	
	public CustomTextView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle);
		setTypeface(typeface); 
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 2, 60, 1, TypedValue.COMPLEX_UNIT_DIP);

	}
}
