/*
 * Satellite device that stores a target block position, which launcher bases on the same comm key
 * strike. The target is saved, loaded and synced like the base fields. scanMap reads the current
 * level on demand and returns a MAP_SIZE x MAP_SIZE array of map colours centred on the target.
 * SatelliteMapClientCache turns an array of that shape into a texture.
 */
package com.example.missilemod.blockentity;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.menu.SatelliteMenu;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

/** Holds the target that launcher bases under its key strike, and maps the ground around it. */
public class SatelliteBlockEntity extends DeviceBlockEntity {

    /** The map covers MAP_SIZE x MAP_SIZE columns centred on the target, one pixel a block. */
    public static final int MAP_SIZE = 64;

    private static final String NBT_TARGET_X = "TargetX";
    private static final String NBT_TARGET_Y = "TargetY";
    private static final String NBT_TARGET_Z = "TargetZ";

    /**
     * All three start at 0 until setTarget is called or a saved value is loaded.
     */
    private int targetX, targetY, targetZ;

    public SatelliteBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SATELLITE.get(), pos, state, DeviceType.SATELLITE, "Satellite");
    }

    public int getTargetX() { return targetX; }
    public int getTargetY() { return targetY; }
    public int getTargetZ() { return targetZ; }

    public void setTarget(int x, int y, int z) {
        targetX = x;
        targetY = y;
        targetZ = z;
        sync();
    }

    /** The map colour (ABGR) of the top block of each column, row by row from the north-west corner. */
    public int[] scanMap() {
        // 64 x 64 = 4096 entries in row-major order. The index is dz * MAP_SIZE + dx, so row 0 is
        // the lowest z.
        int[] pixels = new int[MAP_SIZE * MAP_SIZE];
        for (int dz = 0; dz < MAP_SIZE; dz++) {
            for (int dx = 0; dx < MAP_SIZE; dx++) {
                // The offset is MAP_SIZE / 2 = 32. For targetX = 100, dx 0..63 covers x 68..131,
                // and the target column sits at dx = 32, just east of the centre.
                int x = targetX - MAP_SIZE / 2 + dx;
                int z = targetZ - MAP_SIZE / 2 + dz;
                // The heightmap gives the height above the top block, so subtracting 1 lands on
                // the top block itself.
                BlockPos top = new BlockPos(x, f_58857_.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1, z);
                pixels[dz * MAP_SIZE + dx] = f_58857_.m_8055_(top).m_284242_(f_58857_, top).m_284280_(MapColor.Brightness.HIGH);
            }
        }
        return pixels;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_(NBT_TARGET_X, targetX);
        tag.m_128405_(NBT_TARGET_Y, targetY);
        tag.m_128405_(NBT_TARGET_Z, targetZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        targetX = tag.m_128451_(NBT_TARGET_X);
        targetY = tag.m_128451_(NBT_TARGET_Y);
        targetZ = tag.m_128451_(NBT_TARGET_Z);
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new SatelliteMenu(containerId, inventory, m_58899_());
    }
}
