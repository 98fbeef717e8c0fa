/*
 * Radio device that keeps a list of signals, one for each launch reported through onLaunch. A
 * signal stores the compass point and a 100-block distance band from the radio to the launch, plus
 * the exact launch position. serverTick advances every unfinished signal once every STEP_TICKS
 * ticks and syncs when anything moved. The list is saved as an NBT list and fully replaced on
 * load, so the client sees it through the update packet.
 */
package com.example.missilemod.blockentity;

import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.menu.RadioMenu;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tracks the launches it hears. Each signal gains STEP_PERCENT every STEP_TICKS ticks and, at 100%,
 * moves to the next stage at 0%; ZONE is final.
 */
public class RadioBlockEntity extends DeviceBlockEntity {

    /**
     * Stages advance in declaration order. serverTick moves a signal to the next ordinal, so ZONE
     * must stay last.
     */
    public enum Stage { DETECTED, DIRECTION, DIRECTION_RANGE, ZONE }

    /** Eight compass points from north (-Z) clockwise, as the screen shows them. */
    private static final String[] COMPASS = {"N", "NE", "E", "SE", "S", "SO", "O", "NO"};
    /**
     * With 20 ticks per step and 10 percent per step, each stage takes 10 steps, or 200 ticks. A
     * new signal reaches ZONE after three stages, 600 ticks.
     */
    private static final int STEP_TICKS = 20;
    private static final int STEP_PERCENT = 10;
    /**
     * Width of the distance band in blocks, used for both rounding down and the band's upper
     * bound.
     */
    private static final int BAND = 100;
    private static final String NBT_SIGNALS = "Signals";

    public static class TrackedSignal {
        public Stage stage = Stage.DETECTED;
        public int stagePercent;
        public String direction = "";
        public int distLow, distHigh;
        public double centerX, centerY, centerZ;

        CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Stage", stage.name());
            tag.m_128405_("Percent", stagePercent);
            tag.m_128359_("Direction", direction);
            tag.m_128405_("DistLow", distLow);
            tag.m_128405_("DistHigh", distHigh);
            tag.m_128347_("X", centerX);
            tag.m_128347_("Y", centerY);
            tag.m_128347_("Z", centerZ);
            return tag;
        }

        static TrackedSignal load(CompoundTag tag) {
            TrackedSignal s = new TrackedSignal();
            // An unknown Stage string makes valueOf throw, so a tag must hold one of the four
            // names.
            s.stage = Stage.valueOf(tag.m_128461_("Stage"));
            s.stagePercent = tag.m_128451_("Percent");
            s.direction = tag.m_128461_("Direction");
            s.distLow = tag.m_128451_("DistLow");
            s.distHigh = tag.m_128451_("DistHigh");
            s.centerX = tag.m_128459_("X");
            s.centerY = tag.m_128459_("Y");
            s.centerZ = tag.m_128459_("Z");
            return s;
        }
    }

    private final List<TrackedSignal> signals = new ArrayList<>();
    private int ticks;

    public RadioBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADIO.get(), pos, state, DeviceType.RADIO, "Radio");
    }

    /**
     * Returns the live list, so a caller's changes affect what is saved and ticked.
     */
    public List<TrackedSignal> getTrackedSignals() {
        return signals;
    }

    /** Starts a signal for a launch from the given position. */
    public void onLaunch(BlockPos launch) {
        TrackedSignal s = new TrackedSignal();
        int dx = launch.m_123341_() - m_58899_().m_123341_();
        int dz = launch.m_123343_() - m_58899_().m_123343_();
        // Bearing in degrees clockwise from north (-Z), rounded to the nearest of eight points.
        double bearing = Math.toDegrees(Math.atan2(dx, -dz));
        // Worked example: dx = 100 and dz = -100 give atan2(100, 100) = 45 degrees, which rounds
        // to 1, so NE. dx = -10 and dz = 0 give -90 degrees, which rounds to -2; floorMod(-2, 8) =
        // 6, so O. floorMod keeps negative bearings in 0..7.
        s.direction = COMPASS[Math.floorMod(Math.round(bearing / 45.0), 8)];
        // Rounds the true distance down to a multiple of BAND. A launch 250 blocks away gives
        // (int) 2.5 = 2, so distLow = 200 and distHigh = 300.
        s.distLow = (int) (Math.sqrt(launch.m_123331_(m_58899_())) / BAND) * BAND;
        s.distHigh = s.distLow + BAND;
        s.centerX = launch.m_123341_();
        s.centerY = launch.m_123342_();
        s.centerZ = launch.m_123343_();
        signals.add(s);
        sync();
    }

    @Override
    public void serverTick() {
        // ticks counts every call, so signals step on every 20th tick. Signals added between steps
        // wait for the next multiple.
        if (++ticks % STEP_TICKS != 0) return;
        boolean changed = false;
        for (TrackedSignal s : signals) {
            if (s.stage == Stage.ZONE) continue;
            changed = true;
            s.stagePercent += STEP_PERCENT;
            if (s.stagePercent >= 100) {
                // This ordinal + 1 never runs past the end, because ZONE signals were skipped
                // above.
                s.stage = Stage.values()[s.stage.ordinal() + 1];
                s.stagePercent = 0;
            }
        }
        // A list made only of ZONE signals, or an empty one, sends nothing.
        if (changed) sync();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (TrackedSignal s : signals) list.add(s.save());
        tag.m_128365_(NBT_SIGNALS, list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first means a reload replaces the list instead of appending to it.
        signals.clear();
        // Type 10 is the NBT compound type, so only compound entries are read. A missing tag gives
        // an empty list.
        ListTag list = tag.m_128437_(NBT_SIGNALS, 10);
        for (int i = 0; i < list.size(); i++) signals.add(TrackedSignal.load(list.m_128728_(i)));
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new RadioMenu(containerId, inventory, m_58899_());
    }
}
