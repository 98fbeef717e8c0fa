package com.example.missilemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {

    @Test
    void theModLoadsAndAPlacedControllerOpensItsScreen() throws Exception {
        String out = play("place controller 0 65 0", "use 0 65 0", SHOT);
        assertTrue(out.contains("Loaded mod missilemod"), out);
        assertTrue(out.contains("screen opened: ControllerScreen \"Controller\""), out);
        assertTrue(out.contains("Controller | Comm. Key | Connecte | (aucune)"), out);
    }
}
