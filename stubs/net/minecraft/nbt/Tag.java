// Stand-in for Minecraft 1.20.1's NBT.
package net.minecraft.nbt;

public interface Tag {
}
