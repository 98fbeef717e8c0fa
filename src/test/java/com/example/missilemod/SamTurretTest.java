/*
 * Tests the SAM turret's screen: the on/off switch, moving ammo between its slot and the player's
 * inventory by click and shift-click, ammo kept when the inventory is full, and the radar link
 * shown.
 */
package com.example.missilemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SamTurretTest extends GameTest {

    /**
     * AMMO is the turret's ammo slot and HOTBAR_0 the first hotbar slot on screen. INFO prints the
     * turret's saved data.
     */
    private static final String AMMO = "click 240 48", HOTBAR_0 = "click 168 238", INFO = "info 5 65 0";

    @Test
    void theSwitchTurnsTheTurretOnAndOff() throws Exception {
        String out = play("place sam_turret 5 65 0", INFO, "use 5 65 0", "click 240 160", INFO, SHOT, "click 240 160", INFO);
        // A new turret starts off with an empty ammo slot. The first switch click turns it on, and
        // the second turns it off again.
        assertTrue(out.contains("Enabled:false,Ammo:{id:\"minecraft:air\",Count:0}}\n> use"), out);
        assertTrue(out.contains("Enabled:true") && out.contains("Not linked | Comm. Key | ON"), out);
        assertTrue(out.endsWith("Enabled:false,Ammo:{id:\"minecraft:air\",Count:0}}\n"), out);
    }

    @Test
    void stacksMoveBetweenTheAmmoSlotAndTheInventoryByClickAndShiftClick() throws Exception {
        String out = play("place sam_turret 5 65 0", "give stone 20", "use 5 65 0", HOTBAR_0, AMMO, "key 256", INFO,
                "use 5 65 0", AMMO + " shift", INFO, "click 312 238 shift", INFO);
        assertTrue(out.contains("Ammo:{id:\"minecraft:stone\",Count:20}}\n> use"), out);
        assertTrue(out.contains("Ammo:{id:\"minecraft:air\",Count:0}}\n> click 312 238 shift"), out);
        assertTrue(out.endsWith("Ammo:{id:\"minecraft:stone\",Count:20}}\n"), out);
    }

    @Test
    void ammoStaysWhenTheInventoryIsFull() throws Exception {
        // The sand is first shift-clicked into the ammo slot. 2304 stone is 36 stacks of 64,
        // enough to fill every inventory slot, so shift-clicking the sand back finds no room and
        // all 5 stay.
        String out = play("place sam_turret 5 65 0", "give sand 5", "use 5 65 0", HOTBAR_0 + " shift", "give stone 2304",
                "tick", AMMO + " shift", INFO);
        assertTrue(out.contains("gave 2304 minecraft:stone"), out);
        assertTrue(out.endsWith("Ammo:{id:\"minecraft:sand\",Count:5}}\n"), out);
    }

    @Test
    void theRadarLinkIsTheFirstRadarUnderTheTurretsKey() throws Exception {
        // The radar at 7 has no key, so it is not linked. Of the two delta radars, the first
        // registered, at 9, is shown because the registry keeps registration order.
        String out = play(keyed("sam_turret", 5, "delta"), "place radar 7 65 0", "use 5 65 0", SHOT, "key 256",
                keyed("radar", 9, "delta"), keyed("radar", 11, "delta"), "use 5 65 0", SHOT);
        assertTrue(out.contains("Radar Link | Not linked"), out);
        assertTrue(out.contains("Radar Link | 9, 65, 0"), out);
    }
}
