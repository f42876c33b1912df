// Stand-in for Epic Fight's EventHook: only what fritzsrpg calls.
package yesman.epicfight.api.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * A named event type. Global listeners live on the hook itself, ordered by priority (highest
 * first, equal priorities in registration order); per-entity listeners use it as a key in an
 * {@link EntityEventListener}.
 */
public class EventHook<E> {
    private final String name;
    private final List<Listener<E>> listeners = new ArrayList<>();

    public EventHook(String name) {
        this.name = name;
    }

    public synchronized void registerEvent(Consumer<E> listener, String identifier, int priority) {
        listeners.add(new Listener<>(listener, identifier, priority));
        listeners.sort(Comparator.comparingInt((Listener<E> entry) -> entry.priority).reversed());
    }

    public E post(E event) {
        List<Listener<E>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener<E> entry : snapshot) entry.listener.accept(event);
        return event;
    }

    @Override
    public String toString() {
        return name;
    }

    private record Listener<E>(Consumer<E> listener, String identifier, int priority) {
    }
}
