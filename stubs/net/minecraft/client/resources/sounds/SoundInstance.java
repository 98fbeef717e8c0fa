// Stand-in for Minecraft 1.20.1's SoundInstance.
package net.minecraft.client.resources.sounds;

import java.util.Random;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() { return new Random()::nextInt; }
}
