// Stand-in for Minecraft 1.20.1's DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private final NativeImage pixels;

    /**
     * This stub only holds the image, whereas Minecraft's version also uploads it as a GPU
     * texture.
     */
    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }

    public NativeImage m_117991_() { return pixels; }
}
