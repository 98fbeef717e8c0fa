// Stand-in for Minecraft 1.20.1's AbstractTickableSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    private boolean stopped;

    /**
     * The source and random are ignored here, whereas Minecraft stores both, along with volume and
     * pitch.
     */
    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this.location = event.m_11660_();
    }

    public boolean m_7801_() { return stopped; }

    protected final void m_119609_() { stopped = true; }

    public abstract void m_7788_();

    @Override
    public String toString() {
        return location + " at " + (int) Math.floor(f_119575_) + " " + (int) Math.floor(f_119576_) + " " + (int) Math.floor(f_119577_)
                + (f_119578_ ? " (loop)" : "");
    }
}
