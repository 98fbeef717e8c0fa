// Stand-in for Forge 47's NetworkHooks.openScreen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.m_6915_();
        int id = ++nextId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extra.m_130064_(pos);
        Minecraft mc = Minecraft.m_91087_();
        Player local = mc.f_91074_;
        // Builds the client menu in-process from the extra data instead of sending an open-screen
        // packet as Forge does.
        AbstractContainerMenu clientMenu = menu.m_6772_().create(id, local.m_150109_(), extra);
        local.f_36096_ = clientMenu;
        menu.syncTo(clientMenu);
        mc.m_91152_(MenuScreens.create(menu.m_6772_(), clientMenu, local.m_150109_(), provider.m_5446_()));
    }
}
