/*
 * Shows a radio device's menu as a hand-drawn panel: a scrolling terminal-style console listing
 * the menu's tracked signals, a comm-key text box, and a segmented energy bar with a hover
 * tooltip. The comm key is read from the menu when the box is created. It is sent to the server in
 * a DeviceSetCommKeyPacket when the box loses focus, when key 257 or 335 is pressed while it is
 * focused, and when the m_7861_ override runs. Drawing records the console rectangle in fields
 * each frame. The mouse-wheel handler hit-tests against those recorded bounds and shares
 * consoleScroll with the drawing code, which clamps it again.
 */
package com.example.missilemod.client.screen;

import com.example.missilemod.blockentity.RadioBlockEntity;
import com.example.missilemod.menu.RadioMenu;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.network.packet.DeviceSetCommKeyPacket;
import com.example.missilemod.util.DeviceLinkRegistry;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class RadioScreen extends AbstractContainerScreen<RadioMenu> {

    private static final int COLOR_PANEL_BG = 0xFFC6C6C6;
    private static final int COLOR_PANEL_BORDER_DARK = 0xFF373737;
    private static final int COLOR_PANEL_BORDER_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_EDGE_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_EDGE_DARK = 0xFF373737;
    private static final int COLOR_SLOT_EDGE_DARKEST = 0xFF212121;
    private static final int COLOR_TEXT = 0x404040;
    private static final int COLOR_ENERGY_BG = 0xFF2B0000;
    private static final int COLOR_ENERGY_FILL = 0xFFE00000;
    private static final int COLOR_ENERGY_FILL_DIM = 0xFF8A0000;
    /**
     * Only the integer width / ENERGY_SEGMENTS is used, so the 54-pixel bar gets 5-pixel segments
     * and a full bar shows eleven segment starts (0, 5, ..., 50), not ten.
     */
    private static final int ENERGY_SEGMENTS = 10;
    private static final int ENERGY_BAR_HEIGHT = 8;
    private static final int ENERGY_BAR_WIDTH = 54;

    /* Console capte (fenetre defilante, style terminal) */
    private static final int COLOR_CONSOLE_BG = 0xFF0A0A0A;
    private static final int COLOR_CONSOLE_TEXT = 0xFFC0C0C0;
    private static final int COLOR_CONSOLE_TEXT_DIM = 0xFF808080;
    private static final int COLOR_CONSOLE_TEXT_ZONE = 0xFF55FF55;
    private static final int COLOR_SCROLL_INFO = 0xFF888888;

    /* Formulaire Radio (210x200). Console = fenetre defilante, champ Comm Key en bas. */
    private static final int PANEL_WIDTH = 210;
    private static final int PANEL_HEIGHT = 200;

    private static final int CONSOLE_X_REL = 10;
    private static final int CONSOLE_Y_REL = 20;
    private static final int CONSOLE_WIDTH = 190;
    /**
     * Gives (130 - 14) / 10 = 11 visible signal lines; both drawConsole and the wheel handler
     * derive their line count from this height.
     */
    private static final int CONSOLE_HEIGHT = 130;
    private static final int CONSOLE_LINE_HEIGHT = 10;

    private static final int COMM_KEY_WIDTH = 70;
    private static final int BOTTOM_ROW_Y_REL = 172;

    private EditBox commKeyBox;
    /**
     * Focus of the box as seen at the previous m_181908_ call; a true-to-false change between two
     * calls is what triggers a send.
     */
    private boolean commKeyWasFocused;

    /**
     * Assigned while drawing and read by the tooltip test in the same pass.
     */
    private int energyBarX, energyBarY, energyBarWidth, energyBarHeight;
    /**
     * Console bounds recorded by drawConsole each frame; they stay 0 until the first draw, so
     * before then the wheel hit test never matches.
     */
    private int consoleX, consoleY, consoleW, consoleH;
    /**
     * Index of the first visible signal, shared by the wheel handler and drawConsole, which both
     * clamp it to 0..size - maxLines.
     */
    private int consoleScroll = 0;

    public RadioScreen(RadioMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = PANEL_WIDTH;
        this.f_97727_ = PANEL_HEIGHT;
        this.f_97731_ = 10000;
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
        // The box sits at left + 10, top + 172, sharing its left edge with the console and sitting
        // 10 pixels below the "Comm. Key" label drawn in m_7286_.
        int boxX = left + CONSOLE_X_REL;
        int boxY = top + BOTTOM_ROW_Y_REL;
        commKeyBox = new EditBox(this.f_96547_, boxX, boxY, COMM_KEY_WIDTH, 14, Component.m_237113_("Comm. Key"));
        commKeyBox.m_94182_(true);
        commKeyBox.m_94202_(0xFFFFFF);
        commKeyBox.m_94199_(32);
        commKeyBox.m_94144_(this.f_97732_.getCommKey());
        m_142416_(commKeyBox);
        // Primed from the box's current state so the first m_181908_ call does not see a false
        // focus change.
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    /**
     * Sends the trimmed text, so "  abc " reaches the server as "abc", addressed to the position
     * the menu reports through getDevicePos().
     */
    private void sendCommKey() {
        NetworkHandler.CHANNEL.sendToServer(new DeviceSetCommKeyPacket(this.f_97732_.getDevicePos(),
                DeviceLinkRegistry.DeviceType.RADIO, commKeyBox.m_94155_().trim()));
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Fires on the call where focus goes from true to false, for example after clicking
        // elsewhere, so edits are pushed without a confirm key.
        if (commKeyWasFocused && !commKeyBox.m_93696_()) {
            sendCommKey();
        }
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Codes 257 and 335 with the box focused send the key and drop focus, consuming the event
        // so the superclass handler never sees it.
        if (commKeyBox.m_93696_() && (keyCode == 257 || keyCode == 335)) {
            sendCommKey();
            commKeyBox.m_93692_(false);
            return true;
        }
        // A focused field keeps all keys but Escape, so E is typed, not a close.
        if (keyCode != 256 && (commKeyBox.m_7933_(keyCode, scanCode, modifiers) || commKeyBox.m_94204_())) return true;
        // Reached for code 256, or for keys the box neither handled nor holds focus for.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7861_() {
        // Sends before the superclass call, so the last typed value goes out even if the box still
        // had focus when this ran.
        sendCommKey();
        super.m_7861_();
    }

    /**
     * Molette au-dessus de la console : defile les lignes.
     * Si la souris n'est pas sur la console, le comportement vanilla reprend la main.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (mouseX >= consoleX && mouseX < consoleX + consoleW
                && mouseY >= consoleY && mouseY < consoleY + consoleH) {
            List<RadioBlockEntity.TrackedSignal> signals = this.f_97732_.getTrackedSignals();
            // Recomputed here rather than taken from drawConsole; for example 15 signals with 11
            // lines give maxScroll 4.
            int maxLines = (CONSOLE_HEIGHT - 14) / CONSOLE_LINE_HEIGHT;
            int maxScroll = Math.max(0, signals.size() - maxLines);
            /* Molette vers le haut (delta > 0) = revenir en haut de liste. */
            consoleScroll = Mth.m_14045_(consoleScroll - (int) Math.signum(delta), 0, maxScroll);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        drawVanillaPanel(g, left, top, this.f_97726_, this.f_97727_);
        g.m_280056_(this.f_96547_, "§lRadio", left + 8, top + 6, COLOR_TEXT, false);

        drawConsole(g, left + CONSOLE_X_REL, top + CONSOLE_Y_REL, CONSOLE_WIDTH, CONSOLE_HEIGHT);

        g.m_280056_(this.f_96547_, "Comm. Key", left + CONSOLE_X_REL, top + BOTTOM_ROW_Y_REL - 10, COLOR_TEXT, false);

        // Right-aligns the bar: left + 210 - 10 - 54 = left + 146, so its right edge at left + 200
        // lines up with the console's right edge (10 + 190).
        energyBarX = left + PANEL_WIDTH - CONSOLE_X_REL - ENERGY_BAR_WIDTH;
        energyBarY = top + BOTTOM_ROW_Y_REL;
        energyBarWidth = ENERGY_BAR_WIDTH;
        energyBarHeight = ENERGY_BAR_HEIGHT;
        g.m_280056_(this.f_96547_, "Energy", energyBarX, energyBarY - 10, COLOR_TEXT, false);
        drawEnergyBar(g, energyBarX, energyBarY, energyBarWidth, energyBarHeight,
                this.f_97732_.getEnergyStored(), Math.max(1, this.f_97732_.getMaxEnergy()));

        // Half-open bounds against the fields just assigned, so the tooltip covers exactly the 54
        // by 8 bar.
        if (mouseX >= energyBarX && mouseX < energyBarX + energyBarWidth && mouseY >= energyBarY && mouseY < energyBarY + energyBarHeight) {
            String label = this.f_97732_.getEnergyStored() + " / " + this.f_97732_.getMaxEnergy() + " FE";
            g.m_280557_(this.f_96547_, Component.m_237113_(label), mouseX, mouseY);
        }
    }

    /**
     * Petit panneau console (terminal) listant les signaux suivis.
     * Le defilement est gere via la molette.
     */
    private void drawConsole(GuiGraphics g, int x, int y, int w, int h) {
        // Recorded before any drawing or early return, so the wheel hit test matches the console
        // on screen even when the list is empty.
        consoleX = x;
        consoleY = y;
        consoleW = w;
        consoleH = h;

        // Frame one pixel outside the console: a dark fill, its top and left edges overdrawn
        // darker, then the background and a 9-pixel header strip.
        g.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(x - 1, y - 1, x + w + 1, y, COLOR_SLOT_EDGE_DARKEST);
        g.m_280509_(x - 1, y - 1, x, y + h + 1, COLOR_SLOT_EDGE_DARKEST);
        g.m_280509_(x, y, x + w, y + h, COLOR_CONSOLE_BG);
        g.m_280509_(x, y, x + w, y + 9, 0xFF1A1A1A);
        g.m_280056_(this.f_96547_, "C:\\radio> scan --active", x + 3, y + 1, 0xFFFFFFFF, false);

        List<RadioBlockEntity.TrackedSignal> signals = this.f_97732_.getTrackedSignals();
        int textX = x + 4;
        int textY = y + 12;
        int maxLines = (h - 14) / CONSOLE_LINE_HEIGHT;

        if (signals.isEmpty()) {
            g.m_280056_(this.f_96547_, "> aucun signal capte...", textX, textY, COLOR_CONSOLE_TEXT_DIM, false);
            // Resetting here means the list starts again from its first entry once signals
            // reappear.
            consoleScroll = 0;
            return;
        }

        int maxScroll = Math.max(0, signals.size() - maxLines);
        // Clamped again every frame because the list can shrink between frames: scroll 4 with 15
        // signals becomes 1 when only 12 remain.
        consoleScroll = Mth.m_14045_(consoleScroll, 0, maxScroll);

        int line = 0;
        // line counts screen rows and idx list positions; numbering is 1-based, so index 0 shows
        // as [1].
        for (int idx = consoleScroll; idx < signals.size() && line < maxLines; idx++, line++) {
            RadioBlockEntity.TrackedSignal s = signals.get(idx);
            boolean zone = s.stage == RadioBlockEntity.Stage.ZONE;
            String text = "[" + (idx + 1) + "] " + describeStage(s);
            g.m_280056_(this.f_96547_, text, textX, textY + line * CONSOLE_LINE_HEIGHT, zone ? COLOR_CONSOLE_TEXT_ZONE : COLOR_CONSOLE_TEXT, false);
        }

        /* Indicateur de defilement en haut a droite si contenu masque. */
        if (signals.size() > maxLines) {
            // Visible range, 1-based: scroll 2 with 15 signals and 11 lines gives "3-13/15",
            // right-aligned 3 pixels inside the console edge.
            String scrollInfo = (consoleScroll + 1) + "-" + Math.min(signals.size(), consoleScroll + maxLines) + "/" + signals.size();
            g.m_280056_(this.f_96547_, scrollInfo, x + w - this.f_96547_.m_92895_(scrollInfo) - 3, y + 1, COLOR_SCROLL_INFO, false);
        }
    }

    /**
     * ZONE entries carry no percentage; every other stage appends stagePercent in parentheses. The
     * switch expression must cover each Stage constant, so a new stage needs a case here. The int
     * casts drop any fraction toward zero, so a centre of -3.7 prints as -3.
     */
    private static String describeStage(RadioBlockEntity.TrackedSignal s) {
        String pct = s.stage == RadioBlockEntity.Stage.ZONE ? "" : " (" + s.stagePercent + "%)";
        return switch (s.stage) {
            case DETECTED -> "signal faible detecte" + pct;
            case DIRECTION -> "direction: " + s.direction + pct;
            case DIRECTION_RANGE -> s.direction + " | " + s.distLow + "-" + s.distHigh + " blocs" + pct;
            case ZONE -> String.format("localise: x=%d y=%d z=%d", (int) s.centerX, (int) s.centerY, (int) s.centerZ);
        };
    }

    /**
     * Three nested fills, each inset one pixel: dark outer border, light inner border, then the
     * grey body from 2 pixels in.
     */
    private void drawVanillaPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, COLOR_PANEL_BORDER_LIGHT);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, COLOR_PANEL_BG);
    }

    private void drawEnergyBar(GuiGraphics g, int x, int y, int width, int height, int stored, int max) {
        int left = x - 1, top = y - 1, right = x + width, bottom = y + height;
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(x, y, x + width, y + height, COLOR_ENERGY_BG);
        // Capped at 1 so a stored value above max never overfills the bar.
        float ratio = Math.min(1.0F, stored / (float) max);
        int filledWidth = Math.round(width * ratio);
        int segmentWidth = Math.max(1, width / ENERGY_SEGMENTS);
        for (int sx = 0; sx < filledWidth; sx += segmentWidth) {
            // Each segment stops one pixel short to leave a gap: 500 of 1000 on width 54 fills 27
            // pixels, segments start at 0, 5, ..., 25 and the last ends at 27, only 2 pixels wide.
            int segEnd = Math.min(sx + segmentWidth - 1, filledWidth);
            g.m_280509_(x + sx, y, x + segEnd, y + height / 2, COLOR_ENERGY_FILL);
            g.m_280509_(x + sx, y + height / 2, x + segEnd, y + height, COLOR_ENERGY_FILL_DIM);
        }
    }

    /**
     * Empty override, so nothing from the superclass version of this hook is drawn on this screen.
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
