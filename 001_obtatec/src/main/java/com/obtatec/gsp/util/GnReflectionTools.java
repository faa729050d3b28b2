/*
 * Resolves a class and a public method by name and invokes it with no receiver.
 */
package com.obtatec.gsp.util;

/**
 * Calls static methods by name.
 */
public class GnReflectionTools {

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes,
            Object[] args) throws Exception {
        // A null receiver works only for static methods; lookup and call failures propagate to the
        // caller.
        return Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
    }
}
