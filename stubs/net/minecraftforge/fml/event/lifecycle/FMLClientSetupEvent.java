// Stand-in for Forge 47's FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

public class FMLClientSetupEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Runs the work at once; Forge defers it.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
