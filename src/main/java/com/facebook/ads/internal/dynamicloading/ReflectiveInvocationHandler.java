/*
 * Routes calls made on a dynamic proxy in one of two ways, chosen by the mode given at
 * construction. Mode 0 records which method was called without running it. Any other mode
 * re-resolves the method by name and parameter types through TaggedHolder's class loader and runs
 * it on the held target.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.TaggedHolder;

public final class ReflectiveInvocationHandler implements InvocationHandler {

    public final int mMode;
    /**
     * Must be a MethodRecorder in mode 0 and a TaggedHolder otherwise, or the casts in invoke
     * throw ClassCastException.
     */
    public final Object mTarget;

    public ReflectiveInvocationHandler(Object delegate, int mode) {
        mMode = mode;
        mTarget = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (this.mMode) {
            case 0:
                // Records the invoked method instead of forwarding it
                if (!"toString".equals(method.getName())) {
                    ((MethodRecorder) this.mTarget).lastMethod = method;
                }
                return null;
            default:
                {
                    TaggedHolder target = (TaggedHolder) this.mTarget;
                    ClassLoader classLoader = TaggedHolder.class.getClassLoader();
                    // Resolves the method on the target's class loader and forwards the call
                    try {
                        Class<?> targetClass = Class.forName(method.getDeclaringClass()
                                .getName(), true, classLoader);
                        Class<?>[] tempParamTypes = method.getParameterTypes();
                        // getDeclaredMethod finds only methods declared on that class itself, so
                        // an inherited method raises NoSuchMethodException, which is wrapped
                        // below.
                        Method targetMethod = targetClass.getDeclaredMethod(method.getName(), tempParamTypes);
                        return targetMethod.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapping rethrows whatever the target method threw, so callers see it
                        // as if they had called it directly.
                        throw e.getTargetException();
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Reflection failed for method " + method, e);
                    }
                }
        }
    }
}
