// Stand-in for Minecraft 1.20.1's MapColor.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    private final int col;

    public MapColor(int col) { this.col = col; }

    // calculateRGBColor, packed ABGR; HIGH, the only brightness, keeps the colour as it is.
    public int m_284280_(Brightness brightness) {
        return this == NONE ? 0 : 0xFF000000 | (col & 255) << 16 | col & 0xFF00 | col >> 16 & 255;
    }

    public enum Brightness { HIGH }
}
