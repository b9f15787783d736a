/*
 * Draws a circular floating button: a filled circle with a shadow and a bitmap icon centred on it,
 * dimmed while touched. The nested builder converts dp sizes and margins to pixels using the
 * screen density. Its build() creates the view, applies the colour and icon, and adds the view
 * straight into the activity's content frame with the chosen gravity, so the button sits over
 * whatever layout the activity set. A colour change rebuilds both paints through initPaint and
 * triggers a redraw.
 */
package com.pelrivex.SimilarAndOpposite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class FloatingButton extends View {


    Paint fillPaint;
    Paint iconPaint;

    Bitmap icon;

    public FloatingButton(Context context) {
        super(context);
        initPaint(Color.WHITE);
    }

    /**
     * Recreates both paints from scratch, so any earlier paint setting is replaced. The
     * constructor calls this with white, and setFloatingActionButtonColor calls it again.
     */
    public void initPaint(int color) {

        setWillNotDraw(false);
        // The circle's shadow comes from setShadowLayer, which needs a software layer to appear on
        // non-text drawing under hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShadowLayer(10.0f, 0.0f, 3.5f, Color.argb(100, 0, 0, 0));

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.setClickable(true);

        // The radius is width / 2.6 rather than half the width, which leaves room for the shadow's
        // 10px blur and 3.5px downward offset. For a 144px view the radius is about 55.4px.
        canvas.drawCircle(
            getWidth() / 2,
            getHeight() / 2, (float) (getWidth() / 2.6),
            fillPaint);

        // Centres the icon by halving the leftover space on each axis, with the bitmap drawn at
        // its own pixel size. icon must be set before the first draw.
        canvas.drawBitmap(
            icon,
            (getWidth() - icon.getWidth()) / 2,
            (getHeight() - icon.getHeight()) / 2,
            iconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Dims to 60% while pressed and restores full opacity on release or cancel.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.6f);
        }

        // Passing the event on to the superclass keeps normal click handling, so the alpha change
        // only alters the look.
        return super.onTouchEvent(event);
    }

    public void setFloatingActionButtonColor(int color) {
        initPaint(color);
    }

    /**
     * Expects a BitmapDrawable, because the cast fails for other Drawable types. Only the bitmap
     * is kept, and it is drawn unscaled.
     */
    public void setFloatingActionButtonDrawable(Drawable drawable) {
        icon = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    /**
     * Holds one LayoutParams object, created in the constructor. Margins are written into it at
     * once, while gravity is copied into it only at build time.
     */
    public static class FloatingButtonBuilder {

        private final AppCompatActivity activity;

        private FrameLayout.LayoutParams params;


        Drawable icon;
        int gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int color = Color.WHITE;
        int size = 0;
        float density = 0;

        public FloatingButtonBuilder(AppCompatActivity activity) {

            this.density = activity.getResources().getDisplayMetrics().density;

            // The default 72dp size becomes 144px on a density-2.0 screen.
            this.size = toPx(72, this.density);

            params = new FrameLayout.LayoutParams(this.size, this.size);
            params.gravity = gravity;

            this.activity = activity;
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at
         * density 1.75 gives 17.5 + 0.5 = 18.
         */
        private int toPx(int size, float density) {
            return (int) (size * density + 0.5f);
        }

        public FloatingButtonBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Arguments are in dp and are converted here with the density captured in the constructor.
         */
        public FloatingButtonBuilder setMargins(int left, int top, int right, int bottom) {

            params.setMargins(
                toPx(left, density),
                toPx(top, density),
                toPx(right, density),
                toPx(bottom, density));

            return this;
        }

        public FloatingButtonBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public FloatingButtonBuilder setGravity(int gravity) {
          
            this.gravity = gravity;
            return this;
        }

        public FloatingButton build() {

            FloatingButton floatingActionButton = new FloatingButton(activity);
            floatingActionButton.setFloatingActionButtonColor(color);
            floatingActionButton.setFloatingActionButtonDrawable(icon);
 
            // Gravity is applied only here, so setGravity may be called in any order with the
            // other setters.
            params.gravity = gravity;
 
 
            // Adding to android.R.id.content puts the button in the activity's root frame, over
            // its layout. Each build adds another view that shares the same params object.
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.addView(floatingActionButton, params);

            return floatingActionButton;
        }
    }

}
