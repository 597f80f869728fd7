package com.teldatia.applibrary.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helper for the MVP base classes: makes an instance of a class's generic type argument,
 * e.g. the presenter P or model M of {@code VoiceBbBaseFragment<P, M>}.
 */
public class GenericsUtils {

    /**
     * Walks up from the object's class to the first generic superclass and returns a new instance
     * of its type argument at {@code index}, made with the no-argument constructor. Returns null
     * when no superclass names a concrete class there (a raw subclass) or the class can't be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParameterizedType(Object object, int index) {
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < 0 || index >= args.length || !(args[index] instanceof Class)) {
                    return null;
                }
                try {
                    Constructor<?> constructor = ((Class<?>) args[index]).getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
