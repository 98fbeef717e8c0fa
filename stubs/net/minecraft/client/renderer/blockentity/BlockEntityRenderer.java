// Stand-in for Minecraft 1.20.1's BlockEntityRenderer, without the pose and buffers of the real call.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void m_6922_(T blockEntity, float partialTick);
}
