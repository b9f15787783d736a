/*
 * Overlay that draws the lines the player drags and lets Activity_Play judge each one: a press
 * calls onLineStarted, and a lift calls onLineReleased. The line is stored only if drawing is
 * still enabled after that call. Stored lines are redrawn on every frame, while the live line is
 * drawn only while drawing is enabled.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

public class FingerLine extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float endX, endY, startX, startY;
    /**
     * Parallel lists: index i in all four is one kept line, truncated to whole pixels, and
     * clearLines empties them together.
     */
    List<Integer>startXs = new ArrayList<Integer>();
    List<Integer>startYs = new ArrayList<Integer>();
    List<Integer>endXs = new ArrayList<Integer>();
    List<Integer>endYs = new ArrayList<Integer>();
    Boolean drawingEnabled = true;
    Activity_Play game;

    /**
     * Unlike the attribute constructor used for layout inflation, this one takes game from the
     * context; an inflated view needs setGame before any touch.
     */
    public FingerLine(Context context) {
        this(context, null);
        game = (Activity_Play)context;
    }

    public FingerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(14);
    }
    
    public void clearLines(){
    	startXs.clear();
    	startYs.clear();
    	endXs.clear();
    	endYs.clear();   	
    	
    	invalidate();
    }

    public void setGame(Activity_Play p_game){
    	game = p_game;
    }
    
    public void invalidateIf(Boolean invalidate){
    	if(invalidate) invalidate();
    }

    public void setDrawing(Boolean enabled){
    	drawingEnabled = enabled;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int i=0;i<startXs.size();i++){
	    	canvas.drawLine(startXs.get(i), startYs.get(i), endXs.get(i), endYs.get(i), paint);    	
        }

        if(!drawingEnabled) return;

    	canvas.drawLine(startX, startY, endX, endY, paint);  
    }    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
        case MotionEvent.ACTION_DOWN:
            startX = event.getX();
            startY = event.getY();
            endX = event.getX();
            endY = event.getY();
            game.onLineStarted(startX, startY);
            break;
        case MotionEvent.ACTION_UP:
            endX = event.getX();
            endY = event.getY();
            game.onLineReleased(endX, endY);

            // The game's verdict in onLineReleased decides this, so a rejected line is not stored.
            if(!drawingEnabled) return true;

            startXs.add((int)startX);
            startYs.add((int)startY);
            endXs.add((int)endX);
            endYs.add((int)endY);
            break;
        case MotionEvent.ACTION_MOVE:
            endX = event.getX();
            endY = event.getY();
            break;
        default:
            return true;
        }
        invalidate();
        return true;
    }
}
