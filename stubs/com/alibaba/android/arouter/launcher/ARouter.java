// Stand-in for ARouter's launcher (com.alibaba.android.arouter.launcher.ARouter): init loads the
// ARouter$$Root$$* tables from the class path, groups load on first use, navigation starts activities.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Keeps one process-wide router: init fills a group-name index from every root table, findRoute
 * loads a group's path table the first time that group is navigated to, and navigation builds an
 * explicit Intent from the route's destination and the postcard's extras, flags and transition,
 * then starts it on the main thread. getInstance throws until init has run.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String ROOT_PREFIX = "ARouter$$Root$$";
    private static final ARouter INSTANCE = new ARouter();

    private Context appContext;
    private final Map<String, Class<? extends IRouteGroup>> groupIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private Handler mainHandler;

    private ARouter() {
    }

    /** Loads every root table found on the class path; a later call starts over. */
    public static void init(Application application) {
        synchronized (INSTANCE) {
            INSTANCE.appContext = application.getApplicationContext() != null
                    ? application.getApplicationContext() : application;
            INSTANCE.groupIndex.clear();
            INSTANCE.routes.clear();
            // Finds tables by listing class-path folders and jar entries rather than the installed
            // app's dex files as ARouter does on a device, so only root tables reachable that way
            // are registered.
            INSTANCE.loadRoots(ARouter.class.getClassLoader());
        }
    }

    public static ARouter getInstance() {
        if (INSTANCE.appContext == null) {
            throw new IllegalStateException("ARouter.init(Application) must be called first");
        }
        return INSTANCE;
    }

    /** The group is the path's first segment, as in the route tables. */
    public Postcard build(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            throw new IllegalArgumentException("ARouter: bad path " + path);
        }
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    /** Called by Postcard.navigation; requestCode < 0 means no result is wanted. */
    public Object navigation(Context context, final Postcard postcard, final int requestCode) {
        // No interceptors or degrade service run here, unlike ARouter; the route is looked up
        // straight away and a miss is only logged.
        RouteMeta meta = findRoute(postcard);
        if (meta == null) {
            Bundle extras = postcard.getExtras();
            StringBuilder shown = new StringBuilder();
            for (String key : extras.keySet()) {
                shown.append(shown.length() == 0 ? "" : ", ").append(key).append('=').append(extras.get(key));
            }
            Log.w(TAG, "no route for path " + postcard.getPath() + " (group " + postcard.getGroup() + ") {" + shown + "}");
            return null;
        }
        // ARouter also returns provider and fragment instances; this stub logs and returns null
        // for any type but ACTIVITY.
        if (meta.getType() != RouteType.ACTIVITY) {
            Log.w(TAG, "route type " + meta.getType() + " of " + postcard.getPath() + " is not handled");
            return null;
        }
        final Context ctx = context != null ? context : appContext;
        final Intent intent = new Intent(ctx, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != -1) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startActivity(ctx, intent, postcard, requestCode);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    startActivity(ctx, intent, postcard, requestCode);
                }
            });
        }
        return null;
    }

    private void startActivity(Context ctx, Intent intent, Postcard postcard, int requestCode) {
        if (requestCode >= 0 && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
        if ((postcard.getEnterAnim() != -1 || postcard.getExitAnim() != -1) && ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }

    /** Looks the path up, loading its group's table the first time the group is asked for. */
    private synchronized RouteMeta findRoute(Postcard postcard) {
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta != null) {
            return meta;
        }
        Class<? extends IRouteGroup> groupClass = groupIndex.remove(postcard.getGroup());
        if (groupClass == null) {
            return null;
        }
        try {
            groupClass.newInstance().loadInto(routes);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("ARouter: cannot load group table " + groupClass.getName(), e);
        }
        return routes.get(postcard.getPath());
    }

    private void loadRoots(ClassLoader loader) {
        TreeSet<String> names = new TreeSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                listRoots(urls.nextElement(), dir, names);
            }
        } catch (IOException e) {
            throw new RuntimeException("ARouter: cannot list " + dir + " on the class path", e);
        }
        if (names.isEmpty()) {
            Log.w(TAG, "no " + ROOT_PREFIX + "* tables found on the class path");
        }
        for (String simpleName : names) {
            String className = ROUTES_PACKAGE + "." + simpleName;
            try {
                Class<?> c = Class.forName(className, true, loader);
                if (IRouteRoot.class.isAssignableFrom(c)) {
                    ((IRouteRoot) c.newInstance()).loadInto(groupIndex);
                }
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("ARouter: cannot load root table " + className, e);
            }
        }
    }

    /** Adds the simple names of the root table classes found under one class path entry. */
    private static void listRoots(URL url, String dir, TreeSet<String> names) throws IOException {
        if ("file".equals(url.getProtocol())) {
            File folder;
            try {
                folder = new File(url.toURI());
            } catch (URISyntaxException e) {
                folder = new File(url.getPath());
            }
            String[] files = folder.list();
            if (files != null) {
                for (String file : files) {
                    addIfRoot(file, names);
                }
            }
        } else if ("jar".equals(url.getProtocol())) {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                        addIfRoot(entry.substring(dir.length() + 1), names);
                    }
                }
            }
        }
    }

    private static void addIfRoot(String fileName, TreeSet<String> names) {
        if (fileName.startsWith(ROOT_PREFIX) && fileName.endsWith(".class")) {
            String simpleName = fileName.substring(0, fileName.length() - ".class".length());
            if (simpleName.indexOf('$', ROOT_PREFIX.length()) < 0) {
                names.add(simpleName);
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
