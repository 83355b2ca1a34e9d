/*
 * Base activity that places any layout inside slide_layout, so the screen can be swiped away over
 * a scaled preview of the previous screen. setContentView inflates the requested layout into
 * content_view and sets up the SlidingLayout's shadow, transparent fade and SlideEffectListener.
 * It then decodes a compressed preview from the launching intent. A missing or undecodable preview
 * turns sliding off. setContentViewWithSlide sets slideable for a single call before delegating.
 */
package com.sylaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.sylaro.util.ActivityLauncher2;
import com.sylaro.R;
import com.sylaro.view.slideingactivity.SlidingLayout;
import com.nineoldandroids.view.ViewHelper;

public class SlidingActivity extends FragmentActivity {

	/**
	 * The preview is drawn at 85% scale behind the sliding panel.
	 */
	private static final float SLIDE_RATIO = 0.85f;
    View previewView;
    Bitmap previewBitmap;
    float slideOffset;
    private boolean slideable = true;
    private int requestedIndex = -1;

    @SuppressLint("NewApi")
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(R.layout.slide_layout);

        Resources resources = this.getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        LayoutInflater inflate = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        float remainRatio = 1 - SLIDE_RATIO;
        float width = displaymetrics.widthPixels * remainRatio;
        // With a 1080 px wide screen, 0.15 of the width is 162 px, giving an offset of 81 px.
        slideOffset = (width / 2f);

        previewView = findViewById(R.id.iv_preview);
        FrameLayout mContentView = (FrameLayout) findViewById(R.id.content_view);
        boolean slideEnabled = slideable;
        // The flag is consumed and reset here, so a disabled slide applies only to this one
        // setContentView call.
        slideable = true;
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // Without sliding, the content gets a top margin of 48 dp rounded: density 2.0 gives 96.5,
        // truncated to 96 px.
        int tabs = slideEnabled ? 0 : (int) (displaymetrics.density * 48f + 0.5f) ;
        layoutParams.setMargins(0, tabs, 0, 0);
        View contentView = inflate.inflate(layoutResId, null);
        mContentView.addView(contentView, layoutParams);
        SlidingLayout slideLayout = (SlidingLayout) findViewById(R.id.slide_layout);
        slideLayout.setShadowResource(R.drawable.sliding_back_shadow);
        slideLayout.setSliderFadeColor(0x00000000);
        slideLayout.setPanelSlideListener(new SlideEffectListener(this));
        if (!slideEnabled) {
            slideLayout.setSlideable(false);
        }

        byte[] compressedBitmap = this.getIntent().getByteArrayExtra(ActivityLauncher2.previewImageKey);
        // Both a missing extra and an empty array disable sliding in the else branch below.
        if ((compressedBitmap != null)
                && (compressedBitmap.length > 0)) {
            try {
                previewBitmap =
                        BitmapFactory.decodeByteArray(
                                compressedBitmap, 0, compressedBitmap.length);
                if (previewBitmap != null) {
                    ((ImageView) previewView).setImageBitmap(previewBitmap);

                    // API 11 and later scale the view directly; older versions go through
                    // NineOldAndroids' ViewHelper.
                    if (Build.VERSION.SDK_INT >= 11) {
                        previewView.setScaleX(SLIDE_RATIO);
                        previewView.setScaleY(SLIDE_RATIO);
                    } else {
                        ViewHelper.setScaleX(previewView, SLIDE_RATIO);
                        ViewHelper.setScaleY(previewView, SLIDE_RATIO);
                    }
                } else {
                    ((SlidingLayout) findViewById(R.id.slide_layout)).setSlideable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Drops only this field's reference after decoding; the ImageView set above still
                // displays the bitmap.
                if ((previewBitmap != null) && !previewBitmap.isRecycled()) {
                    previewBitmap = null;
                }
            }
        } else {
            ((SlidingLayout) findViewById(R.id.slide_layout)).setSlideable(false);
        }
    }

    protected void setContentViewWithIndex(int layoutResId, int index) {
        // The index is stored before the layout is built, so it is already set while
        // setContentView runs.
        requestedIndex = index;
        setContentView(layoutResId);
    }

    protected void setContentViewWithSlide(int layoutResId, boolean enabled) {
        slideable = enabled;
        setContentView(layoutResId);
    }


}
