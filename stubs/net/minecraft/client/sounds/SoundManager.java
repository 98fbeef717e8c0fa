// Stand-in for Minecraft 1.20.1's SoundManager.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /**
     * Nothing is heard here, and the sound is only kept in a list for ticking and getPlaying.
     */
    public void m_120367_(SoundInstance sound) { playing.add(sound); }

    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) if (s instanceof AbstractTickableSoundInstance t && !t.m_7801_()) t.m_7788_();
        playing.removeIf(s -> s instanceof AbstractTickableSoundInstance t && t.m_7801_());
    }

    public List<SoundInstance> getPlaying() {
        return playing.stream().filter(s -> !(s instanceof AbstractTickableSoundInstance t && t.m_7801_())).toList();
    }
}
