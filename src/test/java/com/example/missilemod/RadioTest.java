/*
 * Checks what a radio hears when a linked base fires. The tests cover the stages a signal passes
 * through over time, the 1000-block hearing range, scrolling a console of more than eleven
 * signals, and a partly tracked signal surviving save and load.
 */
package com.example.missilemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.missilemod.blockentity.RadioBlockEntity;

import java.util.Collections;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class RadioTest extends GameTest {

    /**
     * Opens the bases tab and presses fire all.
     */
    private static final String FIRE_ALL = "click 189 35\nclick 300 234";

    @Test
    void eachLaunchGoesThroughEveryStageWithItsDirectionBandAndZone() throws Exception {
        // The base at x=100 lies due east of the radio at x=20, 80 blocks away, inside the 0-100
        // band. The last stage shows its exact position.
        String out = play(keyed("launcher_base", 100, "alpha"), keyed("satellite", 18, "alpha"), "place radio 20 65 0", controller("alpha"),
                FIRE_ALL, "key 256", "use 20 65 0", "tick 20", SHOT, "tick 180", SHOT, "tick 200", SHOT, "tick 200", SHOT);
        assertTrue(out.contains("[1] signal faible detecte (10%) |"), out);
        assertTrue(out.contains("[1] direction: E (0%) |"), out);
        assertTrue(out.contains("[1] E | 0-100 blocs (0%) |"), out);
        assertTrue(out.contains("[1] localise: x=100 y=65 z=0 |"), out);
    }

    @Test
    void onlyRadiosWithinOneThousandBlocksOfTheBaseHear() throws Exception {
        // The radios at x=1012 and 1013 are 1000 and 1001 blocks from the base at x=12. Only the
        // first hears the launch, so a distance of exactly 1000 still counts.
        String out = play(keyed("launcher_base", 12, "alpha"), keyed("satellite", 18, "alpha"), "place radio 1012 65 0",
                "place radio 1013 65 0", controller("alpha"), FIRE_ALL, "info 1012 65 0", "info 1013 65 0");
        assertTrue(out.contains("missilemod:radio {CommKey:\"\",Energy:0,Signals:[{Stage:\"DETECTED\""), out);
        assertTrue(out.contains("> info 1013 65 0\nmissilemod:radio {CommKey:\"\",Energy:0,Signals:[]}"), out);
    }

    @Test
    void theWheelScrollsAConsoleOfMoreThanElevenSignals() throws Exception {
        // Twelve fire-all clicks give twelve signals, one more than the eleven visible lines. One
        // wheel step down shows 2 to 12.
        String out = play(keyed("launcher_base", 12, "alpha"), keyed("satellite", 18, "alpha"), "place radio 20 65 0",
                controller("alpha"), "click 189 35", String.join("\n", Collections.nCopies(12, "click 300 234")), "key 256",
                "use 20 65 0", SHOT, "scroll 200 100 -1", SHOT);
        assertTrue(out.contains("[11] signal faible detecte (0%) | 1-11/12 |"), out);
        assertTrue(out.contains("scan --active | [2]") && out.contains("[12] signal faible detecte (0%) | 2-12/12 |"), out);
    }

    @Test
    void signalsAreKeptThroughSaveAndLoad() throws Exception {
        // The base at x=12 lies 300 blocks west and 300 south of the radio, about 424 blocks away.
        // After 260 ticks this gives direction SO, a band starting at 400 and centerX 12.
        play(keyed("launcher_base", 12, "alpha"), keyed("satellite", 18, "alpha"), "place radio 312 65 -300", controller("alpha"),
                FIRE_ALL, "tick 260");
        BlockPos pos = new BlockPos(312, 65, -300);
        RadioBlockEntity saved = (RadioBlockEntity) mc.serverLevel.m_7702_(pos);
        RadioBlockEntity loaded = new RadioBlockEntity(pos, saved.m_58900_());
        loaded.m_142466_(saved.m_187482_());
        RadioBlockEntity.TrackedSignal s = loaded.getTrackedSignals().get(0);
        assertEquals(RadioBlockEntity.Stage.DIRECTION, s.stage);
        assertEquals(30, s.stagePercent);
        assertEquals("SO", s.direction);
        assertEquals(400, s.distLow);
        assertEquals(12.0, s.centerX);
    }
}
