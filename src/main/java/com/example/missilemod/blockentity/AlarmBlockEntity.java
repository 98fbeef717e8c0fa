/*
 * Keeps an alarm block's powered flag, writes it into saved and synced tags under one key, and on
 * the client uses it to drive a looping alarm sound and a looping animation. setPowered changes
 * the flag only when it differs, then calls m_6596_ and, if f_58857_ is set and its f_46443_ flag
 * is false, m_7260_ with flag 3. clientTick starts and stops the single sound instance, and
 * m_7651_ stops it too. The animation controller reads isPowered each time GeckoLib evaluates it.
 */
package com.example.missilemod.blockentity;

import com.example.missilemod.client.sound.AlarmSoundInstance;
import com.example.missilemod.init.ModBlockEntities;
import com.example.missilemod.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AlarmBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final RawAnimation ANIM_ACTIVE =
            RawAnimation.begin().thenLoop("animation.alarm.active");

    /**
     * One key is shared by both writers (m_5995_ and m_183515_) and both readers (handleUpdateTag
     * and m_142466_), so a change here changes all four paths together.
     */
    private static final String NBT_POWERED = "Powered";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private boolean powered = false;
    /**
     * Holds at most one sound for this block entity, so clientTick can tell whether a new loop is
     * needed; null means nothing started here is playing.
     */
    private AlarmSoundInstance activeSound;

    public AlarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALARM.get(), pos, state);
    }

    public void setPowered(boolean powered) {
        // Calls with the value already held return early, so no repeated m_6596_ or m_7260_ calls
        // are made.
        if (this.powered != powered) {
            this.powered = powered;
            m_6596_();
            // The null check means a call before f_58857_ is set only stores the flag.
            if (f_58857_ != null && !f_58857_.f_46443_) {
                f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            }
        }
    }

    public boolean isPowered() {
        return powered;
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128379_(NBT_POWERED, powered);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        // onDataPacket also routes its tag here, so the update tag and the data packet set powered
        // the same way.
        this.powered = tag.m_128471_(NBT_POWERED);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        handleUpdateTag(pkt.m_131708_());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_(NBT_POWERED, powered);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.powered = tag.m_128471_(NBT_POWERED);
    }

    // Client-side tick; drives the alarm sound.
    public static void clientTick(Level level, BlockPos pos, BlockState state, AlarmBlockEntity be) {
        if (be.powered) {
            // While powered, a new sound is made only when none is held or the held one reports
            // m_7801_ true, so a loop that has ended is started again.
            if (be.activeSound == null || be.activeSound.m_7801_()) {
                be.activeSound = new AlarmSoundInstance(ModSounds.ALARM_LOOP.get(), pos);
                // The sound plays itself, so that this class still loads on a dedicated server.
                be.activeSound.play();
            }
        } else {
            // Clearing to null after stopNow lets the next powered tick create a fresh instance.
            if (be.activeSound != null) {
                be.activeSound.stopNow();
                be.activeSound = null;
            }
        }
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // The sound is touched only when f_46443_ is true, the same side where clientTick creates
        // it, so a sound it started is stopped here as well.
        if (f_58857_ != null && f_58857_.f_46443_ && activeSound != null) {
            activeSound.stopNow();
            activeSound = null;
        }
    }

    // ---------- GeckoLib ----------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With a transition length of 0, the active loop starts without blending; when unpowered,
        // returning STOP halts the controller until isPowered becomes true again.
        controllers.add(new AnimationController<>(this, "alarm_controller", 0, state -> {
            if (isPowered()) {
                state.setAnimation(ANIM_ACTIVE);
                return PlayState.CONTINUE;
            }
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
