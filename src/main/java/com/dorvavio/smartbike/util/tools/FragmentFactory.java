/*
 * Static reflection helpers that work by name rather than by type; failures surface as the
 * reflection exceptions each method throws.
 */
package com.dorvavio.smartbike.util.tools;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection helpers: list type test, static calls by name, and creating a class by its no-arg
 * constructor.
 */
public class FragmentFactory {

    public static boolean isListClass(Class clazz) {
        return List.class.isAssignableFrom(clazz);
    }

    /**
     * Calls the public static method with this name and this number of arguments. Arguments may
     * be null, so the method is matched by name and argument count.
     */
    public static Object invokeStatic(Class clazz, String methodName, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones included, in no set order. The first
        // with a matching name and count wins, so among overloads with the same count the choice
        // is not fixed.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }

    public static Object createFragment(Class clazz) throws Exception {
        // Needs an accessible no-arg constructor; an exception thrown by that constructor passes
        // straight through.
        return clazz.newInstance();
    }
}
