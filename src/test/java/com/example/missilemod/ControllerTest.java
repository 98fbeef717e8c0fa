/*
 * Runs end-to-end tests of the controller through scripted input. They cover connecting with a key
 * after a 100-tick wait, tabs that list only devices whose key matches, scrolling a long list, and
 * firing linked bases at the satellite's target. They also cover opening devices from their tabs,
 * switching SAM turrets and energy tooltips. Each test plays one script once and searches the
 * printed output.
 */
package com.example.missilemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ControllerTest extends GameTest {

    /**
     * Tab clicks used across the tests sit at x 189 for bases, 223 for radars, 257 for SAM
     * turrets, 291 for the satellite and 325 for radios, 34 pixels apart on a 480 by 270 screen.
     */
    private static final String BASES_TAB = "click 189 35", SAM_TAB = "click 257 35", FIRST_ROW = "click 300 82";

    @Test
    void theModLoadsAndConnectWaitsOneHundredTicksThenTakesTheKey() throws Exception {
        // key 257 is Enter. After 99 ticks the connection is still pending, and after the 100th
        // the key is taken.
        String out = play("place controller 0 65 0", "use 0 65 0", "click 160 90", "type delta", "key 257",
                "tick 99", SHOT, "tick", SHOT);
        assertTrue(out.contains("Loaded mod missilemod\n") && out.contains("screen opened: ControllerScreen \"Controller\""), out);
        assertTrue(out.contains("Connexion en cours... | Energy | delta"), out);
        assertTrue(out.contains("Connecte | delta"), out);
    }

    @Test
    void aBlankKeyIsNeverSent() throws Exception {
        // Three spaces typed as the key leave the controller showing no key, (aucune).
        String out = play(controller("   "), SHOT);
        assertTrue(out.contains("Connecte | (aucune)"), out);
    }

    @Test
    void eachTabListsOnlyTheDevicesUnderTheControllersKey() throws Exception {
        // "delta" has an "e", the inventory key's letter.
        String out = play(keyed("launcher_base", 10, "delta"), keyed("launcher_base", 12, "beta"), keyed("radar", 14, "delta"),
                keyed("sam_turret", 16, "delta"), keyed("satellite", 18, "delta"), keyed("radio", 20, "delta"), controller("delta"),
                BASES_TAB, SHOT, "click 223 35", SHOT,
                "click 325 35", SHOT, "click 291 35", SHOT);
        // The beta base at x=12 must not show under the delta controller, while the delta radar,
        // radio and satellite rows do.
        assertTrue(out.contains("Launcher Bases | 10, 65, 0 | Tirer | Refresh"), out);
        assertFalse(out.contains("12, 65, 0"), out);
        assertTrue(out.contains("Radars | 14, 65, 0 | Afficher"), out);
        assertTrue(out.contains("Radios | 20, 65, 0 | Ouvrir"), out);
        assertTrue(out.contains("Satellite | Ouvrir"), out);
    }

    @Test
    void sevenBasesScrollWithTheArrows() throws Exception {
        StringBuilder bases = new StringBuilder();
        for (int i = 1; i <= 7; i++) bases.append(keyed("launcher_base", i * 2, "alpha")).append('\n');
        // Seven bases sit at x = 2, 4, … 14. The list shows six rows: first 2 to 12 with a down
        // arrow, and after one arrow click 4 to 14 with an up arrow.
        String out = play(bases.toString(), controller("alpha"), BASES_TAB, SHOT, "click 240 200", SHOT);
        assertTrue(out.contains("Launcher Bases | 2, 65, 0") && out.contains("12, 65, 0 | Tirer | v |"), out);
        assertTrue(out.contains("Launcher Bases | 4, 65, 0") && out.contains("14, 65, 0 | Tirer | ^ |"), out);
    }

    @Test
    void firingStrikesTheLinkedSatellitesTargetFromBasesUnderTheKeyOnly() throws Exception {
        // The satellite's target is typed as x=30, y=64, with z left at 0, and its screen is
        // closed with Escape (256). FIRST_ROW fires the alpha base alone, and the click at 300 234
        // fires all of them.
        String out = play(keyed("launcher_base", 10, "beta"), keyed("launcher_base", 12, "alpha"), keyed("satellite", 18, "alpha"),
                "place radio 20 65 0", "use 18 65 0", "click 175 43", "type 30", "click 175 73", "type 64", "key 257", "key 256",
                controller("alpha"), BASES_TAB, FIRST_ROW, "info 30 64 0", "info 31 64 0", "click 300 234", "info 20 65 0");
        // Both blocks at the target, 30 64 0 and 31 64 0, must be air after the strike.
        assertTrue(out.contains("> info 30 64 0\nminecraft:air") && out.contains("> info 31 64 0\nminecraft:air"), out);
        // Two launches heard: the alpha base once alone, once with "fire all"; the beta base never.
        assertTrue(out.split("Stage:").length == 3, out);
    }

    @Test
    void withNoLinkedSatelliteNothingFires() throws Exception {
        // With no satellite under the key, fire all leaves the radio's signal list empty.
        String out = play(keyed("launcher_base", 10, "alpha"), "place radio 20 65 0", controller("alpha"), BASES_TAB, "click 300 234",
                "info 20 65 0");
        assertTrue(out.contains("Signals:[]"), out);
    }

    @Test
    void devicesOpenFromTheirTabsAtAnyDistance() throws Exception {
        // The radar sits 5000 blocks away yet opens from its tab. use 0 65 0 reopens the
        // controller between device screens.
        String out = play(keyed("radar", 5000, "alpha"), keyed("satellite", 18, "alpha"), keyed("radio", 20, "alpha"), controller("alpha"),
                "click 223 35", FIRST_ROW, "use 0 65 0", "click 291 35", "click 240 118", "use 0 65 0", "click 325 35", FIRST_ROW, "tick");
        assertTrue(out.contains("screen opened: DeviceScreen \"Radar\""), out);
        assertTrue(out.contains("screen opened: SatelliteScreen"), out);
        assertTrue(out.endsWith("ticked 1\n") && out.contains("screen opened: RadioScreen"), out);
    }

    @Test
    void samTurretsSwitchOneByOneAndAllTogether() throws Exception {
        String out = play(keyed("sam_turret", 16, "alpha"), keyed("sam_turret", 18, "alpha"), controller("alpha"), SAM_TAB,
                FIRST_ROW, "tick 7", SHOT, "click 300 218", "tick 7", SHOT,
                "click 300 238", "tick 7", SHOT);
        // The three states in order: the first row switches only the turret at 16, the button at
        // 300 218 turns both on, and the one at 300 238 turns both off.
        assertTrue(out.contains("16, 65, 0 | ON | 18, 65, 0 | OFF"), out);
        assertTrue(out.contains("16, 65, 0 | ON | 18, 65, 0 | ON"), out);
        assertTrue(out.contains("16, 65, 0 | OFF | 18, 65, 0 | OFF"), out);
    }

    @Test
    void energyPushedInShowsInTheBarsTooltip() throws Exception {
        // 2500 FE pushed into the controller shows as received and in a bar of 100000 FE. The
        // radar gets 700 FE and the key alpha.
        String out = play("place controller 0 65 0", "energy 0 65 0 2500", "use 0 65 0", "click 160 150", SHOT,
                "place radar 9 65 0", "energy 9 65 0 700", "use 9 65 0", "click 180 146", "type alpha", "tick", "click 270 146", "tick",
                "info 9 65 0", SHOT);
        assertTrue(out.contains("2500 FE received") && out.contains("2500 / 100000 FE"), out);
        // The radar's key is sent when its field loses focus, before the screen closes.
        assertTrue(out.contains("missilemod:radar {CommKey:\"alpha\",Energy:700}"), out);
        assertTrue(out.contains("700 / 100000 FE"), out);
    }
}
