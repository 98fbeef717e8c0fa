/*
 * Drives the alarm through scripted commands and checks that it sounds and animates only while
 * powered. It also checks that the powered flag survives a save and load and reaches the client
 * level, and that its block entity class loads without any client package. A last test checks that
 * PropulsionType falls back to SUBSONIC for unknown indexes and names.
 */
package com.example.missilemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.missilemod.blockentity.AlarmBlockEntity;
import com.example.missilemod.util.PropulsionType;

import java.net.URL;
import java.net.URLClassLoader;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class AlarmTest extends GameTest {

    private static final String CHECK = "tick\nsounds\nanim 0 65 0";
    private static final String ON = "[missilemod:alarm_loop at 0 65 0 (loop)]\n> anim 0 65 0\nplaying [animation.alarm.active]";
    private static final String OFF = "no sound playing\n> anim 0 65 0\nno animation";

    @Test
    void theAlarmSoundsAndAnimatesWhilePowered() throws Exception {
        String out = play("place alarm 0 65 0", CHECK, "power 1 65 0 on", CHECK, "power 1 65 0 off", CHECK, "power 1 65 0 on", CHECK,
                "break 0 65 0", "tick", "sounds");
        // Splitting counts occurrences: two powered checks give three pieces, so length minus one
        // is 2. ON is quoted because its brackets and parentheses are regex syntax.
        assertEquals(2, out.split(java.util.regex.Pattern.quote(ON)).length - 1, out);
        // OFF appears twice, once right after placing and once after power is switched off. It
        // holds no regex syntax, so it needs no quoting.
        assertEquals(2, out.split(OFF).length - 1, out);
        // After the alarm is broken and one tick passes, no sound is left.
        assertTrue(out.endsWith("no sound playing\n"), out);
    }

    @Test
    void poweredIsSavedAndReachesTheClient() throws Exception {
        // Power is applied to the block below the alarm, not to the alarm itself.
        play("place alarm 0 65 0", "power 0 64 0 on");
        BlockPos pos = new BlockPos(0, 65, 0);
        AlarmBlockEntity saved = (AlarmBlockEntity) mc.serverLevel.m_7702_(pos);
        AlarmBlockEntity loaded = new AlarmBlockEntity(pos, saved.m_58900_());
        // A fresh entity built from the server entity's state gets its data, so the assertion
        // checks what survives saving and loading.
        loaded.m_142466_(saved.m_187482_());
        assertTrue(loaded.isPowered());
        // The client level's entity at the same position must also report powered.
        assertTrue(((AlarmBlockEntity) mc.f_91073_.m_7702_(pos)).isPowered());
    }

    @Test
    void theAlarmLoadsOnADedicatedServerWithoutTheClientClasses() throws Exception {
        URL[] classes = {AlarmBlockEntity.class.getProtectionDomain().getCodeSource().getLocation()};
        // With a null parent, the loader sees only bootstrap classes and the mod's code location.
        // findClass refuses any name containing .client., so initializing AlarmBlockEntity fails
        // if it needs a client class.
        Class.forName(AlarmBlockEntity.class.getName(), true, new URLClassLoader(classes, null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                if (name.contains(".client.")) throw new ClassNotFoundException(name);
                return super.findClass(name);
            }
        });
    }

    @Test
    void propulsionTypesFallBackToSubsonic() {
        // Index 2 gives HYPERSONIC, while 3 and -1 fall outside the known indexes and give
        // SUBSONIC. Name lookup is case-sensitive: lower case and null also fall back.
        assertEquals(PropulsionType.HYPERSONIC, PropulsionType.byIndex(2));
        assertEquals(PropulsionType.SUBSONIC, PropulsionType.byIndex(3));
        assertEquals(PropulsionType.SUBSONIC, PropulsionType.byIndex(-1));
        assertEquals(PropulsionType.SUPERSONIC, PropulsionType.byName("SUPERSONIC"));
        assertEquals(PropulsionType.SUBSONIC, PropulsionType.byName("supersonic"));
        assertEquals(PropulsionType.SUBSONIC, PropulsionType.byName(null));
    }
}
