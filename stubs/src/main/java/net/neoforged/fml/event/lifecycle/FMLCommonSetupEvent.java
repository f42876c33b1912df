// Stand-in for NeoForge's FMLCommonSetupEvent: only what fritzsrpg calls.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

/** Enqueued work runs at once on the calling thread; its exceptions propagate to the poster. */
public class FMLCommonSetupEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
