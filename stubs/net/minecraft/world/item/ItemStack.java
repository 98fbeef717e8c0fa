// Stand-in for Minecraft 1.20.1's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean m_41619_() { return item == null || count <= 0; }
    public Item m_41720_() { return m_41619_() ? null : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    /**
     * Always 64, while Minecraft takes the item's own limit, such as 1 for tools.
     */
    public int m_41741_() { return 64; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    /**
     * Tags are not compared, and two empty stacks give false, unlike Minecraft.
     */
    public static boolean m_150942_(ItemStack a, ItemStack b) { return !a.m_41619_() && a.m_41720_() == b.m_41720_(); }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", m_41619_() ? "minecraft:air" : String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        tag.m_128405_("Count", m_41613_());
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        return item == null ? f_41583_ : new ItemStack(item, tag.m_128451_("Count"));
    }

    @Override public String toString() { return m_41619_() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item); }
}
