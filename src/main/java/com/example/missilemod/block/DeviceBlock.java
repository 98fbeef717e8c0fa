/*
 * Shared block for the controller and the linkable devices. The block entity type comes from a
 * supplier, so this one class serves each DeviceBlockEntity subtype. On the side where f_46443_ is
 * false, a use opens the block entity's menu with the block position attached, and every block
 * entity of this block gets a ticker that calls serverTick. The other side gets no ticker at all.
 */
package com.example.missilemod.block;

import com.example.missilemod.blockentity.DeviceBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The block of the controller and of each linkable device: opens its block entity's menu on use
 * and ticks the block entity on the server.
 */
public class DeviceBlock extends BaseEntityBlock {

    /**
     * Read through get() only when a block entity is created, so the supplier is not resolved when
     * the block is built.
     */
    private final Supplier<? extends BlockEntityType<? extends DeviceBlockEntity>> type;

    public DeviceBlock(Properties properties, Supplier<? extends BlockEntityType<? extends DeviceBlockEntity>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return type.get().m_155264_(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The type argument is ignored and each ticked block entity is cast to DeviceBlockEntity.
        // This block must therefore only be given suppliers of DeviceBlockEntity types, or the
        // cast fails on the first tick.
        return level.f_46443_ ? null : (l, pos, s, be) -> ((DeviceBlockEntity) be).serverTick();
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The block entity itself is the MenuProvider. NetworkHooks.openScreen writes pos into the
        // open packet, so the client menu can find the same block.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof DeviceBlockEntity be) {
            NetworkHooks.openScreen((ServerPlayer) player, be, pos);
        }
        // The result depends only on the side flag, so a use counts the same whether or not a menu
        // was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
