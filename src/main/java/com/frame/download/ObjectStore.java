package com.frame.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps objects in files by Java serialization. Calls are serialized on the class, so a reader
 * never sees a half-written file from another thread.
 */
public final class ObjectStore {

    private ObjectStore() {
    }

    /** Reads the object stored at path; null if there is none (or no path) or it cannot be read. */
    public static synchronized Object readObject(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes object to path, creating missing parent directories. A failed write deletes the
     * partial file and returns false, as does a null path.
     */
    public static synchronized boolean writeObject(Object object, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            out.close();
            out = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            close(out);
            file.delete();
            return false;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing more to do
            }
        }
    }
}
