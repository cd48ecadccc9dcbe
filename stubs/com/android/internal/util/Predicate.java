/*
 * Host gap, not app code: Fresco 0.9.0 refers to com.android.internal.util.Predicate, which
 * older Android platforms carried and SDK 35 no longer does. Supplying the interface lets
 * Fresco.initialize run on the SDK 35 host.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
