package com.example.missilemod.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** The alarm's looping sound, placed at the block; AlarmBlockEntity stops it with stopNow. */
public class AlarmSoundInstance extends AbstractTickableSoundInstance {

    /**
     * Built only on the client: play() goes through the client's Minecraft instance.
     */
    public AlarmSoundInstance(SoundEvent sound, BlockPos pos) {
        super(sound, SoundSource.BLOCKS, SoundInstance.m_235150_());
        this.f_119578_ = true;
        this.f_119579_ = 0;
        // Half a block is added to each coordinate read from pos, so the sound sits mid-block
        // rather than on its corner; 10 becomes 10.5.
        this.f_119575_ = pos.m_123341_() + 0.5;
        this.f_119576_ = pos.m_123342_() + 0.5;
        this.f_119577_ = pos.m_123343_() + 0.5;
    }

    public void play() {
        Minecraft.m_91087_().m_91106_().m_120367_(this);
    }

    public void stopNow() {
        m_119609_();
    }

    @Override
    public void m_7788_() {
        // Nothing moves: the block entity's client tick starts and stops the loop.
    }
}
