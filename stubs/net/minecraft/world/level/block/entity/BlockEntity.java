// Stand-in for Minecraft 1.20.1's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    private final BlockState state;
    protected Level f_58857_;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.state = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return state; }
    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public boolean m_58901_() { return removed; }
    /**
     * Empty, while Minecraft marks the chunk as changed and updates nearby comparator outputs.
     */
    public void m_6596_() {}

    public void m_7651_() {
        removed = true;
        invalidateCaps();
    }

    public void onLoad() {}

    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) { m_142466_(pkt.m_131708_()); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public void invalidateCaps() {}
}
