/*
 * Sums the file sizes under a path and formats a byte count for display.
 */
package com.syvimex.patient.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算和显示
 */
public class DataCleanManager {

    /**
     * 目录（含子目录）中文件的总大小，单位字节
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // The recursion returns the length for files and sums each level for directories;
                // a directory whose listFiles returns null counts as 0.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：0、B、KB、MB、GB
     */
    public static String getFormatSize(double size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Example: 1536 bytes divides once to 1.5 and gives "1.50KB"; 500 gives "500B"; values
        // past GB stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size = size / 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
