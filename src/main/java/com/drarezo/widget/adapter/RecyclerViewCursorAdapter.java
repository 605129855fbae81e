package com.drarezo.widget.adapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a Cursor: subclasses bind the row the cursor is moved to, and name
 * the column that holds the stable row id.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Nullable
    protected Cursor mCursor;

    public RecyclerViewCursorAdapter(@Nullable Cursor cursor) {
        mCursor = cursor;
        setHasStableIds(true);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    public void onBindViewHolder(VH holder, Cursor cursor, List<Object> payloads) {
        onBindViewHolder(holder, cursor);
    }

    /**
     * The column holding each row's id.
     */
    public abstract String getIdColumnName();

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Puts in a new cursor and closes the old one.
     */
    public void changeCursor(@Nullable Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Puts in a new cursor and returns the old one, not closed.
     */
    @Nullable
    public Cursor swapCursor(@Nullable Cursor cursor) {
        if (cursor == mCursor) {
            return null;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        return old;
    }

    private boolean moveTo(int position) {
        return mCursor != null && !mCursor.isClosed() && mCursor.moveToPosition(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (moveTo(position)) {
            onBindViewHolder(holder, mCursor);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (moveTo(position)) {
            onBindViewHolder(holder, mCursor, payloads);
        }
    }

    @Override
    public long getItemId(int position) {
        if (moveTo(position)) {
            int column = mCursor.getColumnIndex(getIdColumnName());
            if (column >= 0) {
                return mCursor.getLong(column);
            }
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }
}
