// Stand-in for Android's hidden com.android.internal.util.Predicate, which fresco 0.8.1 uses and
// android-all 15 no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
