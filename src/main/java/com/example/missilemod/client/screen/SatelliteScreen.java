/*
 * Client screen for a satellite block that edits a target X/Y/Z and a comm key and draws its own
 * panel, map preview, energy bar and inventory grid. The four edit boxes are built in m_7856_ from
 * values read off the menu. Edits go to the server as packets when a field loses focus (checked in
 * m_181908_), when Enter is pressed in it, and again for both values in m_7861_. Each frame,
 * m_7286_ paints every element from the panel origin f_97735_/f_97736_, and the energy bar
 * rectangle it stores is reused in the same pass for the hover tooltip.
 */
package com.example.missilemod.client.screen;

import com.example.missilemod.client.SatelliteMapClientCache;
import com.example.missilemod.menu.SatelliteMenu;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.network.packet.DeviceSetCommKeyPacket;
import com.example.missilemod.network.packet.SatelliteSetTargetPacket;
import com.example.missilemod.util.DeviceLinkRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SatelliteScreen extends AbstractContainerScreen<SatelliteMenu> {

    /* ================= Palette ================= */
    private static final int COLOR_PANEL_BG           = 0xFFC6C6C6;
    private static final int COLOR_PANEL_BORDER_DARK  = 0xFF373737;
    private static final int COLOR_PANEL_BORDER_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_BG            = 0xFF8B8B8B;
    private static final int COLOR_SLOT_EDGE_LIGHT    = 0xFFFFFFFF;
    private static final int COLOR_SLOT_EDGE_DARK     = 0xFF373737;
    private static final int COLOR_SLOT_EDGE_DARKEST  = 0xFF212121;
    private static final int COLOR_TEXT               = 0x404040;
    private static final int COLOR_ENERGY_BG          = 0xFF2B0000;
    private static final int COLOR_ENERGY_FILL        = 0xFFE00000;
    private static final int COLOR_ENERGY_FILL_DIM    = 0xFF8A0000;

    /**
     * The bar is split into this many slices; with the bar as wide as the map (76), each slice is
     * 76 / 10 = 7 px.
     */
    private static final int ENERGY_SEGMENTS = 10;
    private static final int ENERGY_BAR_HEIGHT = 8;

    // Tight layout
    private static final int PANEL_WIDTH   = 176;
    private static final int PANEL_HEIGHT  = 263; // 263 tall for 9x3 + 9x1 inventory
    private static final int MAP_BOX_SIZE  = 76;  // square map preview

    /**
     * Relative to the panel top; the inventory label is drawn 12 px above this.
     */
    public static final int INV_TOP_REL    = 156; // inventory top starts 156 down
    /**
     * 156 + 54 + 4 = 214, so the hotbar row spans 214 to 232 inside the 263 px panel.
     */
    public static final int HOTBAR_TOP_REL = INV_TOP_REL + 3*18 + 4; // 4px gap below the 3 inventory rows
    public static final int INV_LEFT_REL  = 9;

    private EditBox xBox, yBox, zBox;
    private EditBox commKeyBox;
    // Track previous focus to send on blur
    private boolean xWasFocused, yWasFocused, zWasFocused;
    private boolean commKeyWasFocused;

    // Energy bar geometry
    private int energyBarX, energyBarY, energyBarWidth, energyBarHeight;

    public SatelliteScreen(SatelliteMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Panel size used by m_7286_ to draw the frame and by the inherited layout.
        this.f_97726_ = PANEL_WIDTH;
        this.f_97727_ = PANEL_HEIGHT;
        this.f_97731_ = 144;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Push the vanilla title and inventory labels far offscreen; this screen draws its own
        this.f_97728_ = 10000;
        this.f_97730_ = 10000;

        // Origin of the panel; every widget position below is an offset from it, so it must be
        // read after super.m_7856_().
        int sx = this.f_97735_;
        int sy = this.f_97736_;

        // Coordinate fields (X, Y, Z)
        int boxW = 46, boxH = 14;
        int spacing = 30;    // vertical spacing between rows
        int colX = 12;       // left inset of the fields

        // Rows sit at 34, 64, 94 and 124 below the panel top; the frames drawn in m_7286_ use
        // hard-coded offsets one pixel outside these, so changing baseY or spacing needs matching
        // edits there.
        int baseY = sy + 34; // place just below "Coordinates" title
        xBox = new EditBox(this.f_96547_, sx + colX, baseY, boxW, boxH, Component.m_237113_("X"));
        yBox = new EditBox(this.f_96547_, sx + colX, baseY + spacing, boxW, boxH, Component.m_237113_("Y"));
        zBox = new EditBox(this.f_96547_, sx + colX, baseY + 2*spacing, boxW, boxH, Component.m_237113_("Z"));

        for (EditBox b : new EditBox[]{xBox, yBox, zBox}) {
            b.m_94182_(true);
            b.m_94202_(0xFFFFFF);
            b.m_94199_(8);
        }

        // Fields start with the menu's current target so that closing without edits resends the
        // same values.
        xBox.m_94144_(String.valueOf(f_97732_.getTargetX()));
        yBox.m_94144_(String.valueOf(f_97732_.getTargetY()));
        zBox.m_94144_(String.valueOf(f_97732_.getTargetZ()));

        this.m_142416_(xBox);
        this.m_142416_(yBox);
        this.m_142416_(zBox);
        // Start tracking focus after widgets are created
        xWasFocused = xBox.m_93696_();
        yWasFocused = yBox.m_93696_();
        zWasFocused = zBox.m_93696_();
        // Comm Key field
        commKeyBox = new EditBox(this.f_96547_, sx + colX, baseY + 3 * spacing, boxW, boxH, Component.m_237113_("Comm. Key"));
        commKeyBox.m_94182_(true);
        commKeyBox.m_94202_(0xFFFFFF);
        commKeyBox.m_94199_(32);
        commKeyBox.m_94144_(f_97732_.getCommKey());
        this.m_142416_(commKeyBox);
        commKeyWasFocused = commKeyBox.m_93696_();

        // Values are sent when focus is lost or Enter is pressed
    }

    private void sendTarget() {
        // Each of the three values is reparsed on every send, so leaving any one field transmits
        // the full triple.
        int tx = parseSafe(xBox.m_94155_());
        int ty = parseSafe(yBox.m_94155_());
        int tz = parseSafe(zBox.m_94155_());
        NetworkHandler.CHANNEL.sendToServer(new SatelliteSetTargetPacket(f_97732_.getSatellitePos(), tx, ty, tz));
    }

    private void sendCommKey() {
        // The key is trimmed before sending; an empty box sends an empty string.
        NetworkHandler.CHANNEL.sendToServer(new DeviceSetCommKeyPacket(
                f_97732_.getSatellitePos(),
                DeviceLinkRegistry.DeviceType.SATELLITE,
                commKeyBox.m_94155_().trim()
        ));
    }

    /**
     * Empty text, non-digits, or a number outside the int range all throw NumberFormatException
     * and become 0, so "abc" or "99999999999" sends 0 for that axis.
     */
    private int parseSafe(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Each check uses the stored flag before it is refreshed below; refreshing first would
        // hide every blur.
        checkFocusLost(xBox, xWasFocused);
        checkFocusLost(yBox, yWasFocused);
        checkFocusLost(zBox, zWasFocused);
        xWasFocused = xBox.m_93696_();
        yWasFocused = yBox.m_93696_();
        zWasFocused = zBox.m_93696_();
        // The comm key has its own packet, so it is tracked apart from the coordinate fields.
        if (commKeyWasFocused && !commKeyBox.m_93696_()) {
            sendCommKey();
        }
        commKeyWasFocused = commKeyBox.m_93696_();
    }

    private void checkFocusLost(EditBox box, boolean wasFocused) {
        if (wasFocused && !box.m_93696_()) {
            sendTarget();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Let EditBox consume text input, but route Enter to send
        boolean focused = xBox.m_93696_() || yBox.m_93696_() || zBox.m_93696_();
        // 257 and 335 are the main and keypad Enter codes; both commit the target.
        if (focused && (keyCode == 257 /*GLFW_KEY_ENTER*/ || keyCode == 335 /*KP_ENTER*/)) {
            sendTarget();
            // Blur focus so subsequent Esc closes screen
            xBox.m_93692_(false); yBox.m_93692_(false); zBox.m_93692_(false);
            return true;
        }
        if (commKeyBox.m_93696_() && (keyCode == 257 || keyCode == 335)) {
            sendCommKey();
            commKeyBox.m_93692_(false);
            return true;
        }
        // A focused field keeps all keys but Escape, so E is typed, not a close.
        for (EditBox box : new EditBox[] {xBox, yBox, zBox, commKeyBox}) {
            // Escape (256) is never captured, so it still reaches super and closes the screen even
            // while a field is focused.
            if (keyCode != 256 && (box.m_7933_(keyCode, scanCode, modifiers) || box.m_94204_())) return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7861_() {
        // Both values are sent on close whether or not they changed, so edits left in a
        // still-focused field are not lost.
        sendTarget();
        sendCommKey();
        super.m_7861_();
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Draw our own panel and elements (so nothing collides with widgets)
        drawVanillaPanel(g, x, y, this.f_97726_, this.f_97727_);

        // Title & labels (only inside this screen’s panel)
        g.m_280056_(this.f_96547_, "§lSatellite Uplink", x + 8, y + 6, COLOR_TEXT, false);
        g.m_280056_(this.f_96547_, "Coordinates", x + 12, y + 20, COLOR_TEXT, false);

        // X/Y/Z labels (right side of each field)
        g.m_280056_(this.f_96547_, "X:", x + 62, y + 26 + 11, COLOR_TEXT, false);
        g.m_280056_(this.f_96547_, "Y:", x + 62, y + 26 + 41, COLOR_TEXT, false);
        g.m_280056_(this.f_96547_, "Z:", x + 62, y + 26 + 71, COLOR_TEXT, false);

        // Draw frames around X/Y/Z boxes
        drawFieldFrame(g, x + 11, y + 33, 48, 16);
        drawFieldFrame(g, x + 11, y + 63, 48, 16);
        drawFieldFrame(g, x + 11, y + 93, 48, 16);

        // Comm Key label and frame
        g.m_280056_(this.f_96547_, "Comm. Key", x + 12, y + 114, COLOR_TEXT, false);
        drawFieldFrame(g, x + 11, y + 123, 48, 16);

        // Map panel on the right with padding so its edges don't collide
        int mapX = x + 90;  // Adjust horizontal offset of preview box.
        int mapY = y + 30;
        drawMapBox(g, mapX, mapY, MAP_BOX_SIZE);

        // Energy bar under the map
        energyBarX = mapX;
        // A 16 px gap below the 76 px map, putting the bar at 122 px under mapY.
        energyBarY = mapY + MAP_BOX_SIZE + 16;
        energyBarWidth = MAP_BOX_SIZE;
        energyBarHeight = ENERGY_BAR_HEIGHT;
        // Math.max(1, ...) turns a zero maximum into 1, so the ratio in drawEnergyBar never
        // divides by zero; the tooltip below still shows the raw maximum.
        drawEnergyBar(g, energyBarX, energyBarY, energyBarWidth, energyBarHeight, f_97732_.getEnergyStored(), Math.max(1, f_97732_.getMaxEnergy()));

        // Player inventory + hotbar
        drawInventorySlots(g, x, y);

        // Energy tooltip on hover
        if (mouseX >= energyBarX && mouseX < energyBarX + energyBarWidth &&
            mouseY >= energyBarY && mouseY < energyBarY + energyBarHeight) {
            String tip = f_97732_.getEnergyStored() + " / " + f_97732_.getMaxEnergy() + " FE";
            g.m_280557_(this.f_96547_, Component.m_237113_(tip), mouseX, mouseY);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Intentionally do nothing: all labels are drawn in the background pass.
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // Order matters: anything m_280273_ draws lies beneath the inherited pass, and anything
        // m_280072_ draws lies above it.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, pt);
        this.m_280072_(g, mouseX, mouseY);
    }

    /* ======= Widgets ======= */

    private void drawMapBox(GuiGraphics g, int mx, int my, int size) {
        // The 2 px margin on each side gives the blue border around the inner square.
        int bx = mx - 2;
        int by = my - 2;
        int bx2 = mx + size + 2;
        int by2 = my + size + 2;
        g.m_280509_(bx, by, bx2, by2, 0xFF0000FF);           // outer border
        g.m_280509_(mx, my, mx + size, my + size, 0xFF101018); // inner bg

        // The cached texture is keyed by the satellite position; until one is present the box
        // shows the "MAP" placeholder.
        ResourceLocation rl = SatelliteMapClientCache.getTexture(f_97732_.getSatellitePos());
        if (rl != null) {
            // The source and target sizes are both size, so the whole texture is scaled into the
            // square with no cropping.
            g.m_280163_(rl, mx, my, 0.0F, 0.0F, size, size, size, size);
        } else {
            g.m_280137_(this.f_96547_, "MAP", mx + size/2, my + size/2 - 4, 0xFFFFFF);
        }
    }

    /* ======= Vanilla chrome helpers  ======= */

    private void drawVanillaPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Three nested fills, each inset by one pixel, leave a 1 px dark rim, a 1 px light rim and
        // the grey body.
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, COLOR_PANEL_BORDER_LIGHT);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, COLOR_PANEL_BG);
    }

    private void drawFieldFrame(GuiGraphics g, int x, int y, int w, int h) {
        int left   = x - 1;
        int top    = y - 1;
        int right  = x + w;
        int bottom = y + h;
        // The fill spans x-1 to x+w inclusive, one pixel outside the box on each side; edges are
        // drawn over it, and the corner is painted last so it wins.
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_SLOT_BG);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT); // top
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT); // left
        g.m_280509_(left, bottom, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK); // bottom
        g.m_280509_(right, top, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK); // right
        g.m_280509_(right, bottom, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARKEST); // bottom-right corner
    }

    private void drawEnergyBar(GuiGraphics g, int x, int y, int width, int height, int current, int max) {
        int left = x - 1;
        int top = y - 1;
        int right = x + width;
        int bottom = y + height;
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(x, y, x + width, y + height, COLOR_ENERGY_BG);
        // Example: 500 of 1000 gives ratio 0.5 and fillWidth round(76 * 0.5) = 38; Math.min keeps
        // a stored value above the maximum from running past the bar.
        float ratio = (float) current / max;
        int fillWidth = Math.min(width, Math.round(width * ratio));
        int sliceWidth = Math.max(1, width / ENERGY_SEGMENTS);
        for (int sx = 0; sx < fillWidth; sx += sliceWidth) {
            // Each slice ends one pixel short, leaving a gap; slices start at 0, 7, ..., 35, and
            // the last one is clipped to 38, so it is 3 px wide.
            int segmentRight = Math.min(sx + sliceWidth - 1, fillWidth);
            // The top half uses the bright red and the bottom half the dim red, giving each slice
            // a two-tone look.
            g.m_280509_(x + sx, y, x + segmentRight, y + height / 2, COLOR_ENERGY_FILL);
            g.m_280509_(x + sx, y + height / 2, x + segmentRight, y + height, COLOR_ENERGY_FILL_DIM);
        }
    }

    /* ======= Inventory ======= */

    private void drawInventorySlots(GuiGraphics g, int x, int y) {
        int slotLeft = x + INV_LEFT_REL;
        int invTop   = y + INV_TOP_REL;
        g.m_280056_(this.f_96547_, "Inventory", slotLeft, invTop - 12, COLOR_TEXT, false);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // 18 px pitch: a 16 px slot plus its 1 px outline on each side.
                int sx = slotLeft + col * 18;
                int sy = invTop + row * 18;
                drawSlot(g, sx, sy);
            }
        }

        int hotbarTop = y + HOTBAR_TOP_REL;
        for (int col = 0; col < 9; col++) {
            int sx = slotLeft + col * 18;
            drawSlot(g, sx, hotbarTop);
        }
    }

    private void drawSlot(GuiGraphics g, int sx, int sy) {
        int left   = sx - 1;
        int top    = sy - 1;
        int right  = sx + 17;
        int bottom = sy + 17;
        // Dark top and left edges with light bottom and right edges draw the 18 px slot outline;
        // the 16 px grey body is filled last, inside the edges.
        g.m_280509_(left, top, right, top + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, top, left + 1, bottom, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, bottom - 1, right, bottom, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(right - 1, top, right, bottom, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(sx, sy, sx + 16, sy + 16, COLOR_SLOT_BG);
    }
}
