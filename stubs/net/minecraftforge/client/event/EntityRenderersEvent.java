// Stand-in for Forge 47's EntityRenderersEvent.RegisterRenderers.
package net.minecraftforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.world.level.block.entity.*;

public class EntityRenderersEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

        public RegisterRenderers(Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers) { this.renderers = renderers; }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            // The renderer is built now with an empty context, while Forge stores the provider for
            // later.
            renderers.put(type, provider.m_173570_(new BlockEntityRendererProvider.Context()));
        }
    }
}
