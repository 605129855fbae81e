package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Luban image compressor (not served on Maven Central): pictures over ignoreBy
 * KB are decoded, scaled down by powers of two to at most 1280 px and saved as JPEG (quality 60)
 * into the target folder; smaller ones and files that don't decode are returned as they are.
 */
public final class Luban {
    private final List<String> paths = new ArrayList<>();
    private String targetDir;
    private int ignoreBy = 100;
    private final Context context;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreBy = kb;
        return this;
    }

    public List<File> get() throws IOException {
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        List<File> out = new ArrayList<>();
        for (String path : paths) {
            File src = new File(path);
            if (src.length() <= ignoreBy * 1024L) {
                out.add(src);
                continue;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                out.add(src);
                continue;
            }
            File dest = new File(dir, System.nanoTime() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(dest)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            out.add(dest);
        }
        return out;
    }
}
