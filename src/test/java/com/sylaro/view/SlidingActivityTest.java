/*
 * Opens the city screen with or without a picture of the previous screen, then slides its content
 * with touch events to check when it closes. open packs a small solid-colour PNG into the intent
 * under previewImageKey. drag moves a finger slowly to a fraction of the layout's width, then
 * idles the main looper so any settle animation ends before the assertions.
 */
package com.sylaro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sylaro.R;
import com.sylaro.activity.ChooseCityActivity;
import com.sylaro.util.ActivityLauncher2;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A SlidingActivity screen (the city choice) started with the previous screen's picture shows its
 * content over that picture and closes when its content is slid away.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {

    private static ChooseCityActivity open(boolean withPreview) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        if (withPreview) {
            // A 32 by 48 red bitmap is enough to give the preview a drawable. PNG ignores the
            // quality argument of 100, since it is lossless.
            Bitmap previous = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
            previous.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            previous.compress(Bitmap.CompressFormat.PNG, 100, png);
            intent.putExtra(ActivityLauncher2.previewImageKey, png.toByteArray());
        }
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        // Runs posted work so the layout has its sizes before drag reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags the content from the left towards x (a fraction of the width), slowly, and lets go. */
    private static void drag(ChooseCityActivity activity, float toFraction) {
        View slide = activity.findViewById(R.id.slide_layout);
        float y = slide.getHeight() / 2f;
        // For example, on a 400 px wide layout, 0.8 puts the finger at 320 and 0.3 at 120.
        float to = slide.getWidth() * toFraction;
        long t = 0;
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The first move goes only 30 px in half a second. The later moves reach the target and
        // hold it for a second, so the finger lifts with no speed and only its position decides
        // the outcome.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 40, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, to, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, to, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, to, y, 0));
        // One second of looper time lets the close or spring-back animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsContentOverPreviousScreenAndFinishesWhenSlidAway() {
        ChooseCityActivity activity = open(true);
        ImageView preview = (ImageView) activity.findViewById(R.id.iv_preview);
        assertNotNull(preview.getDrawable());
        // The previous screen's picture is shown shrunk to 85 percent.
        assertEquals(0.85f, preview.getScaleX(), 0.001f);
        View list = activity.findViewById(R.id.listview);
        // The list sits two levels below content_view, the part that slides.
        assertSame(activity.findViewById(R.id.content_view), list.getParent().getParent());
        assertFalse(activity.isFinishing());

        drag(activity, 0.8f);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortSlideSpringsBack() {
        ChooseCityActivity activity = open(true);

        drag(activity, 0.3f);

        assertFalse(activity.isFinishing());
        // Left 0 means the content has returned fully to its place.
        assertEquals(0, activity.findViewById(R.id.content_view).getLeft());
    }

    @Test
    public void withoutAPictureTheContentDoesNotSlide() {
        ChooseCityActivity activity = open(false);

        drag(activity, 0.8f);

        // Without a picture, the same long drag leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
