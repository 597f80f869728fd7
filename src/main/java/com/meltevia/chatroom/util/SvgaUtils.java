/*
 * Keeps one shared SVGAParser for the app, built on first use, and routes URL, file and asset
 * decoding through it. The first getInstance call also installs an HTTP response cache in the gift
 * directory, sized 256 * 512 * 1024 = 134,217,728 bytes. Each decode method is synchronized and
 * does nothing if no parser exists.
 */
package com.meltevia.chatroom.util;

import android.content.Context;
import android.net.http.HttpResponseCache;

import com.opensource.svgaplayer.SVGAParser;
import com.meltevia.common_library.util.ContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * svga 动画的工具类
 */
public class SvgaUtils {

    /**
     * Volatile for the double-checked locking below; it is set only after init, so no thread sees
     * an instance without a parser.
     */
    private static volatile SvgaUtils instance;
    private SVGAParser svgaParser;

    private SvgaUtils() {
    }

    public static SvgaUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SvgaUtils.class) {
                if (instance == null) {
                    SvgaUtils created = new SvgaUtils();
                    try {
                        // If installing the cache fails, the stack trace is printed and the
                        // instance is still built.
                        HttpResponseCache.install(new File(Constants.GIFT_GIF_PATH), 256 * 512 * 1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The parser is built with the context from ContextUtils, not the argument
                    // passed to getInstance.
                    created.init(ContextUtils.getContext());
                    instance = created;
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Later calls keep the existing parser.
        if (this.svgaParser == null) {
            this.svgaParser = new SVGAParser(context);
            svgaParser.init(context);
        }
    }

    public synchronized void decodeFromUrl(String place, SVGAParser.ParseCompletion parseCompletion) throws MalformedURLException {
        if (svgaParser != null) {
            svgaParser.decodeFromURL(new URL(place), parseCompletion);
        }
    }

    public synchronized void decodeFromInputStream(String place, SVGAParser.ParseCompletion parseCompletion) throws FileNotFoundException {
        if (svgaParser != null) {
            // A missing file throws FileNotFoundException here, before the parser is called; the
            // path is also passed to the parser as the key.
            FileInputStream fileInputStream = new FileInputStream(place);
            svgaParser.decodeFromInputStream(fileInputStream,place,parseCompletion,true);
        }
    }

    public synchronized void decodeLocal(String assetsName, SVGAParser.ParseCompletion parseCompletion) {
        if (svgaParser != null) {
            svgaParser.decodeFromAssets(assetsName, parseCompletion);
        }
    }

}
