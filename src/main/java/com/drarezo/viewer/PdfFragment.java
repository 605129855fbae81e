package com.drarezo.viewer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.log.MLog;

import java.io.File;

/**
 * Shows a PDF with the platform's PdfRenderer, one image per page, scaled to the screen width;
 * a page is rendered as it scrolls into view.
 * Password-protected files are not supported by the renderer and report an error.
 */
public class PdfFragment extends DocumentFragment {
    private RecyclerView mPages;
    private PdfPageAdapter mAdapter;

    @Override
    public View onCreatedDocumentView(ViewGroup container) {
        mPages = new RecyclerView(container.getContext());
        mPages.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mPages.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mPages;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closePages();
    }

    private void closePages() {
        if (mAdapter != null) {
            mAdapter.close();
            mAdapter = null;
        }
    }

    @Override
    public void open(File file) {
        open(file, null, null);
    }

    @Override
    public void open(String path) {
        open(new File(path), null, null);
    }

    @Override
    public void open(File file, String password) {
        open(file, password, null);
    }

    @Override
    public void open(String path, String password) {
        open(new File(path), password, null);
    }

    @Override
    public void open(String path, String password, String ext) {
        open(new File(path), password, ext);
    }

    @Override
    public void open(File file, String password, String ext) {
        if (!isAdded() || mPages == null) {
            return;
        }
        mPages.setAdapter(null);
        closePages();
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            mAdapter = new PdfPageAdapter(file, width);
            mPages.setAdapter(mAdapter);
            int count = mAdapter.getItemCount();
            if (mDocumentLoadListener != null) {
                mDocumentLoadListener.onDocumentLoaded(count);
            }
        } catch (Exception e) {
            MLog.e(e);
            if (mDocumentLoadListener != null) {
                mDocumentLoadListener.onError(file, e.getMessage(), e);
            }
        }
    }
}
