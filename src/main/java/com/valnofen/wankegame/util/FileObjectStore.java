package com.valnofen.wankegame.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one serialized object per key, in a file of that name under the data cache dir.
 */
public class FileObjectStore {

    private static File getFile(Context context, String key) {
        return new File(FileUtils.getDataCacheDir(context), key);
    }

    public static boolean saveObject(Context context, Serializable object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(context, key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            LogUtils.logError("FileObjectStore", "save " + key + ": " + e);
            return false;
        }
    }

    /**
     * Returns null when nothing is stored under key or the file cannot be read.
     */
    public static Object loadObject(Context context, String key) {
        File file = getFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logError("FileObjectStore", "load " + key + ": " + e);
            return null;
        }
    }

    public static void deleteObject(Context context, String key) {
        getFile(context, key).delete();
    }
}
