// Stand-in for Minecraft 1.20.1's MapColor.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    private final int col;

    public MapColor(int col) { this.col = col; }

    // calculateRGBColor, packed ABGR.
    public int m_284280_(Brightness brightness) {
        if (this == NONE) return 0;
        int r = (col >> 16 & 255) * brightness.modifier / 255;
        int g = (col >> 8 & 255) * brightness.modifier / 255;
        int b = (col & 255) * brightness.modifier / 255;
        return 0xFF000000 | b << 16 | g << 8 | r;
    }

    public enum Brightness {
        HIGH(255);

        final int modifier;

        Brightness(int modifier) { this.modifier = modifier; }
    }
}
