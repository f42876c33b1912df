// Stand-in for NeoForge's EventBus: only what fritzsrpg calls.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

/**
 * Listeners run in priority order, then registration order. A listener added without an explicit
 * event class (an erased lambda or method reference) has its type found by probing: it is called
 * with the posted event, and a ClassCastException raised by the lambda's own cast (not by its body)
 * means "not this type". The verdict is cached per listener and event class.
 */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private volatile Listener[] snapshot = new Listener[0];

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        // NeoForge reads T from the lambda's generic signature here and throws when it cannot;
        // this stub leaves the type null and finds it by probing at post time instead.
        add(new Listener(priority, false, null, cast(listener)));
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        addListener(EventPriority.NORMAL, false, eventType, listener);
    }

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(new Listener(priority, receiveCanceled, eventType, cast(listener)));
    }

    @Override
    public void register(Object target) {
        synchronized (this) {
            if (!registered.add(target)) return;
        }
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Class<?> c = owner; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
                if (annotation == null) continue;
                if (Modifier.isStatic(method.getModifiers()) != statics) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + method + (statics
                            ? " must be static to be registered through its class" : " must not be static to be registered through an instance"));
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event subtype argument");
                }
                method.setAccessible(true);
                Object receiver = statics ? null : target;
                found.add(new Listener(annotation.priority(), annotation.receiveCanceled(), params[0], event -> invoke(method, receiver, event)));
            }
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException(owner + " has no @SubscribeEvent methods, but register was called anyway");
        }
        found.forEach(this::add);
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener listener : snapshot) {
            if (!listener.receiveCanceled && event instanceof ICancellableEvent cancellable && cancellable.isCanceled()) continue;
            listener.dispatch(event);
        }
        return event;
    }

    private synchronized void add(Listener listener) {
        int index = listeners.size();
        while (index > 0 && listeners.get(index - 1).priority.ordinal() > listener.priority.ordinal()) index--;
        listeners.add(index, listener);
        snapshot = listeners.toArray(new Listener[0]);
    }

    @SuppressWarnings("unchecked")
    private static Consumer<Event> cast(Consumer<? extends Event> listener) {
        return (Consumer<Event>) listener;
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw EventBus.<RuntimeException>sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    /** Only call site of an erased listener, so its frame marks where the lambda's own cast failed. */
    private static void probe(Consumer<Event> action, Event event) {
        action.accept(event);
    }

    private static boolean castFailedInProxy(ClassCastException e, Consumer<Event> action) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) return true;
        int i = 0;
        // The proxy (or a bridge method) frame is hidden or shown depending on JVM flags: skip one.
        if (trace[0].getClassName().equals(action.getClass().getName()) && trace[0].getMethodName().equals("accept")) i++;
        return i < trace.length && trace[i].getClassName().equals(EventBus.class.getName()) && trace[i].getMethodName().equals("probe");
    }

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type;
        final Consumer<Event> action;
        final Map<Class<?>, Boolean> verdicts = new ConcurrentHashMap<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> action) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.action = action;
        }

        void dispatch(Event event) {
            if (type != null) {
                if (type.isInstance(event)) action.accept(event);
                return;
            }
            Boolean verdict = verdicts.get(event.getClass());
            if (verdict == Boolean.FALSE) return;
            if (verdict == Boolean.TRUE) {
                action.accept(event);
                return;
            }
            // Unlike NeoForge, which never calls a listener with an event of another type, the
            // first post of each event class runs the listener here; a matching one runs fully,
            // and it is cached as a match even if its body throws.
            boolean mismatch = false;
            try {
                probe(action, event);
            } catch (ClassCastException e) {
                mismatch = castFailedInProxy(e, action);
                if (!mismatch) throw e;
            } finally {
                verdicts.put(event.getClass(), !mismatch);
            }
        }
    }
}
