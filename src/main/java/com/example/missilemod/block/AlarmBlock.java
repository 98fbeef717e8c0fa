/*
 * Block whose AlarmBlockEntity follows a redstone signal. On each neighbour change, the side where
 * f_46443_ is false writes the level's m_276867_ result for this position into the block entity.
 * Only a level with f_46443_ set gets a ticker, which runs AlarmBlockEntity.clientTick. The shape
 * tells the game that the block is drawn as an animated block entity.
 */
package com.example.missilemod.block;

import com.example.missilemod.blockentity.AlarmBlockEntity;
import com.example.missilemod.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Sounds and animates while a redstone signal reaches it. */
public class AlarmBlock extends BaseEntityBlock {

    public AlarmBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AlarmBlockEntity(pos, state);
    }

    /**
     * Acts only where f_46443_ is false, and only when the block entity at pos is an
     * AlarmBlockEntity. Any other block entity, or none, leaves everything as it was.
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof AlarmBlockEntity alarm) {
            alarm.setPowered(level.m_276867_(pos));
        }
    }

    /**
     * A null ticker on the other side means that side's AlarmBlockEntity is never ticked.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The sound is client-only, so only the client ticks.
        return level.f_46443_ ? m_152132_(type, ModBlockEntities.ALARM.get(), AlarmBlockEntity::clientTick) : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Drawn by the GeckoLib renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
