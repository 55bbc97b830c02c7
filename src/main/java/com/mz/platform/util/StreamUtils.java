/*
 * Byte-stream helpers that copy one stream to another, read a stream fully into memory, drain and
 * close a stream, or copy with a progress callback that can stop the copy early. readBytes,
 * readToStream and copyStreamAsInt all build on copyStream. The two close helpers differ only in
 * what they catch: closeQuietly swallows any Throwable, closeSilently only Exceptions.
 */
package com.mz.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void drain(InputStream in) {
        byte[] buf = new byte[32768];

        int count;
        try {
            do {
                // Reads and discards data until the end of the stream. An IOException ends the
                // loop early, and the stream is closed either way.
                count = in.read(buf, 0, buf.length);
            } while (count != -1);
        } catch (IOException ignored) {
        } finally {
            closeSilently(in);
        }

    }

    public static ByteArrayOutputStream readToStream(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStreamAsInt(input, baos);
        return baos;
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        return readToStream(input).toByteArray();
    }

    public static int copyStreamAsInt(InputStream in, OutputStream out) throws IOException {
        long count = copyStream(in, out);
        // Counts above Integer.MAX_VALUE map to -1. A null input also yields -1, because
        // copyStream returns -1 for it.
        return count > 2147483647L ? -1 : (int) count;
    }

    public static void closeSilently(Closeable c) {

        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isBelowThreshold(ProgressCallback callback, int write, int total) {
        // The copy stops only when the callback asks to stop and less than 75% is done. Example:
        // with a total of 512000 and 400000 written the percentage is 78, so the copy continues
        // even if the callback says stop.
        return callback != null && !callback.shouldContinue(write, total) && write * 100 / total < 75;
    }

    public static boolean copyWithProgress(InputStream in, OutputStream out, ProgressCallback callback, int bufferSize) throws IOException {
        int progress = 0;
        // available() is only an estimate. When it gives 0 or less, the total falls back to 500 <<
        // 10 = 512000 bytes, which also keeps isBelowThreshold from dividing by zero.
        int maxLenofIs = in.available();
        if (maxLenofIs <= 0) {
            //500KB
            maxLenofIs = 500 << 10;
        }

        byte[] bytes = new byte[bufferSize];
        // The callback is asked once with 0 before any read, so it can cancel before any data
        // moves.
        if (isBelowThreshold(callback, 0, maxLenofIs)) {
            return false;
        }
        for (; ; ) {
            int count = in.read(bytes, 0, bufferSize);
            if (count == -1) {
                break;
            }
            out.write(bytes, 0, count);
            progress += count;
            if (isBelowThreshold(callback, progress, maxLenofIs)) {
                // On an early stop the output is not flushed and false is returned.
                return false;
            }
        }
        out.flush();
        return true;
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        if (in != null) {
            long total = 0L;
            byte[] buffer = new byte[4096];

            while (true) {
                // Neither stream is closed or flushed here; the caller owns both.
                int c = in.read(buffer);
                if (-1 == c) {
                    return total;
                }

                out.write(buffer, 0, c);
                total += (long) c;
            }
        } else {
            return -1L;
        }
    }
}
