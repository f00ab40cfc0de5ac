/*
 * Deletes a single file, or a whole directory tree, given as a path string.
 */
package com.syvimex.patient.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除一个文件，不存在时什么也不做
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A directory or a missing path returns false without deleting anything.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中的全部文件
     */
    public static boolean deleteDir(String path) {
        return deleteDir(new File(path));
    }

    private static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        // Children are removed first because a directory is deleted only when empty; the result
        // reports just this last delete.
        return dir.delete();
    }
}
