/*
 * Formats a byte count with two decimals, in KB below 1 MB (1024 × 1024 bytes) and in MB from
 * there up; for example, 1572864 bytes gives 1.50MB.
 */
package com.alrilin.core.common.utils;

import java.text.DecimalFormat;

/**
 * 文件大小格式化
 */
public class FileSizeUtil {

    private static final long MB = 1024 * 1024;

    /**
     * 只用KB或MB表示，保留两位小数，如 "512.00KB"、"1.50MB"
     */
    public static String FormetFileSizeOnlyKBMB(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileSize < MB) {
            return df.format(fileSize / 1024.0) + "KB";
        }
        return df.format(fileSize * 1.0 / MB) + "MB";
    }
}
