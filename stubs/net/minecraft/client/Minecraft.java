// Stand-in for Minecraft 1.20.1's Minecraft, with the integrated server's level and player.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Minecraft {
    private static Minecraft instance;
    public final Level f_91073_ = new Level(true);
    public final Player f_91074_ = new Player(f_91073_);
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public final Level serverLevel = new Level(false);
    public final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public boolean shiftDown;
    public int mouseX, mouseY;
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();

    public Minecraft() {
        instance = this;
        serverLevel.client = f_91073_;
    }

    public static Minecraft m_91087_() { return instance; }
    public SoundManager m_91106_() { return soundManager; }
    public TextureManager m_91097_() { return textureManager; }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        // The size is fixed at 480 by 270, where the real game passes the window's scaled size.
        if (screen != null) screen.m_6575_(this, 480, 270);
    }

    /**
     * Ticks the server level and syncs the menu inline, where the real client tick leaves the
     * integrated server to its own thread.
     */
    public void tick() {
        serverLevel.tick();
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu != null && !menu.m_6875_(serverPlayer)) closeContainer();
        else if (menu != null && f_91074_.f_36096_ != null) menu.syncTo(f_91074_.f_36096_);
        f_91073_.tick();
        if (f_91080_ != null) f_91080_.m_86600_();
        soundManager.tick();
    }

    public void closeContainer() {
        serverPlayer.m_6915_();
        f_91074_.m_6915_();
        m_91152_(null);
    }

    public void slotClicked(int slot, int button, boolean shift) {
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu == null) return;
        menu.m_150399_(slot, button, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP, serverPlayer);
        if (f_91074_.f_36096_ != null) menu.syncTo(f_91074_.f_36096_);
    }
}
