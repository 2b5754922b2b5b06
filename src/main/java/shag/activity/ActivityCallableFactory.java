/*
 * Builds a fresh list-producing activity callable for a given activity name.
 */
package shag.activity;

import java.util.List;

public interface ActivityCallableFactory<T> {
    ActivityCallable<List<T>> createInstance(String name);
}
