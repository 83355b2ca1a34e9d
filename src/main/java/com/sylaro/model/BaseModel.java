package com.sylaro.model;

import android.content.Context;

import com.sylaro.util.PreferenceDataPool;

public abstract class BaseModel {

    private static final String MODEL_STORE_NAME = "pocket_model";
    private Context context;
    private boolean started;
    protected PreferenceDataPool store;

    public BaseModel(Context context) {
        this.context = context;
        // all models keep their data in the same preferences store
        store = new PreferenceDataPool(MODEL_STORE_NAME, context);
    }

    /**
     * Starts the model once; subclasses set up what they need, such as
     * event bus registration, in onStart().
     */
    public void start() {
        // The flag makes repeated start() calls no-ops, so onStart never runs twice in a row.
        if (!started) {
            started = true;
            onStart();
        }
    }

    /**
     * Stops a started model so that it can be started again later.
     */
    public void stop() {
        if (started) {
            // Calling stop() on a model that is not started does nothing.
            onStop();
            started = false;
        }
    }

    /**
     * Empty hooks; overrides should call super, as LepaiModel does.
     */
    protected void onStart() {

    }
    
    protected void onStop() {

    }
    
    public Context getContext() {
        return context;
    }

}
