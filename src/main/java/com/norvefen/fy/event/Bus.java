/*
 * Routes events by reflection: objects join a shared list through register, and post scans each
 * one's public methods for annotated receivers whose parameter type matches the event, invoking
 * them directly.
 */
package com.norvefen.fy.event;

import com.norvefen.fy.event.annotation.BusReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers each posted event, on the posting thread, to every registered object's @BusReceiver
 * method whose one parameter accepts it, in registration order.
 */
public class Bus {
    private static final Bus DEFAULT = new Bus();

    private final List<Object> receivers = new ArrayList<>();

    public static Bus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object receiver) {
        // Registering the same object again is ignored, so it is not called twice per event.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void post(Object event) {
        List<Object> snapshot;
        synchronized (this) {
            // Copying under the lock lets receivers register or unregister while an event is being
            // delivered, and keeps the reflective calls outside the lock.
            snapshot = new ArrayList<>(receivers);
        }
        for (Object receiver : snapshot) {
            // getMethods sees only public methods, inherited ones included, so a non-public
            // receiver is never called.
            for (Method method : receiver.getClass().getMethods()) {
                if (method.isAnnotationPresent(BusReceiver.class)
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // A receiver's exception is rethrown unwrapped and ends this delivery, so
                        // later receivers miss that event.
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    }
                }
            }
        }
    }
}
