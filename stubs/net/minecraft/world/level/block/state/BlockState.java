// Stand-in for Minecraft 1.20.1's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public MapColor m_284242_(Level level, BlockPos pos) { return block.properties().mapColor; }
    public float resistance() { return block.properties().resistance; }
}
