/*
 * Shows a SAM turret's menu as a hand-drawn 176 by 246 panel. It holds an ammo slot outline, a
 * radar-link readout, a segmented energy bar with a hover tooltip, a comm-key text box, an ON/OFF
 * button, and outlines for a 3 by 9 inventory plus hotbar. The comm key goes to the server in a
 * DeviceSetCommKeyPacket on focus loss, on key 257 or 335 while focused, and in the m_7861_
 * override. Clicking the button sends a SamSetEnabledPacket carrying the opposite of the menu's
 * current enabled flag. Both senders do nothing when the menu has no blockEntity, and every
 * displayed value is read from the menu at draw time.
 */
package com.example.missilemod.client.screen;

import com.example.missilemod.menu.SamTurretMenu;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.network.packet.DeviceSetCommKeyPacket;
import com.example.missilemod.network.packet.SamSetEnabledPacket;
import com.example.missilemod.util.DeviceLinkRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SamTurretScreen extends AbstractContainerScreen<SamTurretMenu> {

    private static final int COLOR_PANEL_BG = 0xFFC6C6C6;
    private static final int COLOR_PANEL_BORDER_DARK = 0xFF373737;
    private static final int COLOR_PANEL_BORDER_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_BG = 0xFF8B8B8B;
    private static final int COLOR_SLOT_EDGE_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_EDGE_DARK = 0xFF373737;
    private static final int COLOR_SLOT_EDGE_DARKEST = 0xFF212121;
    private static final int COLOR_TEXT = 0x404040;
    private static final int COLOR_TEXT_LIGHT = 0xFFFFFF;

    private static final int COLOR_ENERGY_BG = 0xFF2B0000;
    private static final int COLOR_ENERGY_FILL = 0xFFE00000;
    private static final int COLOR_ENERGY_FILL_DIM = 0xFF8A0000;
    private static final int ENERGY_SEGMENTS = 10;
    private static final int ENERGY_BAR_HEIGHT = 8;

    /**
     * Every left offset centres its element on x = 88, half the panel width: ammo 80 + 16/2, radar
     * 40 + 96/2, energy 61 + 54/2, comm key 65 + 46/2, button 58 + 60/2.
     */
    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 246;
    private static final int AMMO_SLOT_Y_REL = 28;
    private static final int AMMO_SLOT_X_REL = 80;

    private static final int RADAR_BOX_WIDTH = 96;
    private static final int RADAR_BOX_HEIGHT = 16;
    private static final int RADAR_BOX_LEFT_OFFSET = 40;
    private static final int RADAR_BOX_TOP_REL = 60;

    /**
     * With a 54-pixel bar, width / ENERGY_SEGMENTS gives 5-pixel segments.
     */
    private static final int ENERGY_BAR_SIZE = 54;
    private static final int ENERGY_BAR_LEFT_OFFSET = 61;
    private static final int ENERGY_BAR_TOP_REL = 90;

    private static final int COMM_KEY_BOX_WIDTH = 46;
    private static final int COMM_KEY_BOX_HEIGHT = 14;
    private static final int COMM_KEY_BOX_LEFT_OFFSET = 65;
    private static final int COMM_KEY_TOP_REL = 114;

    private static final int ENABLE_BTN_WIDTH = 60;
    private static final int ENABLE_BTN_HEIGHT = 16;
    private static final int ENABLE_BTN_LEFT_OFFSET = 58;
    private static final int ENABLE_BTN_TOP_REL = 142;

    public static final int INV_LEFT_REL = 8;
    /**
     * The three 18-pixel inventory rows from top + 160 end at 214, so the hotbar at 218 leaves a
     * 4-pixel gap.
     */
    public static final int INV_TOP_REL = 160;
    public static final int HOTBAR_TOP_REL = 218;

    private EditBox commKeyBox;
    /**
     * Focus of the box at the previous m_181908_ call; a true-to-false change triggers a send.
     */
    private boolean commKeyWasFocused;

    /**
     * Assigned in m_7286_ and read by its tooltip test in the same pass.
     */
    private int energyBarX;
    private int energyBarY;
    private int energyBarWidth;
    private int energyBarHeight;

    public SamTurretScreen(SamTurretMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = PANEL_WIDTH;
        this.f_97727_ = PANEL_HEIGHT;
        this.f_97731_ = 148;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Assigned after the superclass call, so these 10000 values are the ones left in the two
        // fields once setup finishes.
        this.f_97728_ = 10000;
        this.f_97730_ = 10000;

        int left = this.f_97735_;
        int top = this.f_97736_;
        // Same offsets m_7286_ uses for the frame and label, so the drawn frame surrounds the box;
        // changing one pair without the other misaligns them.
        int boxX = left + COMM_KEY_BOX_LEFT_OFFSET;
        int boxY = top + COMM_KEY_TOP_REL;
        commKeyBox = new EditBox(this.f_96547_, boxX, boxY, COMM_KEY_BOX_WIDTH, COMM_KEY_BOX_HEIGHT, Component.m_237113_("Comm. Key"));
        commKeyBox.m_94182_(true);
        commKeyBox.m_94202_(COLOR_TEXT_LIGHT);
        commKeyBox.m_94199_(32);
        commKeyBox.m_94144_(this.f_97732_.getCommKey());
        m_142416_(commKeyBox);
        // Primed so the first m_181908_ call does not see a false focus change.
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    private void sendCommKey() {
        // Without a blockEntity there is no position to address, so nothing is sent and the typed
        // key is dropped.
        if (this.f_97732_.blockEntity == null) return;
        NetworkHandler.CHANNEL.sendToServer(new DeviceSetCommKeyPacket(this.f_97732_.blockEntity.m_58899_(),
                DeviceLinkRegistry.DeviceType.SAM_TURRET, commKeyBox.m_94155_().trim()));
    }

    private void toggleEnabled() {
        if (this.f_97732_.blockEntity == null) return;
        // Sends the negation of the flag the menu reports now, so two clicks made before that flag
        // changes both request the same state.
        NetworkHandler.CHANNEL.sendToServer(new SamSetEnabledPacket(this.f_97732_.blockEntity.m_58899_(), !this.f_97732_.isEnabled()));
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Fires once when focus goes from true to false, pushing edits without a confirm key.
        if (commKeyWasFocused && !commKeyBox.m_93696_()) {
            sendCommKey();
        }
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Codes 257 and 335 with the box focused send the key and drop focus, consuming the event.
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
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        int btnX = left + ENABLE_BTN_LEFT_OFFSET;
        int btnY = top + ENABLE_BTN_TOP_REL;

        // Any mouse button inside the 60 by 16 button toggles, since button is not checked; the
        // click is consumed, and clicks elsewhere fall through to the superclass.
        if (mouseX >= btnX && mouseX < btnX + ENABLE_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + ENABLE_BTN_HEIGHT) {
            toggleEnabled();
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7861_() {
        // Sends before the superclass call so the last typed value is not lost.
        sendCommKey();
        super.m_7861_();
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        drawVanillaPanel(g, left, top, this.f_97726_, this.f_97727_);

        g.m_280056_(this.f_96547_, "§lSAM Turret", left + 8, top + 6, COLOR_TEXT, false);

        /* Slot Ammo. */
        int ammoX = left + AMMO_SLOT_X_REL;
        int ammoY = top + AMMO_SLOT_Y_REL;
        // Label centred over the 16-pixel slot at ammoX + 8, 10 pixels above it.
        drawCentered(g, "Ammo", ammoX + 8, ammoY - 10, COLOR_TEXT);
        drawSlot(g, ammoX, ammoY);

        /* Radar Link. */
        int radarBoxX = left + RADAR_BOX_LEFT_OFFSET;
        int radarBoxY = top + RADAR_BOX_TOP_REL;
        drawCentered(g, "Radar Link", radarBoxX + RADAR_BOX_WIDTH / 2, radarBoxY - 10, COLOR_TEXT);
        drawFieldFrame(g, radarBoxX, radarBoxY, RADAR_BOX_WIDTH, RADAR_BOX_HEIGHT);
        // When linked, the box shows the radar coordinates as "x, y, z" in light blue; otherwise
        // it shows "Not linked" in red, both centred in the 96 by 16 box.
        boolean linked = this.f_97732_.hasLinkedRadar();
        String radarText = linked
                ? (this.f_97732_.getRadarX() + ", " + this.f_97732_.getRadarY() + ", " + this.f_97732_.getRadarZ())
                : "Not linked";
        drawCentered(g, radarText, radarBoxX + RADAR_BOX_WIDTH / 2, radarBoxY + 4,
                linked ? 0xFF55CCFF : 0xFFFF5555);

        /* Energy. */
        energyBarX = left + ENERGY_BAR_LEFT_OFFSET;
        energyBarY = top + ENERGY_BAR_TOP_REL;
        energyBarWidth = ENERGY_BAR_SIZE;
        energyBarHeight = ENERGY_BAR_HEIGHT;
        drawEnergyBar(g, energyBarX, energyBarY, energyBarWidth, energyBarHeight,
                this.f_97732_.getEnergyStored(), Math.max(1, this.f_97732_.getMaxEnergy()));

        /* Comm Key + bouton ON/OFF. */
        int commKeyBoxX = left + COMM_KEY_BOX_LEFT_OFFSET;
        int commKeyBoxY = top + COMM_KEY_TOP_REL;
        // Centre is commKeyBoxX - 1 + 48 / 2 = commKeyBoxX + 23, the middle of the 46-pixel box.
        drawCentered(g, "Comm. Key", commKeyBoxX - 1 + (COMM_KEY_BOX_WIDTH + 2) / 2, commKeyBoxY - 10, COLOR_TEXT);
        // Frame rectangle is one pixel larger than the edit box, and drawFieldFrame widens it by
        // one more, so the grey fill runs from two pixels left of the box to two past its right
        // edge.
        drawFieldFrame(g, commKeyBoxX - 1, commKeyBoxY - 1, COMM_KEY_BOX_WIDTH + 2, COMM_KEY_BOX_HEIGHT + 2);

        boolean enabled = this.f_97732_.isEnabled();
        int btnX = left + ENABLE_BTN_LEFT_OFFSET;
        int btnY = top + ENABLE_BTN_TOP_REL;
        drawEnableButton(g, btnX, btnY, ENABLE_BTN_WIDTH, ENABLE_BTN_HEIGHT, enabled);

        /* Inventaire + hotbar. */
        drawInventorySlots(g, left, top);

        /* Tooltip energie. */
        if (mouseX >= energyBarX && mouseX < energyBarX + energyBarWidth
                && mouseY >= energyBarY && mouseY < energyBarY + energyBarHeight) {
            String label = this.f_97732_.getEnergyStored() + " / " + this.f_97732_.getMaxEnergy() + " FE";
            g.m_280557_(this.f_96547_, Component.m_237113_(label), mouseX, mouseY);
        }
    }

    /**
     * Label is centred by measured width and an 8-pixel line height, so on the 16-pixel button it
     * sits at y + 4.
     */
    private void drawEnableButton(GuiGraphics g, int x, int y, int w, int h, boolean enabled) {
        int base = enabled ? 0xFF2E7D32 : 0xFF7A1F1F;
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, base);
        String label = enabled ? "ON" : "OFF";
        int tw = this.f_96547_.m_92895_(label);
        g.m_280056_(this.f_96547_, label, x + (w - tw) / 2, y + (h - 8) / 2, COLOR_TEXT_LIGHT, false);
    }

    /**
     * Three nested fills, each inset one pixel: dark border, light border, grey body.
     */
    private void drawVanillaPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, COLOR_PANEL_BORDER_LIGHT);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, COLOR_PANEL_BG);
    }

    /**
     * Integer halving shifts odd widths left: a 25-pixel text centred at 100 starts at 88.
     */
    private void drawCentered(GuiGraphics g, String text, int centerX, int y, int color) {
        int textWidth = this.f_96547_.m_92895_(text);
        g.m_280056_(this.f_96547_, text, centerX - textWidth / 2, y, color, false);
    }

    /**
     * Cadre de champ : fond gris, bord clair en haut/gauche, sombre en
     * bas/droite, coin bas-droit plus sombre.
     */
    private void drawFieldFrame(GuiGraphics g, int x, int y, int w, int h) {
        // Bounds are widened by one pixel per side, so a 96 by 16 box paints 98 by 18; later fills
        // overdraw earlier ones, which is why the corner pixel comes last.
        int left = x - 1, top = y - 1, right = x + w, bottom = y + h;
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_SLOT_BG);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, bottom, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(right, top, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(right, bottom, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARKEST);
    }

    private void drawEnergyBar(GuiGraphics g, int x, int y, int width, int height, int stored, int max) {
        int left = x - 1, top = y - 1, right = x + width, bottom = y + height;
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(x, y, x + width, y + height, COLOR_ENERGY_BG);
        // Capped at 1 so stored above max never overfills the bar.
        float ratio = Math.min(1.0F, stored / (float) max);
        int filledWidth = Math.round(width * ratio);
        int segmentWidth = Math.max(1, width / ENERGY_SEGMENTS);
        for (int sx = 0; sx < filledWidth; sx += segmentWidth) {
            // One pixel short per segment leaves a gap: 500 of 1000 on width 54 fills 27 pixels,
            // and the last segment, starting at 25, is only 2 pixels wide.
            int segEnd = Math.min(sx + segmentWidth - 1, filledWidth);
            g.m_280509_(x + sx, y, x + segEnd, y + height / 2, COLOR_ENERGY_FILL);
            g.m_280509_(x + sx, y + height / 2, x + segEnd, y + height, COLOR_ENERGY_FILL_DIM);
        }
    }

    /**
     * Draws only the label and slot outlines: 27 grid slots at an 18-pixel pitch from (left + 8,
     * top + 160), then 9 hotbar slots at top + 218.
     */
    private void drawInventorySlots(GuiGraphics g, int left, int top) {
        int invTop = top + INV_TOP_REL;

        g.m_280056_(this.f_96547_, "Inventory", left + INV_LEFT_REL, invTop - 12, COLOR_TEXT, false);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int sx = left + INV_LEFT_REL + col * 18;
                int sy = invTop + row * 18;
                drawSlot(g, sx, sy);
            }
        }

        int hotbarY = top + HOTBAR_TOP_REL;
        for (int col = 0; col < 9; col++) {
            int sx = left + INV_LEFT_REL + col * 18;
            drawSlot(g, sx, hotbarY);
        }
    }

    private void drawSlot(GuiGraphics g, int x, int y) {
        // An 18 by 18 frame around the 16 by 16 slot at (x, y): dark top and left edges, light
        // bottom and right edges, then the grey interior.
        int left = x - 1, top = y - 1, right = x + 17, bottom = y + 17;
        g.m_280509_(left, top, right, top + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, top, left + 1, bottom, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, bottom - 1, right, bottom, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(right - 1, top, right, bottom, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(x, y, x + 16, y + 16, COLOR_SLOT_BG);
    }

    /**
     * Empty override, so nothing from the superclass version of this hook is drawn here.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {}

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
