// Stand-in for Forge 47's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Each number sets the run order, with the lowest registry first.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>(0);
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>(1);
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(2);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new IForgeRegistry<>(3);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new IForgeRegistry<>(4);
}
