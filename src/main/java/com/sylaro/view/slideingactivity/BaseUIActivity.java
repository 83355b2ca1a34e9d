package com.sylaro.view.slideingactivity;

import com.sylaro.view.SlidingActivity;

/**
 * Base of the screens that show over the previous screen's picture and close when slid away.
 */
public class BaseUIActivity extends SlidingActivity {
}
