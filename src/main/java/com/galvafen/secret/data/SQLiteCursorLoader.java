/*
 * Subclasses supply loadCursor, which runs on a background thread; this class keeps the latest
 * result in the cursor field and hands it to the loader's client only while started. On a later
 * start it redelivers the kept cursor and queries again only if the content changed or nothing is
 * kept.
 */
package com.galvafen.secret.data;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

/**
 * Loads a Cursor off the main thread for the framework LoaderManager.
 * A cursor that is replaced, cancelled or reset is closed here.
 */
public abstract class SQLiteCursorLoader extends AsyncTaskLoader<Cursor> {
    private Cursor cursor;

    public SQLiteCursorLoader(Context context) {
        super(context);
    }

    protected abstract Cursor loadCursor();

    @Override
    public Cursor loadInBackground() {
        Cursor result = loadCursor();
        if (result != null) {
            // Fills the cursor window here rather than on the main thread.
            result.getCount();
        }
        return result;
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor oldCursor = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old cursor closes only after the client has the new one; a redelivery of the same
        // cursor, as onStartLoading does, must not close it.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // A load that is cancelled this way ends in onCanceled, which closes its result.
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Cleared so the next start loads afresh.
        cursor = null;
    }
}
