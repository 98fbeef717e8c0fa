// Stand-in for Minecraft 1.20.1's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air", 0, MapColor.NONE, false);
    public static final Block STONE = register("stone", 6, new MapColor(0x707070), true);
    public static final Block GRASS_BLOCK = register("grass_block", 0.6F, new MapColor(0x7FB238), true);
    public static final Block SAND = register("sand", 0.5F, new MapColor(0xF7E9A3), true);
    public static final Block WATER = register("water", 100, new MapColor(0x4040FF), false);

    private static Block register(String name, float resistance, MapColor color, boolean item) {
        Block block = new Block(Properties.m_284310_().m_60978_(resistance).m_284180_(color));
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        if (item) ForgeRegistries.ITEMS.register(new ResourceLocation(name), new BlockItem(block, new Item.Properties()));
        return block;
    }
}
