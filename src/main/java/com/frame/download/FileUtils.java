package com.frame.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Text and file helpers; text is UTF-8, as the response parsers read it.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Reads the stream to its end and closes it. */
    public static String readText(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static InputStream toStream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A byte count for display: 2000000 gives "1.91M", 5120 gives "5.00K", 300 gives "300B". */
    public static String formatSize(long size) {
        if (size >= 1024L * 1024L) {
            return String.format(Locale.US, "%.2fM", size / (1024F * 1024F));
        }
        if (size >= 1024L) {
            return String.format(Locale.US, "%.2fK", size / 1024F);
        }
        return size + "B";
    }

    /** The file at path, with its parent directories created so that it can be written. */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
