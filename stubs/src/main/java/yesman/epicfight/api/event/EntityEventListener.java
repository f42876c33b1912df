// Stand-in for Epic Fight's EntityEventListener: only what fritzsrpg calls.
package yesman.epicfight.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The listeners one entity patch holds, grouped by hook and tagged by owner. */
public class EntityEventListener {
    private final Map<EventHook<?>, List<Entry<?>>> listeners = new HashMap<>();

    public <E> void registerEvent(EventHook<E> hook, Consumer<E> listener, IdentifierProvider owner) {
        listeners.computeIfAbsent(hook, key -> new ArrayList<>()).add(new Entry<>(listener, owner.getId()));
    }

    public void removeListenersBelongTo(IdentifierProvider owner) {
        for (List<Entry<?>> entries : listeners.values()) {
            entries.removeIf(entry -> entry.owner().equals(owner.getId()));
        }
    }

    @SuppressWarnings("unchecked")
    public <E> E post(EventHook<E> hook, E event) {
        for (Entry<?> entry : List.copyOf(listeners.getOrDefault(hook, List.of()))) {
            ((Entry<E>) entry).listener().accept(event);
        }
        return event;
    }

    private record Entry<E>(Consumer<E> listener, Object owner) {
    }
}
