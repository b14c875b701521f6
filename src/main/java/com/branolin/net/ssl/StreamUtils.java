/*
 * Reads a whole InputStream into a String in 1024-byte chunks. A null stream gives an empty
 * string, and the stream is closed when done.
 */
package com.branolin.net.ssl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Used for reading Streams.
 */
public class StreamUtils {

    /**
     * Read the contents of InputStream to String.
     * @throws IOException
     */
    public static String readToString(final InputStream in) throws IOException {
        if (in == null) {
            return "";
        }

        BufferedInputStream buf = null;
        try {
            buf = new BufferedInputStream(in);

            final ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // read bytes to the buffer
            int bytesRead;
            final byte[] tmpBuffer = new byte[1024];
            // read returns -1 at end of stream, and a zero-length read writes nothing.
            while ((bytesRead = buf.read(tmpBuffer)) >= 0) {
                bos.write(tmpBuffer, 0, bytesRead);
            }

            // Bytes are decoded with the platform default charset.
            return bos.toString();
        }
        finally {
            // Closing the buffer closes the caller's stream too, even if reading failed.
            if (buf != null) {
                buf.close();
            }
        }
    }
}
