// Stand-in for Minecraft 1.20.1's TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation location, DynamicTexture texture) { textures.put(location, texture); }
    /**
     * An unregistered location gives null here, whereas Minecraft loads and registers a texture
     * for it.
     */
    public DynamicTexture m_118506_(ResourceLocation location) { return textures.get(location); }
}
