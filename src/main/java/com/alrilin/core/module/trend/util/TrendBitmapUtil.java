/*
 * Declares an empty class that has no fields or methods.
 */
package com.alrilin.core.module.trend.util;

public class TrendBitmapUtil {
}
