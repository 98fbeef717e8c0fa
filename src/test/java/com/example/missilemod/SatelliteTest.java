/*
 * Tests the satellite screen's target fields and the map it sends back. The target is sent on
 * Enter and when the screen closes, a field that is not a number sends 0, and the map shows the
 * top block of each column around the target.
 */
package com.example.missilemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.missilemod.client.SatelliteMapClientCache;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SatelliteTest extends GameTest {

    private static final String X = "click 175 43", Y = "click 175 73", Z = "click 175 103";

    @Test
    void theTargetIsSetByEnterAndByClosing() throws Exception {
        // Enter (257) sends X=7 at once. Escape (256) closes the screen and still sends Z=9.
        String out = play("place satellite 5 65 0", "use 5 65 0", X, "type 7", "key 257", "info 5 65 0", Z, "type 9", "key 256",
                "info 5 65 0");
        assertTrue(out.contains("TargetX:7,TargetY:0,TargetZ:0}\n> click"), out);
        assertTrue(out.endsWith("TargetX:7,TargetY:0,TargetZ:9}\n"), out);
    }

    @Test
    void aFieldThatIsNotANumberSendsZero() throws Exception {
        // After e is typed the X field no longer parses, so 0 is sent in place of the earlier 12.
        String out = play("place satellite 5 65 0", "use 5 65 0", X, "type 12", "key 257", X, "type e", "key 257", "info 5 65 0");
        assertTrue(out.endsWith("TargetX:0,TargetY:0,TargetZ:0}\n"), out);
    }

    @Test
    void theMapShowsTheTopBlockOfEachColumnAroundTheTarget() throws Exception {
        String out = play("place satellite 5 65 0", "place sand 40 64 40", "place water 41 64 40", "place stone 40 70 41",
                "use 5 65 0", X, "type 40", Y, "type 64", Z, "type 40", "key 257", SHOT);
        assertFalse(out.contains("MAP"), out);
        // With the target at 40 64 40, the target column is pixel 32,32 (sand). Water at 41,40
        // lands at 33,32, and the stone column at 40,41 lands at 32,33. Pixels are read as ABGR.
        NativeImage map = mc.m_91097_().m_118506_(SatelliteMapClientCache.getTexture(new BlockPos(5, 65, 0))).m_117991_();
        assertEquals(0xFFA3E9F7, map.m_84985_(32, 32));
        assertEquals(0xFFFF4040, map.m_84985_(33, 32));
        assertEquals(0xFF707070, map.m_84985_(32, 33));
        assertEquals(0xFF38B27F, map.m_84985_(0, 0));
    }
}
