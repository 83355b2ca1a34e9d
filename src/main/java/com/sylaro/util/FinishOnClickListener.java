/*
 * Click handler that finishes the Activity it was built with; TabLayoutHelper attaches it to the
 * back button, and a context that is not an Activity makes the cast throw on click.
 */
package com.sylaro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class FinishOnClickListener implements View.OnClickListener{
    final Context context;
    
    FinishOnClickListener(Context ctx) {
        context = ctx;
    }
    

    @Override
    public void onClick(View v) {
        ((Activity) context).finish();
    }

}
