// Stand-in for Minecraft 1.20.1's Level: a flat world, grass at y 64 and stone below.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
    public final boolean f_46443_;
    /** The server's level keeps this client copy in step. */
    public Level client;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final Set<BlockPos> signals = new HashSet<>();
    private int top = 64;

    public Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState placed = blocks.get(pos);
        if (placed != null) return placed;
        int y = pos.m_123342_();
        return (y == 64 ? Blocks.GRASS_BLOCK : y < 64 && y >= -64 ? Blocks.STONE : Blocks.AIR).m_49966_();
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    // setBlock: the client copy follows, then the neighbours are told.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // flags is ignored, so neighbours are always updated and the client always follows, while
        // Minecraft checks bits 1 and 2 of flags for these.
        BlockEntity be = state.m_60734_() instanceof EntityBlock eb ? eb.m_142194_(pos, state) : null;
        place(pos, state, be);
        if (client != null) {
            BlockEntity copy = be == null ? null : be.m_58903_().m_155264_(pos, state);
            if (copy != null) copy.handleUpdateTag(be.m_5995_());
            client.place(pos, state, copy);
        }
        notifyAround(pos, state);
        // Always true, while Minecraft gives false for an unchanged state or a position outside
        // the world.
        return true;
    }

    @SuppressWarnings("unchecked")
    private void place(BlockPos pos, BlockState state, BlockEntity be) {
        BlockEntity old = blockEntities.remove(pos);
        tickers.remove(pos);
        if (old != null) old.m_7651_();
        blocks.put(pos, state);
        if (state.m_60734_() != Blocks.AIR) top = Math.max(top, pos.m_123342_());
        if (be == null) return;
        be.m_142339_(this);
        blockEntities.put(pos, be);
        BlockEntityTicker<?> ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, be.m_58903_());
        if (ticker != null) tickers.put(pos, (BlockEntityTicker<BlockEntity>) ticker);
        be.onLoad();
    }

    private void notifyAround(BlockPos pos, BlockState from) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            m_8055_(n).m_60734_().m_6861_(m_8055_(n), this, n, from.m_60734_(), pos, false);
        }
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        BlockEntity copy = client == null ? null : client.m_7702_(pos);
        if (be != null && copy != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.onDataPacket(null, packet);
        }
    }

    public void tick() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && !be.m_58901_()) e.getValue().m_155252_(this, e.getKey(), be.m_58900_(), be);
        }
    }

    /** A redstone source at pos, as the start's power command sets it. */
    public void setSignal(BlockPos pos, boolean on) {
        if (on) signals.add(pos); else signals.remove(pos);
        m_8055_(pos).m_60734_().m_6861_(m_8055_(pos), this, pos, Blocks.AIR, pos, false);
        notifyAround(pos, Blocks.AIR.m_49966_());
    }

    public boolean m_276867_(BlockPos pos) {
        // A source at pos itself counts here, while Minecraft reads only the six neighbours'
        // signals.
        if (signals.contains(pos)) return true;
        for (Direction d : Direction.values()) if (signals.contains(pos.m_121945_(d))) return true;
        return false;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = top; y >= -64; y--) if (m_8055_(new BlockPos(x, y, z)).m_60734_() != Blocks.AIR) return y + 1;
        return -64;
    }

    // explode: a block goes when power less its distance beats (resistance + 0.3) * 0.3, a ray's loss.
    public void m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        if (interaction == ExplosionInteraction.NONE) return;
        // There are no rays, randomness or entity damage as in Minecraft; each block in the cube
        // is tested once against its distance.
        int r = (int) Math.ceil(power);
        BlockPos c = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = c.m_7918_(dx, dy, dz);
                    BlockState s = m_8055_(p);
                    if (s.m_60734_() != Blocks.AIR && (s.resistance() + 0.3F) * 0.3F < power - Math.sqrt(dx * dx + dy * dy + dz * dz)) {
                        m_7731_(p, Blocks.AIR.m_49966_(), 3);
                    }
                }
    }

    public enum ExplosionInteraction { NONE, BLOCK }
}
