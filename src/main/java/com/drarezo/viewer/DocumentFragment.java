package com.drarezo.viewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.connect.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;

import java.io.File;

import app.common.document.DocumentLoadListener;

/**
 * A screen part that shows one document. Subclasses give the document view and open files into
 * it; the host hears about it through the {@link DocumentLoadListener}. The menu offers to open the
 * file in another app when {@link #getExtIntent()} gives an intent.
 */
public abstract class DocumentFragment extends BaseFragment {
    protected DocumentLoadListener mDocumentLoadListener;

    public DocumentLoadListener getDocumentLoadListener() {
        return mDocumentLoadListener;
    }

    public void setDocumentLoadListener(DocumentLoadListener listener) {
        mDocumentLoadListener = listener;
        View view = getView();
        if (listener != null && view != null) {
            listener.onDocumentViewCreated(view);
        }
    }

    /**
     * The view the document is shown in, created inside container.
     */
    public abstract View onCreatedDocumentView(ViewGroup container);

    public abstract void open(File file);

    public abstract void open(String path);

    public abstract void open(File file, String password);

    public abstract void open(String path, String password);

    /**
     * Opens the file; ext, when given, overrides the extension of its name.
     */
    public abstract void open(File file, String password, String ext);

    public abstract void open(String path, String password, String ext);

    /**
     * An intent that opens the current document in another app, null when there is none.
     */
    @Nullable
    public Intent getExtIntent() {
        return null;
    }

    public void hideLoading() {
        hideTipsDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(onCreatedDocumentView(root));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDocumentLoadListener != null) {
            mDocumentLoadListener.onDocumentViewCreated(view);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(Menu.NONE, R.id.p1_open_with_other_app, Menu.NONE, R.string.p1_open_with_other_app);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.p1_open_with_other_app) {
            Intent intent = getExtIntent();
            if (intent != null) {
                try {
                    startActivity(Intent.createChooser(intent, item.getTitle()));
                } catch (ActivityNotFoundException e) {
                    MLog.e(e);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
