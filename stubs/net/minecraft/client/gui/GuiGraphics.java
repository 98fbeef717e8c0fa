// Stand-in for Minecraft 1.20.1's GuiGraphics: draws into a 480 x 270 image.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
    private final Graphics2D g = image.createGraphics();
    public final List<String> texts = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The shadow flag is ignored: text is drawn flat, where the real class draws a shadow when it
     * is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        String plain = Font.strip(text);
        texts.add(plain);
        g.setFont(PLAIN);
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(plain, x, y + 8);
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true); }

    public void m_280557_(Font font, Component text, int x, int y) {
        int w = font.m_92895_(text.getString());
        m_280509_(x + 10, y - 14, x + 16 + w, y - 2, 0xF0100010);
        m_280056_(font, text.getString(), x + 13, y - 12, 0xFFFFFF, false);
    }

    // No item art: a square in the item's own colour.
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) m_280509_(x, y, x + 16, y + 16, 0xFF000000 | stack.m_41720_().hashCode() & 0xFFFFFF);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        DynamicTexture dt = Minecraft.m_91087_().m_91097_().m_118506_(texture);
        if (dt == null) return;
        NativeImage img = dt.m_117991_();
        for (int py = 0; py < h; py++)
            for (int px = 0; px < w; px++) {
                int abgr = img.m_84985_((int) ((u + px) * img.m_84982_() / texW), (int) ((v + py) * img.m_85084_() / texH));
                int argb = abgr & 0xFF00FF00 | (abgr & 0xFF) << 16 | abgr >> 16 & 0xFF;
                if (abgr >>> 24 != 0 && x + px >= 0 && x + px < 480 && y + py >= 0 && y + py < 270) image.setRGB(x + px, y + py, argb);
            }
    }

    public void save(File file) throws IOException { ImageIO.write(image, "png", file); }
}
