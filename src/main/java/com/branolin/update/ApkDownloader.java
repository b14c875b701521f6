package com.branolin.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader extends AsyncTask<Void, Integer, Long> {
    /**
     * 更新超时
     */
    private static final int TIMEOUT_MS = 30 * 1000;
    /**
     * 缓冲区大小
     */
    private static final int BUFFER_SIZE = 100 * 1024;

    // Message types
    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_DONE = 3;

    private UpdateErrorListener listener;
    private Context context;
    private File targetFile;
    private HttpURLConnection connection;
    private String url;
    private long downloadedBytes = 0;
    private long totalBytes = 0;
    private long resumeOffset = 0;
    private long startTime = 0;
    private long elapsedMs = 1; // time in ms from the beginning of the download
    private long lastProgressTime = 0;
    // bytes per second
    private long speed = 0;


    public ApkDownloader(UpdateErrorListener listener, Context context, String url,
                         File targetFile) {
        super();
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.targetFile = targetFile;
        if (this.targetFile.exists()) {
            this.resumeOffset = this.targetFile.length();
        }
    }


    public long getDownloadedBytes() {
        return downloadedBytes + resumeOffset;
    }

    /**
     * Check if the environment allows the download.
     *
     * @throws UpdateError Throws an Error if the environment is not suitable for the process
     */
    void checkEnvironment() throws UpdateError {
        if (!UpdateUtil.canDownload(context)) throw new UpdateError(3006);
    }

    /**
     * Check a response code for error
     */
    void checkResponseCode() throws IOException, UpdateError {
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) return;

        throw new UpdateError(3008, "" + responseCode);
    }

    /**
     * Check if have enough space on the external storage.
     */
    void checkSpace(long resumeOffset, long contentLength) throws UpdateError {
        long remainingBytes = contentLength - resumeOffset;
        if (remainingBytes > getAvailableSpace()) {
            throw new UpdateError(3003);
        }
    }

    /**
     * The implementation of download should throw and Error in case of any fails
     *
     * @return number of bytes read in this run, 0 if the file was already complete
     */
    private long startDownload() throws IOException, UpdateError {
        long readBytes = 0;

        checkEnvironment();

        connection = openConnection(new URL(url));
        connection.connect();
        checkResponseCode();

        totalBytes = connection.getContentLength();
        checkSpace(resumeOffset, totalBytes);

        if (resumeOffset == totalBytes) {
            publishProgress(MSG_START);
        } else {
            if (resumeOffset > 0) {
                // close the current connection
                connection.disconnect();
                // open a new connection with specified resume point
                connection = openConnection(connection.getURL());
                connection.addRequestProperty("Range", "bytes=" + resumeOffset + "-");
                connection.connect();
                checkResponseCode();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // the full body is sent, so start the file again from the beginning
                    resumeOffset = 0;
                    targetFile.delete();
                }
            }

            publishProgress(MSG_START);
            RandomAccessFile out = new ProgressRandomAccessFile(targetFile);
            int read = copyStream(connection.getInputStream(), out);

            if (!isCancelled()) {
                if (resumeOffset + read != totalBytes && totalBytes != -1) {
                    throw new UpdateError(3009);
                }
            }
            readBytes = read;
        }
        return readBytes;
    }

    /**
     * Copy input stream to output file.
     *
     * @return number of bytes copied
     */
    private int copyStream(InputStream inStream, RandomAccessFile outStream)
            throws IOException, UpdateError {
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream bufInputStream = new BufferedInputStream(inStream, BUFFER_SIZE);
        try {
            outStream.seek(outStream.length());
            long firstZero = -1;
            int totalRead = 0;
            while (!isCancelled()) {
                int read = bufInputStream.read(buffer, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
                outStream.write(buffer, 0, read);
                totalRead += read;
                checkEnvironment();
                if (speed == 0) {
                    if (firstZero == -1) {
                        // this is the first speed==0, record the timestamp
                        firstZero = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - firstZero > TIMEOUT_MS) {
                        // timeout reached after 30s of no incoming data
                        throw new UpdateError(3007);
                    }
                } else if (firstZero != -1) {
                    // we got data down, reset the timer
                    firstZero = -1;
                }
            }
            return totalRead;
        } finally {
            outStream.close();
            bufInputStream.close();
            inStream.close();
        }
    }

    /**
     * Open a connection for the given URL.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Accept", "application/*");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    @Override
    protected Long doInBackground(Void... p) {
        startTime = System.currentTimeMillis();

        try {
            long readBytes = startDownload();
            if (isCancelled()) {
                listener.onError(new UpdateError(3002));
            } else if (readBytes == -1) {
                listener.onError(new UpdateError(3001));
            } else {
                return readBytes;
            }
        } catch (UpdateError error) {
            listener.onError(error);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onError(new UpdateError(3004));
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(new UpdateError(3005));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        switch (progress[0]) {
            case MSG_START:
                listener.onStart();
                break;
            case MSG_PROGRESS:
                long curbtime = System.currentTimeMillis();
                // update progress at most every 900ms
                if ((curbtime - lastProgressTime) >= 900) {
                    lastProgressTime = curbtime;
                    elapsedMs = curbtime - startTime;
                    speed = downloadedBytes * 1000 / elapsedMs;
                    if (totalBytes > 0) {
                        listener.onProgress((int) (getDownloadedBytes() * 100 / totalBytes));
                    }
                }
                break;
        }
    }

    @Override
    protected void onPostExecute(Long param) {
        // null after a failure, which onError has already reported
        if (param != null) {
            notifyFinished(param);
        }
    }

    /**
     * Will be executed once the download finished successfully
     */
    protected void notifyFinished(Long param) {
        listener.onFinish();
    }

    /**
     * A custom implementation of RandomAccessFile that additionally posts progress-update messages
     * to its parent.
     */
    private final class ProgressRandomAccessFile extends RandomAccessFile {

        public ProgressRandomAccessFile(File file) throws FileNotFoundException {
            super(file, "rw");
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            downloadedBytes += byteCount;
            publishProgress(MSG_PROGRESS);
        }
    }

    public static long getAvailableSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long availableBlocks = stat.getAvailableBlocksLong();
                long blcokSize = stat.getBlockSizeLong();
                return availableBlocks * blcokSize;
            } else {
                long availableBlocks = stat.getAvailableBlocks();
                long blockSize = stat.getBlockSize();
                return availableBlocks * blockSize;
            }

        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
