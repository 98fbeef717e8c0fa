package com.example.missilemod;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/** Plays command lines through the game's start, as a player types them. */
abstract class GameTest {

    protected static final String SHOT = "shot target/shot.png";

    protected Minecraft mc;

    protected String play(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Each call starts a new game. mc keeps it so a test can inspect its levels afterward.
        mc = Main.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        String out = bytes.toString(StandardCharsets.UTF_8);
        // Any output containing "error:" fails the test and reports the whole output.
        if (out.contains("error:")) throw new AssertionError(out);
        return out;
    }

    /** Places a device at (x, 65, 0) and types its comm key in its own screen, then closes it. */
    protected static String keyed(String block, int x, String key) {
        // Each screen has its key field at a different spot; blocks not listed use the 180 146
        // field.
        String field = switch (block) {
            case "sam_turret" -> "230 132";
            case "satellite" -> "175 133";
            case "radio" -> "160 213";
            default -> "180 146";
        };
        return String.join("\n", "place " + block + " " + x + " 65 0", "use " + x + " 65 0", "click " + field, "type " + key, "key 256");
    }

    /** Places a controller at the origin, connects it with the key and opens its screen. */
    protected static String controller(String key) {
        // tick 100 lets the hundred-tick connection finish before the screen is used.
        return String.join("\n", "place controller 0 65 0", "use 0 65 0", "click 160 90", "type " + key, "click 260 90", "tick 100");
    }
}
