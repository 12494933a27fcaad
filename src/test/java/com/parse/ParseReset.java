package com.parse;

/** Parse allows one initialize a JVM, and Robolectric creates the app afresh for every test. */
public class ParseReset {

    /**
     * Called from each test's tearDown so the next test's app can initialize Parse.
     */
    public static void destroy() {
        // The host grants no manifest permission, so the command cache got no connectivity
        // notifier, and its onDestroy, which only unhooks from that notifier, would fail.
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
