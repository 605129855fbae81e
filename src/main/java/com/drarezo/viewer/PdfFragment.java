package com.drarezo.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.drarezo.log.MLog;

import java.io.File;

/**
 * Shows a PDF with the platform's PdfRenderer, one image per page, scaled to the screen width.
 * Password-protected files are not supported by the renderer and report an error.
 */
public class PdfFragment extends DocumentFragment {
    private LinearLayout mPages;

    @Override
    public View onCreatedDocumentView(ViewGroup container) {
        ScrollView scrollView = new ScrollView(container.getContext());
        mPages = new LinearLayout(container.getContext());
        mPages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mPages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scrollView;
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
        mPages.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int count = renderer.getPageCount();
            for (int i = 0; i < count; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    mPages.addView(image);
                }
            }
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
