package com.drarezo.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.log.MLog;

import java.io.File;
import java.io.IOException;

/**
 * The pages of a PDF for a vertical list, each rendered at the given width as it comes into view,
 * so that only the pages on screen and about it hold a bitmap. {@link #close()} ends the renderer.
 */
public class PdfPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ParcelFileDescriptor fd;
    private final PdfRenderer renderer;
    private final int width;

    public PdfPageAdapter(File file, int width) throws IOException {
        fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(fd);
        } catch (IOException | RuntimeException e) {
            fd.close();
            throw e;
        }
        this.width = width;
    }

    @Override
    public int getItemCount() {
        return renderer.getPageCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }
    }

    public void close() {
        renderer.close();
        try {
            fd.close();
        } catch (IOException e) {
            MLog.e(e);
        }
    }
}
