/*
 * Backs the SAM turret screen with an ammo slot tied to the turret's ammo container, then the
 * player's inventory at the screen's slot positions. It also gives read-only views of the turret's
 * state and linked radar, and shift-click moves stacks between the two slot groups.
 */
package com.example.missilemod.menu;

import com.example.missilemod.blockentity.SamTurretBlockEntity;
import com.example.missilemod.client.screen.SamTurretScreen;
import com.example.missilemod.init.ModMenuTypes;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Slot 0 is the ammo slot under the screen's ammo box; slots 1 to 36 the player's inventory. */
public class SamTurretMenu extends DeviceMenu {

    private static final int AMMO_SLOT_X = 80;
    private static final int AMMO_SLOT_Y = 28;
    /**
     * Exclusive end of the inventory range: one ammo slot plus 36 inventory slots gives 37.
     */
    private static final int INVENTORY_END = 37;

    public SamTurretMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(ModMenuTypes.SAM_TURRET.get(), containerId, inventory, pos);
        // The ammo slot is added before the inventory so it gets index 0, which the shift-click
        // ranges rely on. With no turret, a throwaway one-slot container keeps the same layout.
        m_38897_(new Slot(turret() != null ? turret().getAmmo() : new SimpleContainer(1), 0, AMMO_SLOT_X, AMMO_SLOT_Y));
        addPlayerInventory(inventory, SamTurretScreen.INV_LEFT_REL, SamTurretScreen.INV_TOP_REL, SamTurretScreen.HOTBAR_TOP_REL);
    }

    @Nullable
    private SamTurretBlockEntity turret() {
        return blockEntity instanceof SamTurretBlockEntity turret ? turret : null;
    }

    public boolean isEnabled() {
        return turret() != null && turret().isEnabled();
    }

    public boolean hasLinkedRadar() {
        return turret() != null && turret().getLinkedRadar() != null;
    }

    /**
     * Returns 0 when no radar is linked, the same as a real radar at 0, so callers check
     * hasLinkedRadar first.
     */
    public int getRadarX() {
        return hasLinkedRadar() ? turret().getLinkedRadar().m_123341_() : 0;
    }

    public int getRadarY() {
        return hasLinkedRadar() ? turret().getLinkedRadar().m_123342_() : 0;
    }

    public int getRadarZ() {
        return hasLinkedRadar() ? turret().getLinkedRadar().m_123343_() : 0;
    }

    /** Shift-click: ammo goes to the inventory, anything from the inventory to the ammo slot. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Index 0 tries range 1 to 37, the whole inventory; any other index tries only range 0 to
        // 1, the ammo slot.
        boolean moved = index == 0 ? m_38903_(stack, 1, INVENTORY_END, true) : m_38903_(stack, 0, 1, false);
        // An empty result tells the caller that nothing moved, which ends the shift-click.
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }
}
