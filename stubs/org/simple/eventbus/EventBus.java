// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus): register/unregister objects and
// post events by tag; each registered @Subscriber method whose tag and parameter type fit is called.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    /** One @Subscriber method of one registered object. */
    private static final class Subscription {
        /**
         * The target is held strongly, so a registered object stays reachable until unregister is
         * called; AndroidEventBus keeps the subscriber in a weak reference.
         */
        final Object target;
        final Method method;
        final Class<?> paramType;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, Subscriber annotation) {
            this.target = target;
            this.method = method;
            this.paramType = box(method.getParameterTypes()[0]);
            this.tag = annotation.tag();
            this.mode = annotation.mode();
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Scans target's class and superclasses for @Subscriber methods with one parameter. */
    public void register(Object target) {
        if (target == null) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = target.getClass(); c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1
                        || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                // A method overridden in a subclass is called once, through the subclass.
                String signature = m.getName() + "(" + m.getParameterTypes()[0].getName() + ")";
                if (!Modifier.isPrivate(m.getModifiers()) && !seen.add(signature)) {
                    continue;
                }
                m.setAccessible(true);
                found.add(new Subscription(target, m, annotation));
            }
        }
        synchronized (subscriptions) {
            if (isRegistered(target)) {
                return;
            }
            subscriptions.addAll(found);
        }
    }

    public void unregister(Object target) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).target == target) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    /** Posts with the default tag, reaching subscribers declared without a tag. */
    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            throw new NullPointerException("EventBus.post: event is null (tag " + tag + ")");
        }
        List<Subscription> matches = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.paramType.isInstance(event)) {
                    matches.add(s);
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : matches) {
            if (s.mode == ThreadMode.MAIN && !onMain) {
                final Object e = event;
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(s, e);
                    }
                });
            } else {
                deliver(s, event);
            }
        }
    }

    private void deliver(Subscription s, Object event) {
        synchronized (subscriptions) {
            // Skipped when the target was unregistered after the event was posted.
            if (!subscriptions.contains(s)) {
                return;
            }
        }
        // A subscriber's exception is logged and rethrown here, either to the poster or on the
        // main looper; AndroidEventBus catches it and only prints the stack trace.
        try {
            s.method.invoke(s.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            Log.e(TAG, "subscriber " + s.method + " failed on tag " + s.tag, cause);
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("subscriber " + s.method + " failed on tag " + s.tag, cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot call subscriber " + s.method, e);
        }
    }

    private boolean isRegistered(Object target) {
        for (Subscription s : subscriptions) {
            if (s.target == target) {
                return true;
            }
        }
        return false;
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
