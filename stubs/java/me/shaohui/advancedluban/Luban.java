// Stand-in for AdvancedLuban (me.shaohui.advancedluban): compresses image files into the cache folder.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Luban {

    private final Context context;
    private final List<File> files;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxSize = Integer.MAX_VALUE;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    private Luban(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    /** The gear picks the library's own scaling rule; here the max width, height and size decide. */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** Largest output file, in bytes. */
    public Luban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Luban setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public void launch(final OnCompressListener listener) {
        launch(new OnMultiCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(List<File> fileList) {
                listener.onSuccess(fileList.get(0));
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Unlike AdvancedLuban, which compresses on a background thread, this stub decodes and writes
     * every file on the calling thread before returning; onStart runs at once, and only onSuccess
     * or onError is posted to the main thread.
     */
    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        try {
            final List<File> out = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                out.add(compressOne(files.get(i), i));
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(out);
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e);
                }
            });
        }
    }

    private File compressOne(File file, int index) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(file, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= maxWidth || o.outHeight / (o.inSampleSize * 2) >= maxHeight) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(file, o);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + file);
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(format, quality, bytes);
            quality -= 10;
        } while (bytes.size() > maxSize && quality > 10);
        File dir = new File(context.getCacheDir(), "luban");
        dir.mkdirs();
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ext);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return out;
    }

    /** Read through a stream: the host's decodeFile reaches into java.io's file descriptors. */
    private static Bitmap decode(File file, BitmapFactory.Options o) throws java.io.IOException {
        java.io.InputStream in = new java.io.FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
