// Stand-in for AndroidEventBus's ThreadMode: where a @Subscriber method is called.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the Android main looper (directly when already on it, else posted to it). */
    MAIN,
    /** On the posting thread. */
    POST
}
