/*
 * Callbacks the activity manager uses to announce tasks it starts tracking and tasks it drops once
 * done.
 */
package shag.activity;

public interface ActivityManagerListener {
    void addActivity(ActivityTask at);

    void removeActivity(ActivityTask at);
}
