/*
 * Keeps the set of views attached to a presenter and gives each one a callback made by
 * createCallback. A view added while started is attached and refreshed at once; views added before
 * start are attached and refreshed when start runs.
 */
package com.sylaro.data;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class MultiViewPresenter<UiImpl extends MultiViewPresenter.UiView<UiCallback>, UiCallback> extends BasePresenter {

    /**
     * Copy-on-write set, so iterating while views are added or removed does not throw; getViews
     * exposes it read-only.
     */
    private final Set<UiImpl> views = new CopyOnWriteArraySet<UiImpl>();
    private final Set<UiImpl> readonlyViews = Collections.unmodifiableSet(views);

    public synchronized final void addView(final UiImpl view) {
        views.add(view);
        // A view added twice stays in the set once but receives a new callback.
        view.setCallback(createCallback(view));
        if (isStarted()) {
            onViewAttached(view);
            onViewRefresh(view);
        }
    }

    public synchronized final void removeView(final UiImpl view) {
        // Detaching runs and the callback is cleared even for a view that was never added.
        onViewDetached(view);
        view.setCallback(null);
        views.remove(view);
    }

    protected final Set<UiImpl> getViews() {
        return readonlyViews;
    }

    @Override
    protected void onStart2() {
        if (!views.isEmpty()) {
            for (UiImpl view : views) {
                onViewAttached(view);
                onViewRefresh(view);
            }
        }
    }

    protected void onViewAttached(final UiImpl view) {
    }

    protected void onViewDetached(final UiImpl view) {
    }

    protected final synchronized void refreshViews() {
        for (UiImpl view : views) {
            onViewRefresh(view);
        }
    }

    protected void onViewRefresh(final UiImpl view) {
    }

    protected abstract UiCallback createCallback(final UiImpl view);

    protected int viewHash(UiImpl view) {
        return view.hashCode();
    }

    protected synchronized UiImpl findView(final int hash) {
        for (UiImpl view : views) {
            if (viewHash(view) == hash) {
                return view;
            }
        }
        return null;
    }

    public static interface UiView<UiCallback> {

        void setCallback(UiCallback callback);
    }
}
