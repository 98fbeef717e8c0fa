/*
 * Screen for devices that have only a comm key and energy. The panel, title, labels and a
 * segmented energy bar are drawn by hand; the key is edited in an EditBox. The key is sent to the
 * server on Enter, when the box loses focus, and again on close. It is always trimmed and carries
 * the menu's device position and type. Key presses go to the box first, so typing does not trigger
 * screen shortcuts.
 */
package com.example.missilemod.client.screen;

import com.example.missilemod.menu.DeviceMenu;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.network.packet.DeviceSetCommKeyPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Container screen of the devices with nothing else to show (radars and launcher bases): the title,
 * a Comm Key field and an energy bar.
 */
public class DeviceScreen extends AbstractContainerScreen<DeviceMenu> {

    private static final int COLOR_TEXT = 0x404040;
    private static final int ENERGY_BAR_WIDTH = 54;
    private static final int ENERGY_BAR_HEIGHT = 8;
    /**
     * Also used for the bar's position, so the bar stays right-aligned only while the panel width
     * set in the constructor matches it.
     */
    private static final int PANEL_WIDTH = 176;
    /**
     * Vertical offset of the key box and the energy bar. The labels sit 10 and 13 pixels above it.
     */
    private static final int ROW_Y_REL = 40;

    private EditBox commKeyBox;
    /**
     * Focus as of the previous tick. Comparing it with the current focus detects the moment the
     * box is left.
     */
    private boolean commKeyWasFocused;
    private int energyBarX, energyBarY;

    public DeviceScreen(DeviceMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = PANEL_WIDTH;
        this.f_97727_ = 70;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The box is 70 wide at x + 10, so it spans x 10..80 inside the panel, left of the bar at
        // 112..166.
        commKeyBox = new EditBox(this.f_96547_, this.f_97735_ + 10, this.f_97736_ + ROW_Y_REL, 70, 14, Component.m_237113_("Comm. Key"));
        commKeyBox.m_94182_(true);
        commKeyBox.m_94202_(0xFFFFFF);
        // At most 32 characters can be typed or set.
        commKeyBox.m_94199_(32);
        // Filled from the menu's key when the screen is built, so it shows the key the client had
        // at that moment.
        commKeyBox.m_94144_(this.f_97732_.getCommKey());
        m_142416_(commKeyBox);
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    private void sendCommKey() {
        // Trimmed, so "  abc " reaches the server as "abc" and a blank box sends the empty key.
        NetworkHandler.CHANNEL.sendToServer(new DeviceSetCommKeyPacket(this.f_97732_.getDevicePos(),
                this.f_97732_.getDeviceType(), commKeyBox.m_94155_().trim()));
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Sends once, on the tick the box loses focus.
        if (commKeyWasFocused && !commKeyBox.m_93696_()) {
            sendCommKey();
        }
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys 257 and 335 send the key and drop focus. The tick check then sees no change,
        // because the box is unfocused before the next tick compares.
        if (commKeyBox.m_93696_() && (keyCode == 257 || keyCode == 335)) {
            sendCommKey();
            commKeyBox.m_93692_(false);
            return true;
        }
        // A focused field keeps all keys but Escape, so E is typed, not a close.
        if (keyCode != 256 && (commKeyBox.m_7933_(keyCode, scanCode, modifiers) || commKeyBox.m_94204_())) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7861_() {
        // Sends even when nothing was edited, so closing always re-sends the box's text.
        sendCommKey();
        super.m_7861_();
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        // Panel: dark border, light bevel, grey face, as the other screens draw it.
        g.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFF373737);
        g.m_280509_(left + 1, top + 1, left + this.f_97726_ - 1, top + this.f_97727_ - 1, 0xFFFFFFFF);
        g.m_280509_(left + 2, top + 2, left + this.f_97726_ - 2, top + this.f_97727_ - 2, 0xFFC6C6C6);
        g.m_280056_(this.f_96547_, "§l" + this.f_96539_.getString(), left + 8, top + 6, COLOR_TEXT, false);
        g.m_280056_(this.f_96547_, "Comm. Key", left + 10, top + ROW_Y_REL - 10, COLOR_TEXT, false);

        // The bar's right edge is inset as far as the key box's left: 176 - 10 - 54 = 112.
        energyBarX = left + PANEL_WIDTH - 10 - ENERGY_BAR_WIDTH;
        energyBarY = top + ROW_Y_REL + 3;
        g.m_280056_(this.f_96547_, "Energy", energyBarX, energyBarY - 13, COLOR_TEXT, false);
        // max(1, ...) keeps the ratio in drawEnergyBar from dividing by zero when the menu reports
        // a capacity of 0.
        drawEnergyBar(g, energyBarX, energyBarY, this.f_97732_.getEnergyStored(), Math.max(1, this.f_97732_.getMaxEnergy()));
        // The tooltip shows while the pointer is inside the bar's 54 x 8 area; the right and
        // bottom edges are excluded.
        if (mouseX >= energyBarX && mouseX < energyBarX + ENERGY_BAR_WIDTH
                && mouseY >= energyBarY && mouseY < energyBarY + ENERGY_BAR_HEIGHT) {
            String label = this.f_97732_.getEnergyStored() + " / " + this.f_97732_.getMaxEnergy() + " FE";
            g.m_280557_(this.f_96547_, Component.m_237113_(label), mouseX, mouseY);
        }
    }

    private void drawEnergyBar(GuiGraphics g, int x, int y, int stored, int max) {
        g.m_280509_(x - 1, y - 1, x + ENERGY_BAR_WIDTH + 1, y + ENERGY_BAR_HEIGHT + 1, 0xFF373737);
        g.m_280509_(x - 1, y - 1, x + ENERGY_BAR_WIDTH + 1, y, 0xFFFFFFFF);
        g.m_280509_(x - 1, y - 1, x, y + ENERGY_BAR_HEIGHT + 1, 0xFFFFFFFF);
        g.m_280509_(x, y, x + ENERGY_BAR_WIDTH, y + ENERGY_BAR_HEIGHT, 0xFF2B0000);
        // Ten 5 px segments with a 1 px gap, bright over dim, as in the other screens' bars.
        int filledWidth = Math.round(ENERGY_BAR_WIDTH * Math.min(1.0F, stored / (float) max));
        for (int sx = 0; sx < filledWidth; sx += 5) {
            int segEnd = Math.min(sx + 4, filledWidth);
            g.m_280509_(x + sx, y, x + segEnd, y + ENERGY_BAR_HEIGHT / 2, 0xFFE00000);
            g.m_280509_(x + sx, y + ENERGY_BAR_HEIGHT / 2, x + segEnd, y + ENERGY_BAR_HEIGHT, 0xFF8A0000);
        }
    }

    /**
     * Left empty, because m_7286_ already draws the title and labels.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {}

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: m_280273_ is drawn first, the superclass then draws the panel and
        // widgets, and m_280072_ last, on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
