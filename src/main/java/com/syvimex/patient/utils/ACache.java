/*
 * Stores Serializable objects with Java serialization, one file per key, in a named folder of the
 * app cache directory. put and getAsObject catch exceptions and log them instead of throwing, so a
 * missing, unwritable or unreadable entry shows up only as a null read.
 */
package com.syvimex.patient.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个缓存名一个目录，每个key一个文件，存Serializable对象
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Each call builds a new instance on the same folder; instances share state only through the
     * files.
     */
    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * 保存对象，覆盖同key的旧值
     */
    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            // The key is the file name, so it must be a legal file name; opening the stream
            // truncates any old entry.
            out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)));
            out.writeObject(value);
        } catch (Exception e) {
            LogUtil.d("ACache put " + key + " " + e);
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，没有或读不出时返回null
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Returns null also when the stored data no longer deserializes, so callers treat null
            // as a cache miss.
            return in.readObject();
        } catch (Exception e) {
            LogUtil.d("ACache get " + key + " " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 清除这个缓存名下的全部对象
     */
    public void clear() {
        // Deletes only the entries directly inside this folder; the folder itself stays for later
        // puts.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
