/*
 * A Callable that also reports its result ceiling, chunk size, name and cancellability, and takes
 * a start index.
 */
package shag.activity;

import java.util.concurrent.Callable;

public interface ActivityCallable<T> extends Callable<T> {
    Integer getMaxResults();

    Integer getChunkSize();

    String getActivityName();

    void setCurrentIndex(Integer n);

    boolean isCancellable();
}
