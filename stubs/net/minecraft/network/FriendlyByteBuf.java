// Stand-in for Minecraft 1.20.1's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeLong(pos.m_121878_()); return this; }
    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        // No maximum length is checked here, unlike Minecraft, which rejects strings over its
        // limit.
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    public ByteBuf writeBoolean(boolean v) { return source.writeBoolean(v); }
    public boolean readBoolean() { return source.readBoolean(); }
    public ByteBuf writeInt(int v) { return source.writeInt(v); }
    public int readInt() { return source.readInt(); }
}
