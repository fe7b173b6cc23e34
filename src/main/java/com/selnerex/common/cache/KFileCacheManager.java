package com.selnerex.common.cache;

import android.content.Context;

import com.selnerex.common.runtime.ApplicationDelegate;
import com.selnerex.common.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of Serializable objects under the app's cache folder, one file per key.
 */
public class KFileCacheManager {
    private static KFileCacheManager instance;

    private KFileCacheManager() {
    }

    public static synchronized KFileCacheManager getInstance() {
        if (instance == null) {
            instance = new KFileCacheManager();
        }
        return instance;
    }

    /**
     * The app's cache folder, or null when there is none.
     */
    public String getCachePath(Context context) {
        File dir = context.getCacheDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    private File fileFor(String key) {
        File dir = new File(getCachePath(ApplicationDelegate.getContext()), "cache_com_selnerex");
        dir.mkdirs();
        return new File(dir, MD5Util.getMD5(key));
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    public Object get(String key) {
        File f = fileFor(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes value under key; returns false when the write fails.
     */
    public boolean put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The kinds of cached data; the name starts the cache key.
     */
    public enum Type {
        NEWS_LIST
    }
}
