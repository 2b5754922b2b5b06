/*
 * An empty package-private class with no fields or methods.
 */
package shag.activity;

class ActivityTablePanel$1 {
    }
