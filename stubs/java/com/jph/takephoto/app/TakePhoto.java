// Stand-in for TakePhoto 4.x's TakePhoto: no camera or gallery; every pick or capture gives the picture that a setting gives.
// Setting (system property): stub.photo.path, a picture file; unset, a small solid-colour JPEG is written into the cache dir and used.
package com.jph.takephoto.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TakePhoto {

    public interface TakeResultListener {
        void takeSuccess(TResult result);
    }

    private final Context context;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhoto(Context context, TakeResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * showCompressDialog is ignored and no dialog is shown during compression.
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    /**
     * Ignored: none of the options change what is delivered.
     */
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    /** Gives one picture (the setting names one). */
    public void onPickMultiple(int limit) {
        deliver(null, 0);
    }

    public void onPickFromCapture(Uri outPutUri) {
        deliver(outPutUri, 0);
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // No gallery and no crop: the picture keeps its shape and only its longest side is scaled
        // down to the larger of outputX and outputY, while TakePhoto crops to the given size.
        deliver(outPutUri, Math.max(options.getOutputX(), options.getOutputY()));
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver(outPutUri, Math.max(options.getOutputX(), options.getOutputY()));
    }

    private void deliver(Uri outPutUri, int maxPixel) {
        try {
            File original = source();
            if (outPutUri != null) {
                File out = new File(outPutUri.getPath());
                write(original, out, maxPixel, Integer.MAX_VALUE);
                original = out;
            }
            String compressed = original.getPath();
            if (compressConfig != null) {
                File out = new File(new File(context.getCacheDir(), "takephoto"), System.currentTimeMillis() + ".jpg");
                write(original, out, compressConfig.getMaxPixel(), compressConfig.getMaxSize());
                compressed = out.getPath();
            }
            ArrayList<TImage> images = new ArrayList<>();
            images.add(new TImage(compressed));
            final TResult result = new TResult(images);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.takeSuccess(result);
                }
            });
        } catch (IOException e) {
            // A failure is only logged, and the listener hears nothing; TakePhoto's own listener
            // also has fail and cancel callbacks.
            Log.e("TakePhoto", "no picture", e);
        }
    }

    private File source() throws IOException {
        String path = System.getProperty("stub.photo.path");
        if (path != null) {
            return new File(path);
        }
        File file = new File(context.getCacheDir(), "stub_photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        write(bitmap, file, Integer.MAX_VALUE);
        return file;
    }

    /** Scales the longest side down to maxPixel (0: as is) and lowers the JPEG quality until the file fits maxSize. */
    private static void write(File from, File to, int maxPixel, int maxSize) throws IOException {
        // Read through a stream: the host's decodeFile reaches into java.io's file descriptors.
        Bitmap bitmap;
        FileInputStream in = new FileInputStream(from);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + from);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longest > maxPixel) {
            float scale = maxPixel / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        write(bitmap, to, maxSize);
    }

    private static void write(Bitmap bitmap, File to, int maxSize) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > maxSize && quality > 10);
        to.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(to);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
    }
}
