/*
 * SAM turret device with an on/off flag that starts off, a one-slot ammo container, and a linked
 * radar. The linked radar is the first RADAR registered under the turret's comm key. The server
 * never stores it; it computes it on demand and adds it to the update tag only. The client reads
 * it back on load and keeps it in radarPos. The flag and the ammo stack are saved with the block
 * entity.
 */
package com.example.missilemod.blockentity;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.menu.SamTurretMenu;
import com.example.missilemod.util.DeviceLinkRegistry;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * ON/OFF (OFF when placed), one ammo slot, and a radar link: the first radar under the turret's key,
 * sent to the client as a position.
 */
public class SamTurretBlockEntity extends DeviceBlockEntity {

    private static final String NBT_ENABLED = "Enabled";
    private static final String NBT_AMMO = "Ammo";
    private static final String NBT_RADAR = "Radar";

    /**
     * A single slot, index 0. Save and load only touch slot 0.
     */
    private final SimpleContainer ammo = new SimpleContainer(1);
    private boolean enabled = false;
    @Nullable
    private BlockPos radarPos;

    public SamTurretBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SAM_TURRET.get(), pos, state, DeviceType.SAM_TURRET, "SAM Turret");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        sync();
    }

    public SimpleContainer getAmmo() {
        return ammo;
    }

    /** On the server, the first radar under the key; on the client, the one last synced. */
    @Nullable
    public BlockPos getLinkedRadar() {
        // With no level, or with f_46443_ set, the last synced value is returned and the registry
        // is not consulted.
        if (f_58857_ == null || f_58857_.f_46443_) return radarPos;
        List<BlockPos> radars = DeviceLinkRegistry.getDevices(f_58857_, DeviceType.RADAR, getCommKey());
        return radars.isEmpty() ? null : radars.get(0);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_(NBT_ENABLED, enabled);
        // An empty slot is still written as a tag, so load always finds something to read back.
        tag.m_128365_(NBT_AMMO, ammo.m_8020_(0).m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        enabled = tag.m_128471_(NBT_ENABLED);
        ammo.m_6836_(0, ItemStack.m_41712_(tag.m_128469_(NBT_AMMO)));
        // When the tag has no Radar entry, any earlier link is cleared. This makes a radar that
        // disappears on the server disappear on the client too.
        radarPos = tag.m_128441_(NBT_RADAR) ? BlockPos.m_122022_(tag.m_128454_(NBT_RADAR)) : null;
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        BlockPos radar = getLinkedRadar();
        // The position travels as the long from m_121878_ and is read back with m_122022_ in
        // m_142466_. No radar means no entry.
        if (radar != null) tag.m_128356_(NBT_RADAR, radar.m_121878_());
        return tag;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new SamTurretMenu(containerId, inventory, m_58899_());
    }
}
