/*
 * Client-side store that turns a satellite's pixel array into a texture. update writes the pixels
 * into a MAP_SIZE-square NativeImage and registers it as a DynamicTexture under a location built
 * from the satellite's coordinates. It then remembers that location for the position. getTexture
 * returns null until the first update for that satellite.
 */
package com.example.missilemod.client;

import com.example.missilemod.MissileMod;
import com.example.missilemod.blockentity.SatelliteBlockEntity;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** The map each satellite last sent, as a dynamic texture registered with the texture manager. */
public final class SatelliteMapClientCache {

    private static final Map<BlockPos, ResourceLocation> TEXTURES = new HashMap<>();

    private SatelliteMapClientCache() {}

    @Nullable
    public static ResourceLocation getTexture(BlockPos satellitePos) {
        return TEXTURES.get(satellitePos);
    }

    public static void update(BlockPos satellitePos, int[] pixels) {
        int size = SatelliteBlockEntity.MAP_SIZE;
        NativeImage image = new NativeImage(size, size, false);
        // Pixel i goes to x = i % 64 and y = i / 64, matching scanMap's row-major order. pixels
        // must hold at most 64 * 64 entries.
        for (int i = 0; i < pixels.length; i++) image.m_84988_(i % size, i / size, pixels[i]);
        // One location per satellite position: a satellite at (10, 64, -3) maps to
        // satellite_map/10_64_-3. A later update for the same satellite re-registers the same
        // name.
        ResourceLocation location = new ResourceLocation(MissileMod.MODID, "satellite_map/"
                + satellitePos.m_123341_() + "_" + satellitePos.m_123342_() + "_" + satellitePos.m_123343_());
        Minecraft.m_91087_().m_91097_().m_118495_(location, new DynamicTexture(image));
        TEXTURES.put(satellitePos, location);
    }
}
