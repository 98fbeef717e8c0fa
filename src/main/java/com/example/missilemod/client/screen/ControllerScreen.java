/*
 * Client screen for a controller block: a row of six clickable tabs sits above one content panel.
 * The first tab takes a communication key and shows connection progress and stored energy; each of
 * the others lists the linked devices of one type. Device lists and SAM on/off states are read
 * from ControllerDeviceClientCache and ControllerSamStatusClientCache, keyed by the controller
 * position, on every frame and every click. The screen refreshes them by sending
 * ControllerRequestDevicesPacket on open and on each tab switch, again after 60 tick calls, and 6
 * tick calls after a SAM action. Row buttons, scroll arrows and the satellite button are drawn
 * with drawSmallButton rather than added as widgets, so m_6375_ repeats the drawing coordinates to
 * hit-test them, and the two must change together.
 */
package com.example.missilemod.client.screen;

import com.example.missilemod.blockentity.ControllerBlockEntity;
import com.example.missilemod.client.ControllerDeviceClientCache;
import com.example.missilemod.client.ControllerSamStatusClientCache;
import com.example.missilemod.init.ModItems;
import com.example.missilemod.menu.ControllerMenu;
import com.example.missilemod.network.NetworkHandler;
import com.example.missilemod.network.packet.ControllerConnectRequestPacket;
import com.example.missilemod.network.packet.ControllerFireLauncherPacket;
import com.example.missilemod.network.packet.ControllerOpenDevicePacket;
import com.example.missilemod.network.packet.ControllerRequestDevicesPacket;
import com.example.missilemod.network.packet.ControllerSetSamEnabledPacket;
import com.example.missilemod.util.DeviceLinkRegistry.DeviceType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Controller interface with a Communication Key tab and one tab per linked
 * device type (Launcher Bases, Radars, SAM Turrets, Satellite, Radios).
 *
 *   - Tab 0 (Key)     : Comm. Key text field + Connect button + energy bar.
 *   - Tab 1 (Bases)   : list of linked launcher bases with a "Tirer" button
 *                       each, plus a fire-all button. Read from
 *                       ControllerDeviceClientCache, filled by the server on request.
 *   - Tab 2 (Radars)  : list of linked radars with an open button each; the
 *                       server is asked to open the chosen radar.
 *   - Tab 3 (SAM)     : list of linked SAM Turrets with On/Off toggle and
 *                       enable-all / disable-all buttons. Status read from
 *                       ControllerSamStatusClientCache.
 *   - Tab 4 (Sat.)    : opens the first linked satellite.
 *   - Tab 5 (Radio)   : list of linked radios with an open button each.
 */
public class ControllerScreen extends AbstractContainerScreen<ControllerMenu> {

    // ---- Colors (drawn as plain rectangles, no texture) --------------------
    private static final int COLOR_PANEL_BG     = 0xFFC6C6C6;
    private static final int COLOR_PANEL_BORDER_DARK  = 0xFF373737;
    private static final int COLOR_PANEL_BORDER_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_BG      = 0xFF8B8B8B;
    private static final int COLOR_SLOT_EDGE_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_SLOT_EDGE_DARK  = 0xFF373737;
    private static final int COLOR_SLOT_EDGE_DARKEST = 0xFF212121;
    private static final int COLOR_TEXT         = 0x404040;
    private static final int COLOR_TEXT_LIGHT   = 0xFFFFFF;
    private static final int COLOR_ENERGY_BG    = 0xFF2B0000;
    private static final int COLOR_ENERGY_FILL  = 0xFFE00000;
    private static final int COLOR_ENERGY_FILL_DIM = 0xFF8A0000;
    /**
     * With the Key tab's 54-pixel bar, drawEnergyBar divides 54 by 10 and gets 5-pixel segments.
     */
    private static final int ENERGY_SEGMENTS = 10;
    private static final int ENERGY_BAR_HEIGHT = 8;
    /**
     * Background and fill of the connection progress bar drawn by drawProgressBar while a connect
     * is pending.
     */
    private static final int COLOR_PENDING_BG   = 0xFF001A2B;
    private static final int COLOR_PENDING_FILL = 0xFF3399FF;
    /**
     * Backgrounds of the per-row SAM toggle: green-ish when the cached status is enabled, dark red
     * when not.
     */
    private static final int COLOR_ENABLED      = 0xFF2E7D32;
    private static final int COLOR_DISABLED     = 0xFF7A1F1F;

    // ---- Layout constants --------------------------------------------------
    private static final int PANEL_WIDTH = 210;
    private static final int PANEL_HEIGHT = 200;     // content panel below the tabs row
    /**
     * Width in pixels of the Key tab energy bar; also the hover area of its tooltip.
     */
    private static final int ENERGY_BAR_SIZE_KEY_TAB = 54;

    private static final int VISIBLE_ROWS = 6;      // 6 rows per tab before scroll
    /**
     * Index of the first list entry drawn in row 0, shared by all list tabs. selectTab resets it
     * to 0, and the arrow handler keeps it between 0 and size - 6.
     */
    private int scrollOffset = 0;

    private static final int TAB_WIDTH = 32;
    private static final int TAB_HEIGHT = 30;
    private static final int TAB_GAP = 2;
    private static final int TAB_COUNT = 6;
    /**
     * 6 * 34 - 2 = 202 pixels; with the 4-pixel margin the last tab ends at 206, inside the
     * 210-wide panel.
     */
    private static final int TABS_TOTAL_WIDTH = TAB_COUNT * (TAB_WIDTH + TAB_GAP) - TAB_GAP;
    private static final int TABS_MARGIN = 4;

    // Tab indices
    private static final int TAB_KEY = 0;
    /**
     * Each index equals the tab's position in the row: the click loop in m_6375_ passes its loop
     * counter straight to selectTab, and drawTabs' label array follows the same order.
     */
    private static final int TAB_LAUNCHER_BASES = 1;
    private static final int TAB_RADARS = 2;
    private static final int TAB_SAM_TURRETS = 3;
    private static final int TAB_SATELLITE = 4;
    private static final int TAB_RADIOS = 5;

    /**
     * Changed only through selectTab, so it always holds one of the six indices above.
     */
    private int selectedTab = TAB_KEY;

    // ---- Communication Key tab widgets -------------------------------------
    private EditBox commKeyBox;
    /**
     * Both are created in buildCommKeyTabWidgets and stay registered on every tab;
     * updateCommKeyWidgetsVisibility only toggles f_93624_ on them.
     */
    private Button connectButton;

    // ---- Energy bar bounds (Key tab) ---------------------------------------
    private int energyBarX;
    /**
     * Rewritten by renderCommKeyTab each frame it runs and read back in the same call for the
     * tooltip hit-test.
     */
    private int energyBarY;
    private int energyBarWidth;
    private int energyBarHeight;

    // ---- Action buttons for the active tab ---------------------------------
    private Button refreshButton;
    /**
     * Null whenever the current tab has no such button; buildTabContentWidgets removes and
     * recreates them on each tab change.
     */
    private Button fireAllButton;
    private Button enableAllButton;
    private Button disableAllButton;

    // ---- Second refresh some ticks after opening or switching tab ---------
    private static final int DELAYED_REFRESH_TICKS = 60;
    /**
     * Counts tick calls since the screen opened or the tab changed; once it reaches 60 a single
     * extra refresh is sent and the flag stops further counting.
     */
    private int ticksSinceLastTabOpen = 0;
    private boolean delayedRefreshDone = false;

    // ---- Refresh after an action, delayed by ~6 ticks (~300 ms) so the
    //      server has had time to apply it before its state is read back.
    private static final int ACTION_REFRESH_DELAY_TICKS = 6;
    /**
     * -1 means idle. Any other value counts down in m_181908_ and triggers one refresh when it
     * hits 0.
     */
    private int actionRefreshCountdown = -1;

    /** Schedule a refresh to fire ACTION_REFRESH_DELAY_TICKS in the future. */
    private void scheduleActionRefresh() {
        // Calling this again while a countdown is running restarts it at 6, so rapid clicks
        // produce one refresh after the last click.
        this.actionRefreshCountdown = ACTION_REFRESH_DELAY_TICKS;
    }

    public ControllerScreen(ControllerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = PANEL_WIDTH;
        // 30 + 200 = 230, covering the tab row and the content panel below it.
        this.f_97727_ = TAB_HEIGHT + PANEL_HEIGHT;
        this.f_97730_ = 10000;
        this.f_97731_ = 10000;
    }

    @Override
    protected void m_7856_() {
        // The builders place widgets from f_97735_ and f_97736_, so they run after
        // super.m_7856_(). They must also run before updateCommKeyWidgetsVisibility, which
        // dereferences commKeyBox and connectButton.
        super.m_7856_();
        this.f_97728_ = 10000;
        buildCommKeyTabWidgets();
        buildTabContentWidgets();
        // Hide Comm-Key widgets unless their tab is active
        updateCommKeyWidgetsVisibility();
        // Send the initial refresh request to populate caches
        requestRefreshForCurrentTab();
        // Starts the 60-call delayed refresh from zero, matching the immediate request sent just
        // above.
        resetDelayedRefresh();
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        // Trace: the counter goes 1, 2 and so on, and on the 60th call it reaches 60, the request
        // is sent and the flag blocks any more counting until resetDelayedRefresh.
        if (!this.delayedRefreshDone) {
            this.ticksSinceLastTabOpen++;
            if (this.ticksSinceLastTabOpen >= DELAYED_REFRESH_TICKS) {
                this.delayedRefreshDone = true;
                requestRefreshForCurrentTab();
            }
        }
        // Trace from 6: calls 1 to 6 bring it to 5, 4, 3, 2, 1, 0, and the sixth call sends the
        // refresh. The seventh call sees 0 >= 0 and decrements to -1, which is idle again, without
        // sending anything.
        if (this.actionRefreshCountdown >= 0) {
            this.actionRefreshCountdown--;
            if (this.actionRefreshCountdown == 0) {
                requestRefreshForCurrentTab();
            }
        }
    }

    /**
     * Called on open and on every tab switch, so each tab gets its own delayed second request.
     */
    private void resetDelayedRefresh() {
        this.ticksSinceLastTabOpen = 0;
        this.delayedRefreshDone = false;
    }

    private void buildCommKeyTabWidgets() {
        int left = this.f_97735_;
        int top = this.f_97736_ + TAB_HEIGHT;  // below tabs

        // The box spans left+12..102 and top+34..48; renderCommKeyTab draws its frame around this
        // area with hard-coded offsets, so moving one means moving the other.
        this.commKeyBox = new EditBox(this.f_96547_,
            left + 12, top + 34, 90, 14,
            Component.m_237113_("Comm. Key"));
        this.commKeyBox.m_94182_(true);
        this.commKeyBox.m_94202_(COLOR_TEXT_LIGHT);
        this.commKeyBox.m_94199_(32);
        // Prefilled from the key stored on f_97732_, so an already set key appears in the field
        // when the screen opens.
        this.commKeyBox.m_94144_(this.f_97732_.getCommKey());
        this.m_142416_(this.commKeyBox);

        // Placed 6 pixels right of the box's end, at left+108, one pixel higher and two pixels
        // taller than the box.
        this.connectButton = Button.m_253074_(Component.m_237113_("Connect"),
                b -> sendConnectRequest())
            .m_252987_(left + 12 + 90 + 6, top + 33, 50, 16)
            .m_253136_();
        this.m_142416_(this.connectButton);
    }

    private void updateCommKeyWidgetsVisibility() {
        // The key widgets are never removed, only hidden, so their state survives switching away
        // from and back to the Key tab.
        boolean onKeyTab = this.selectedTab == TAB_KEY;
        this.commKeyBox.f_93624_ = onKeyTab;
        this.connectButton.f_93624_ = onKeyTab;
        // Called with false on the box when leaving the Key tab; showing the tab again does not
        // call it.
        if (!onKeyTab) this.commKeyBox.m_93692_(false);
    }

    /** Build the buttons of the current content tab. Removes the previous set. */
    private void buildTabContentWidgets() {
        // Remove old tab buttons
        if (this.refreshButton != null) this.m_169411_(this.refreshButton);
        if (this.fireAllButton != null) this.m_169411_(this.fireAllButton);
        if (this.enableAllButton != null) this.m_169411_(this.enableAllButton);
        if (this.disableAllButton != null) this.m_169411_(this.disableAllButton);
        // Cleared so the next call does not try to remove them again, and so the Key tab, which
        // builds none, leaves all four null.
        this.refreshButton = null;
        this.fireAllButton = null;
        this.enableAllButton = null;
        this.disableAllButton = null;

        // The content panel starts TAB_HEIGHT below the screen's top, the same origin that the
        // rendering methods use as panelTop.
        int left = this.f_97735_;
        int top = this.f_97736_ + TAB_HEIGHT;

        // Every list tab gets a Refresh button at the top right, left+144..200 and top+8..22,
        // level with the tab title.
        if (this.selectedTab == TAB_LAUNCHER_BASES) {
            // Refresh button
            this.refreshButton = Button.m_253074_(Component.m_237113_("Refresh"),
                    b -> requestRefreshForCurrentTab())
                .m_252987_(left + PANEL_WIDTH - 66, top + 8, 56, 14)
                .m_253136_();
            this.m_142416_(this.refreshButton);
            // "Fire All" button
            this.fireAllButton = Button.m_253074_(Component.m_237113_("Tirer tout"),
                    b -> NetworkHandler.CHANNEL.sendToServer(
                        new ControllerFireLauncherPacket(this.f_97732_.getControllerPos(), BlockPos.f_121853_, true)))
                .m_252987_(left + PANEL_WIDTH - 66, top + PANEL_HEIGHT - 24, 56, 16)
                .m_253136_();
            // Fire-all passes BlockPos.f_121853_ and true where a per-row fire click in m_6375_
            // passes that row's position and false. No action refresh is scheduled after it.
            this.m_142416_(this.fireAllButton);
        } else if (this.selectedTab == TAB_SAM_TURRETS) {
            this.refreshButton = Button.m_253074_(Component.m_237113_("Refresh"),
                    b -> requestRefreshForCurrentTab())
                .m_252987_(left + PANEL_WIDTH - 66, top + 8, 56, 14)
                .m_253136_();
            this.m_142416_(this.refreshButton);
            // Enable-all sits at top+160..176 and disable-all at top+180..196, both inside the
            // 200-high panel and below the six list rows, which end at top+140.
            this.enableAllButton = Button.m_253074_(Component.m_237113_("Activer tout"),
                    b -> { NetworkHandler.CHANNEL.sendToServer(
                        new ControllerSetSamEnabledPacket(this.f_97732_.getControllerPos(), BlockPos.f_121853_, true, true));
                        // Both bulk SAM buttons schedule a refresh, so the ON/OFF labels update
                        // from the server once the countdown ends.
                        scheduleActionRefresh(); })
                .m_252987_(left + PANEL_WIDTH - 66, top + PANEL_HEIGHT - 40, 56, 16)
                .m_253136_();
            this.m_142416_(this.enableAllButton);
            this.disableAllButton = Button.m_253074_(Component.m_237113_("Desactiver"),
                    b -> { NetworkHandler.CHANNEL.sendToServer(
                        new ControllerSetSamEnabledPacket(this.f_97732_.getControllerPos(), BlockPos.f_121853_, true, false));
                        scheduleActionRefresh(); })
                .m_252987_(left + PANEL_WIDTH - 66, top + PANEL_HEIGHT - 20, 56, 16)
                .m_253136_();
            this.m_142416_(this.disableAllButton);
        } else if (this.selectedTab == TAB_RADARS) {
            this.refreshButton = Button.m_253074_(Component.m_237113_("Refresh"),
                    b -> requestRefreshForCurrentTab())
                .m_252987_(left + PANEL_WIDTH - 66, top + 8, 56, 14)
                .m_253136_();
            this.m_142416_(this.refreshButton);
        } else if (this.selectedTab == TAB_SATELLITE) {
            this.refreshButton = Button.m_253074_(Component.m_237113_("Refresh"),
                    b -> requestRefreshForCurrentTab())
                .m_252987_(left + PANEL_WIDTH - 66, top + 8, 56, 14)
                .m_253136_();
            this.m_142416_(this.refreshButton);
        } else if (this.selectedTab == TAB_RADIOS) {
            this.refreshButton = Button.m_253074_(Component.m_237113_("Refresh"),
                    b -> requestRefreshForCurrentTab())
                .m_252987_(left + PANEL_WIDTH - 66, top + 8, 56, 14)
                .m_253136_();
            this.m_142416_(this.refreshButton);
        }
        // TAB_KEY: no tab content buttons (just the key widgets handled elsewhere)
    }

    /**
     * On the Key tab typeForTab returns null, so the open, tab-switch, delayed and action
     * refreshes send nothing there.
     */
    private void requestRefreshForCurrentTab() {
        DeviceType type = typeForTab(this.selectedTab);
        if (type != null) {
            NetworkHandler.CHANNEL.sendToServer(new ControllerRequestDevicesPacket(this.f_97732_.getControllerPos(), type));
        }
    }

    @Nullable
    private DeviceType typeForTab(int tab) {
        // Maps each device tab to the device type the caches are keyed by; TAB_KEY and any other
        // value fall to null.
        return switch (tab) {
            case TAB_LAUNCHER_BASES -> DeviceType.LAUNCHER_BASE;
            case TAB_RADARS -> DeviceType.RADAR;
            case TAB_SAM_TURRETS -> DeviceType.SAM_TURRET;
            case TAB_SATELLITE -> DeviceType.SATELLITE;
            case TAB_RADIOS -> DeviceType.RADIO;
            default -> null;
        };
    }

    private void sendConnectRequest() {
        // Leading and trailing whitespace is dropped, so "  abc " is sent as "abc".
        String candidate = this.commKeyBox.m_94155_().trim();
        // An empty or whitespace-only key sends nothing, and the click or Enter is still treated
        // as handled.
        if (candidate.isEmpty()) {
            return;
        }
        NetworkHandler.CHANNEL.sendToServer(
            new ControllerConnectRequestPacket(this.f_97732_.getControllerPos(), candidate));
    }

    private void selectTab(int tab) {
        // Clicking the tab that is already active does nothing: no request is resent and the
        // scroll position is kept.
        if (tab == this.selectedTab) return;
        this.selectedTab = tab;
        // An offset kept from a longer list could exceed the new list's size and leave it drawn
        // empty, so every switch starts at the first entry.
        this.scrollOffset = 0;
        // The old tab's buttons are swapped out before the new tab's request goes out, so
        // refreshes always target the newly selected type.
        buildTabContentWidgets();
        updateCommKeyWidgetsVisibility();
        requestRefreshForCurrentTab();
        resetDelayedRefresh();
    }

    // ---- Input handling -----------------------------------------------------

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter / keypad Enter in the key field sends the connect request
        if (this.commKeyBox.m_93696_() && (keyCode == 257 || keyCode == 335)) {
            // The request is sent and the field loses focus; returning true keeps Enter from
            // reaching the superclass.
            sendConnectRequest();
            this.commKeyBox.m_93692_(false);
            return true;
        }
        // A focused field keeps all keys but Escape, so E is typed, not a close.
        if (keyCode != 256 && (this.commKeyBox.m_7933_(keyCode, scanCode, modifiers) || this.commKeyBox.m_94204_())) return true;
        // With Escape excluded, Escape always falls through to the superclass even while the field
        // takes every other key.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The same origin as the rendering: tabs at top, list rows from top + TAB_HEIGHT + 24.
        int left = this.f_97735_;
        int top = this.f_97736_;

        // Tabs
        for (int i = 0; i < TAB_COUNT; i++) {
            // Matches drawTabs: tab i starts at left + 4 + i * 34.
            int tx = left + TABS_MARGIN + i * (TAB_WIDTH + TAB_GAP);
            // Example: i = 2 covers x from left+72 up to left+104 and y from top to top+30; the
            // 2-pixel gaps between tabs select nothing.
            if (mouseX >= tx && mouseX < tx + TAB_WIDTH && mouseY >= top && mouseY < top + TAB_HEIGHT) {
                selectTab(i);
                return true;
            }
        }

        // Bases tab row clicks (Fire button)
        if (this.selectedTab == TAB_LAUNCHER_BASES) {
            // The list is read from the cache at click time, so the clicked row maps to the same
            // entry the last frame drew, unless the cache changed between the two.
            List<BlockPos> bases =
                ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.LAUNCHER_BASE);
            // Scroll arrows
            int rowTop = this.f_97736_ + TAB_HEIGHT + 24;
            // Arrows are tested before rows; they lie outside the row band, above the first row
            // and below the sixth.
            if (handleScrollArrowClick(mouseX, mouseY, left, rowTop, bases.size())) return true;
            // If the list shrank below scrollOffset this goes to zero or negative, and no row is
            // hit-tested.
            int maxVisible = Math.min(VISIBLE_ROWS, bases.size() - this.scrollOffset);
            for (int row = 0; row < maxVisible; row++) {
                int i = row + this.scrollOffset;
                // Rows are 20 pixels apart and the button is 16 tall, so the 4-pixel gaps between
                // rows hit nothing.
                int ry = rowTop + row * 20;
                // left + 210 - 66 = left+144; the button spans 56 pixels, to left+200, the same
                // place renderLauncherBasesTab draws it.
                int btnX = left + PANEL_WIDTH - 66;
                if (mouseX >= btnX && mouseX < btnX + 56 && mouseY >= ry && mouseY < ry + 16) {
                    // The row index i counts from the scroll offset, so with offset 2 the first
                    // visible row fires the third base.
                    NetworkHandler.CHANNEL.sendToServer(
                        new ControllerFireLauncherPacket(this.f_97732_.getControllerPos(), bases.get(i), false));
                    return true;
                }
            }
        }

        // Radars tab row clicks (Open button)
        if (this.selectedTab == TAB_RADARS) {
            // Same row geometry as the bases tab; a hit asks the server to open that radar.
            List<BlockPos> radars =
                ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.RADAR);
            int rowTop = this.f_97736_ + TAB_HEIGHT + 24;
            if (handleScrollArrowClick(mouseX, mouseY, left, rowTop, radars.size())) return true;
            int maxVisible = Math.min(VISIBLE_ROWS, radars.size() - this.scrollOffset);
            for (int row = 0; row < maxVisible; row++) {
                int i = row + this.scrollOffset;
                int ry = rowTop + row * 20;
                int btnX = left + PANEL_WIDTH - 66;
                if (mouseX >= btnX && mouseX < btnX + 56 && mouseY >= ry && mouseY < ry + 16) {
                    NetworkHandler.CHANNEL.sendToServer(
                        new ControllerOpenDevicePacket(this.f_97732_.getControllerPos(), radars.get(i), DeviceType.RADAR));
                    return true;
                }
            }
        }

        // SAM tab row clicks (On/Off toggle)
        if (this.selectedTab == TAB_SAM_TURRETS) {
            List<BlockPos> turrets =
                ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.SAM_TURRET);
            int rowTop = this.f_97736_ + TAB_HEIGHT + 24;
            if (handleScrollArrowClick(mouseX, mouseY, left, rowTop, turrets.size())) return true;
            int maxVisible = Math.min(VISIBLE_ROWS, turrets.size() - this.scrollOffset);
            for (int row = 0; row < maxVisible; row++) {
                int i = row + this.scrollOffset;
                int ry = rowTop + row * 20;
                int btnX = left + PANEL_WIDTH - 66;
                if (mouseX >= btnX && mouseX < btnX + 56 && mouseY >= ry && mouseY < ry + 16) {
                    // The requested state is the opposite of the cached one, so a stale cache
                    // sends the value it shows as the toggle.
                    BlockPos pos = turrets.get(i);
                    boolean currentlyEnabled = ControllerSamStatusClientCache.isEnabled(
                        this.f_97732_.getControllerPos(), pos);
                    NetworkHandler.CHANNEL.sendToServer(
                        new ControllerSetSamEnabledPacket(this.f_97732_.getControllerPos(), pos, false, !currentlyEnabled));
                    // The label stays as cached until the scheduled refresh, six tick calls later,
                    // brings the new state back.
                    scheduleActionRefresh();
                    return true;
                }
            }
        }

        // Satellite tab clicks
        if (this.selectedTab == TAB_SATELLITE) {
            List<BlockPos> sats =
                ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.SATELLITE);
            // With no satellite linked nothing is drawn, so clicks there fall through to the
            // superclass.
            if (!sats.isEmpty()) {
                // Centred: left + 105 - 40 = left+65, 80 wide, to left+145, matching
                // renderSatelliteTab.
                int btnX = left + PANEL_WIDTH / 2 - 40;
                // Equals panelTop + 60 in renderSatelliteTab.
                int btnY = this.f_97736_ + TAB_HEIGHT + 60;
                if (mouseX >= btnX && mouseX < btnX + 80 && mouseY >= btnY && mouseY < btnY + 16) {
                    NetworkHandler.CHANNEL.sendToServer(
                        new ControllerOpenDevicePacket(this.f_97732_.getControllerPos(), sats.get(0), DeviceType.SATELLITE));
                    return true;
                }
            }
        }
        // Radios tab row clicks (Open button)
        if (this.selectedTab == TAB_RADIOS) {
            // Same row geometry as the bases tab; a hit asks the server to open that radio.
            List<BlockPos> radios =
                ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.RADIO);
            int rowTop = this.f_97736_ + TAB_HEIGHT + 24;
            if (handleScrollArrowClick(mouseX, mouseY, left, rowTop, radios.size())) return true;
            int maxVisible = Math.min(VISIBLE_ROWS, radios.size() - this.scrollOffset);
            for (int row = 0; row < maxVisible; row++) {
                int i = row + this.scrollOffset;
                int ry = rowTop + row * 20;
                int btnX = left + PANEL_WIDTH - 66;
                if (mouseX >= btnX && mouseX < btnX + 56 && mouseY >= ry && mouseY < ry + 16) {
                    NetworkHandler.CHANNEL.sendToServer(
                        new ControllerOpenDevicePacket(this.f_97732_.getControllerPos(), radios.get(i), DeviceType.RADIO));
                    return true;
                }
            }
        }
        // Clicks not claimed above, including any on the Key tab, reach the superclass and so the
        // registered widgets.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** Handle the scroll up/down arrows. Returns true if handled. */
    private boolean handleScrollArrowClick(double mouseX, double mouseY, int left, int rowTop, int listSize) {
        // With six or fewer entries no arrows are drawn or hit, so scrollOffset stays where
        // selectTab left it, at 0.
        if (listSize <= VISIBLE_ROWS) return false;
        // left + 105 - 10 = left+95; arrows are 20 wide, centred on the panel.
        int arrowX = left + PANEL_WIDTH / 2 - 10;
        // Up arrow
        if (this.scrollOffset > 0) {
            // The up arrow spans rowTop-14 to rowTop-2, between the title and the first row; it
            // exists only when scrollOffset > 0.
            int upY = rowTop - 14;
            if (mouseX >= arrowX && mouseX < arrowX + 20 && mouseY >= upY && mouseY < upY + 12) {
                // Moves one row per click and never below 0.
                this.scrollOffset = Math.max(0, this.scrollOffset - 1);
                return true;
            }
        }
        // Down arrow
        if (this.scrollOffset + VISIBLE_ROWS < listSize) {
            // rowTop + 6 * 20 + 2 = rowTop + 122, two pixels under the sixth row's slot.
            int downY = rowTop + VISIBLE_ROWS * 20 + 2;
            if (mouseX >= arrowX && mouseX < arrowX + 20 && mouseY >= downY && mouseY < downY + 12) {
                // The clamp keeps a full page shown: with 9 entries the offset stops at 3, drawing
                // entries 3 to 8.
                this.scrollOffset = Math.min(listSize - VISIBLE_ROWS, this.scrollOffset + 1);
                return true;
            }
        }
        // Nothing hit: the caller goes on to test the list rows.
        return false;
    }

    // ---- Rendering ----------------------------------------------------------

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        // Tabs row (cross-tab)
        drawTabs(g, left, top, mouseX, mouseY);

        // Inner panel for tab content
        int panelTop = top + TAB_HEIGHT;
        // Panel first, then the tab content, so the content is drawn on top of the panel
        // background.
        drawVanillaPanel(g, left, panelTop, PANEL_WIDTH, PANEL_HEIGHT);

        // No default branch is needed: selectedTab only ever takes the six values listed.
        switch (this.selectedTab) {
            case TAB_KEY -> renderCommKeyTab(g, left, panelTop, mouseX, mouseY);
            case TAB_LAUNCHER_BASES -> renderLauncherBasesTab(g, left, panelTop);
            case TAB_RADARS -> renderRadarsTab(g, left, panelTop);
            case TAB_SAM_TURRETS -> renderSamTurretsTab(g, left, panelTop);
            case TAB_SATELLITE -> renderSatelliteTab(g, left, panelTop);
            case TAB_RADIOS -> renderRadiosTab(g, left, panelTop);
        }
    }

    /** Render the 6 tab labels + backgrounds. */
    private void drawTabs(GuiGraphics g, int left, int top, int mouseX, int mouseY) {
        // Indexed by tab number, so the order must match TAB_KEY to TAB_RADIOS.
        String[] labels = {"Key", "Bases", "Radar", "SAM", "Sat.", "Radio"};
        for (int i = 0; i < TAB_COUNT; i++) {
            int tx = left + TABS_MARGIN + i * (TAB_WIDTH + TAB_GAP);
            boolean active = (i == this.selectedTab);
            boolean hovered = mouseX >= tx && mouseX < tx + TAB_WIDTH && mouseY >= top && mouseY < top + TAB_HEIGHT;
            // Active tabs use the panel colour, hovered inactive tabs a lighter grey, others the
            // slot grey.
            int bg = active ? COLOR_PANEL_BG : (hovered ? 0xFFB0B0B0 : COLOR_SLOT_BG);
            // Tab as a small panel with border
            g.m_280509_(tx, top, tx + TAB_WIDTH, top + TAB_HEIGHT, COLOR_PANEL_BORDER_DARK);
            // The inner area runs to top + TAB_HEIGHT with no 1-pixel inset at the bottom, so the
            // dark edge shows on the top and sides only.
            g.m_280509_(tx + 1, top + 1, tx + TAB_WIDTH - 1, top + TAB_HEIGHT, bg);
            // Centring example: a 20-pixel label sits at tx + (32 - 20) / 2 = tx + 6, and y is top
            // + 15 - 4 = top + 11.
            int textWidth = this.f_96547_.m_92895_(labels[i]);
            g.m_280056_(this.f_96547_, labels[i],
                tx + (TAB_WIDTH - textWidth) / 2, top + TAB_HEIGHT / 2 - 4,
                active ? COLOR_TEXT : 0xFF404040, false);
        }
    }

    /** Render Communication Key tab: title + key field frame + connection status + energy bar. */
    private void renderCommKeyTab(GuiGraphics g, int left, int panelTop, int mouseX, int mouseY) {
        // Title
        g.m_280056_(this.f_96547_, "§lController", left + 8, panelTop + 6, COLOR_TEXT, false);

        // Comm Key label + field frame
        g.m_280056_(this.f_96547_, "Comm. Key", left + 12, panelTop + 24, COLOR_TEXT, false);
        // Frame of 91x16 at left+11, panelTop+33, drawn around the EditBox placed at left+12,
        // top+34 in buildCommKeyTabWidgets.
        drawFieldFrame(g, left + 11, panelTop + 33, 91, 16);

        // Pending bar (if waiting for ack)
        boolean pending = this.f_97732_.isConnectPending();
        // The 130-pixel bar and its status text sit below the key field.
        int barX = left + 12;
        int barY = panelTop + 64;
        int barW = 130;
        // The text says connected whenever no connect is pending, including when no key has been
        // set.
        g.m_280056_(this.f_96547_, pending ? "Connexion en cours..." : "Connecte", barX, barY - 10, COLOR_TEXT, false);
        if (pending) {
            // The bar spans CONNECT_TICKS, a 100-tick wait. With 25 ticks left the ratio is 0.75. Any
            // other remaining count is clamped by drawProgressBar.
            float ratio = 1.0f - (float) this.f_97732_.getPendingTicksRemaining() / ControllerBlockEntity.CONNECT_TICKS;
            // Example: 0.75 over 130 pixels gives Math.round(97.5) = 98 filled pixels.
            drawProgressBar(g, barX, barY, barW, 8, ratio);
        } else {
            // An empty stored key shows "(aucune)"; otherwise the stored key itself is shown, not
            // the text being typed.
            String label = this.f_97732_.getCommKey().isEmpty() ? "(aucune)" : this.f_97732_.getCommKey();
            g.m_280056_(this.f_96547_, label, barX, barY, 0xFF55AAFF, false);
        }

        // Energy bar + tooltip
        this.energyBarX = left + 12;
        this.energyBarY = panelTop + 96;
        this.energyBarWidth = ENERGY_BAR_SIZE_KEY_TAB;
        this.energyBarHeight = ENERGY_BAR_HEIGHT;
        g.m_280056_(this.f_96547_, "Energy", this.energyBarX, this.energyBarY - 10, COLOR_TEXT, false);
        // Stored and maximum energy come from f_97732_; drawEnergyBar guards against a zero
        // maximum.
        drawEnergyBar(g, this.energyBarX, this.energyBarY, this.energyBarWidth, this.energyBarHeight,
            this.f_97732_.getEnergyStored(), this.f_97732_.getMaxEnergy());
        // Custom tooltip for energy bar
        if (mouseX >= this.energyBarX && mouseX < this.energyBarX + this.energyBarWidth
            && mouseY >= this.energyBarY && mouseY < this.energyBarY + this.energyBarHeight) {
            // Shows the raw numbers, such as "500 / 1000 FE", because the segmented bar only
            // approximates the fill.
            String label = this.f_97732_.getEnergyStored() + " / " + this.f_97732_.getMaxEnergy() + " FE";
            g.m_280557_(this.f_96547_, Component.m_237113_(label), mouseX, mouseY);
        }
    }

    /** Render Launcher Bases tab : list + Fire button per row + scroll arrows. */
    private void renderLauncherBasesTab(GuiGraphics g, int left, int panelTop) {
        g.m_280056_(this.f_96547_, "§lLauncher Bases", left + 8, panelTop + 6, COLOR_TEXT, false);
        List<BlockPos> bases =
            ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.LAUNCHER_BASE);
        // An empty list shows the message and skips the rows and the arrows.
        if (bases.isEmpty()) {
            g.m_280056_(this.f_96547_, "Aucune base liee.", left + 12, panelTop + 30, COLOR_TEXT, false);
            return;
        }
        // One stack is built per frame and reused as the icon of every row.
        ItemStack icon = new ItemStack(ModItems.LAUNCHER_BASE.get());
        int rowTop = panelTop + 24;
        // Never more than six rows; fewer when the scrolled tail is short, such as 2 rows for 8
        // entries at offset 6.
        int maxVisible = Math.min(VISIBLE_ROWS, bases.size() - this.scrollOffset);
        for (int row = 0; row < maxVisible; row++) {
            int i = row + this.scrollOffset;
            int ry = rowTop + row * 20;
            BlockPos pos = bases.get(i);
            // The icon sits 2 pixels above the row slot, and the label starts at left+34, right of
            // the icon.
            g.m_280480_(icon, left + 10, ry - 2);
            // Coordinates shown as "x, y, z".
            String posLabel = pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
            g.m_280056_(this.f_96547_, posLabel, left + 34, ry + 4, COLOR_TEXT, false);
            int btnX = left + PANEL_WIDTH - 66;
            drawSmallButton(g, btnX, ry, 56, 16, "Tirer", null);
        }
        // Drawn last, with the same visibility rules that handleScrollArrowClick uses for hits.
        drawScrollArrows(g, left, rowTop, bases.size());
    }

    /** Render Radars tab : list + Open button per row + scroll arrows. */
    private void renderRadarsTab(GuiGraphics g, int left, int panelTop) {
        // Same layout as the bases tab with the radar icon and an "Afficher" button.
        g.m_280056_(this.f_96547_, "§lRadars", left + 8, panelTop + 6, COLOR_TEXT, false);
        List<BlockPos> radars =
            ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.RADAR);
        if (radars.isEmpty()) {
            g.m_280056_(this.f_96547_, "Aucun radar lie.", left + 12, panelTop + 30, COLOR_TEXT, false);
            return;
        }
        ItemStack icon = new ItemStack(ModItems.RADAR.get());
        int rowTop = panelTop + 24;
        int maxVisible = Math.min(VISIBLE_ROWS, radars.size() - this.scrollOffset);
        for (int row = 0; row < maxVisible; row++) {
            int i = row + this.scrollOffset;
            int ry = rowTop + row * 20;
            BlockPos pos = radars.get(i);
            g.m_280480_(icon, left + 10, ry - 2);
            String posLabel = pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
            g.m_280056_(this.f_96547_, posLabel, left + 34, ry + 4, COLOR_TEXT, false);
            int btnX = left + PANEL_WIDTH - 66;
            drawSmallButton(g, btnX, ry, 56, 16, "Afficher", null);
        }
        drawScrollArrows(g, left, rowTop, radars.size());
    }

    /** Render SAM Turrets tab : list + On/Off toggle per row + scroll arrows. */
    private void renderSamTurretsTab(GuiGraphics g, int left, int panelTop) {
        g.m_280056_(this.f_96547_, "§lSAM Turrets", left + 8, panelTop + 6, COLOR_TEXT, false);
        List<BlockPos> turrets =
            ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.SAM_TURRET);
        if (turrets.isEmpty()) {
            g.m_280056_(this.f_96547_, "Aucune tourelle liee.", left + 12, panelTop + 30, COLOR_TEXT, false);
            return;
        }
        ItemStack icon = new ItemStack(ModItems.SAM_TURRET.get());
        int rowTop = panelTop + 24;
        int maxVisible = Math.min(VISIBLE_ROWS, turrets.size() - this.scrollOffset);
        for (int row = 0; row < maxVisible; row++) {
            int i = row + this.scrollOffset;
            int ry = rowTop + row * 20;
            BlockPos pos = turrets.get(i);
            // Read per row every frame, so the label changes as soon as the cache is updated.
            boolean enabled = ControllerSamStatusClientCache.isEnabled(this.f_97732_.getControllerPos(), pos);
            g.m_280480_(icon, left + 10, ry - 2);
            String posLabel = pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
            g.m_280056_(this.f_96547_, posLabel, left + 34, ry + 4, COLOR_TEXT, false);
            int btnX = left + PANEL_WIDTH - 66;
            // Passing a colour overrides the default grey of drawSmallButton.
            drawSmallButton(g, btnX, ry, 56, 16, enabled ? "ON" : "OFF", enabled ? COLOR_ENABLED : COLOR_DISABLED);
        }
        drawScrollArrows(g, left, rowTop, turrets.size());
    }

    /** Render Satellite tab : single device icon with Open button. */
    private void renderSatelliteTab(GuiGraphics g, int left, int panelTop) {
        g.m_280056_(this.f_96547_, "§lSatellite", left + 8, panelTop + 6, COLOR_TEXT, false);
        List<BlockPos> sats =
            ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.SATELLITE);
        if (sats.isEmpty()) {
            g.m_280056_(this.f_96547_, "Aucun satellite lie.", left + 12, panelTop + 30, COLOR_TEXT, false);
            return;
        }
        // Only the icon and one button for the first entry; the list size is not shown.
        ItemStack icon = new ItemStack(ModItems.SATELLITE.get());
        g.m_280480_(icon, left + PANEL_WIDTH / 2 - 8, panelTop + 30);
        int btnX = left + PANEL_WIDTH / 2 - 40;
        int btnY = panelTop + 60;
        // Drawn at left+65, panelTop+60, 80x16, the area m_6375_ hit-tests.
        drawSmallButton(g, btnX, btnY, 80, 16, "Ouvrir", null);
    }

    /** Render Radios tab : list + Open button per row + scroll arrows. */
    private void renderRadiosTab(GuiGraphics g, int left, int panelTop) {
        // Same layout as the bases tab with the radio icon and an "Ouvrir" button.
        g.m_280056_(this.f_96547_, "§lRadios", left + 8, panelTop + 6, COLOR_TEXT, false);
        List<BlockPos> radios =
            ControllerDeviceClientCache.get(this.f_97732_.getControllerPos(), DeviceType.RADIO);
        if (radios.isEmpty()) {
            g.m_280056_(this.f_96547_, "Aucune radio liee.", left + 12, panelTop + 30, COLOR_TEXT, false);
            return;
        }
        ItemStack icon = new ItemStack(ModItems.RADIO.get());
        int rowTop = panelTop + 24;
        int maxVisible = Math.min(VISIBLE_ROWS, radios.size() - this.scrollOffset);
        for (int row = 0; row < maxVisible; row++) {
            int i = row + this.scrollOffset;
            int ry = rowTop + row * 20;
            BlockPos pos = radios.get(i);
            g.m_280480_(icon, left + 10, ry - 2);
            String posLabel = pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
            g.m_280056_(this.f_96547_, posLabel, left + 34, ry + 4, COLOR_TEXT, false);
            int btnX = left + PANEL_WIDTH - 66;
            drawSmallButton(g, btnX, ry, 56, 16, "Ouvrir", null);
        }
        drawScrollArrows(g, left, rowTop, radios.size());
    }

    // ---- Drawing helpers ----------------------------------------------------

    /** Draw a vanilla-style panel. */
    private void drawVanillaPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Three nested rectangles, each inset by one pixel: a dark border, a light ring, then the
        // fill; a 210x200 panel has a 206x196 fill.
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL_BORDER_DARK);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, COLOR_PANEL_BORDER_LIGHT);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, COLOR_PANEL_BG);
    }

    /** Draw a sunken field frame (just outside the rectangle at x..x+w, y..y+h). */
    private void drawFieldFrame(GuiGraphics g, int x, int y, int w, int h) {
        // The frame extends one pixel beyond each side: w=91 gives an outer span from x-1 to x+92,
        // 93 pixels.
        int left = x - 1;
        int top = y - 1;
        int right = x + w;
        int bottom = y + h;
        // Outer frame is slot bg
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_SLOT_BG);
        // Light edge top/left
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        // Dark edge bottom/right
        g.m_280509_(left, bottom, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(right, top, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        // Darkest bottom-right corner pixel
        g.m_280509_(right, bottom, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARKEST);
    }

    /** Draw a segmented energy bar. */
    private void drawEnergyBar(GuiGraphics g, int x, int y, int width, int height, int stored, int max) {
        int left = x - 1;
        int top = y - 1;
        int right = x + width;
        int bottom = y + height;
        // Only the top and left edges are repainted light, so the bottom and right keep the dark
        // base colour.
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(x, y, x + width, y + height, COLOR_ENERGY_BG);
        // Math.max(1, max) avoids dividing by zero when the maximum is 0, and the min caps
        // overfilled values at a full bar.
        float ratio = Math.min(1.0f, (float) stored / Math.max(1, max));
        // Example: 500 / 1000 on 54 pixels gives a ratio of 0.5 and round(27.0) = 27 filled
        // pixels.
        int filledWidth = Math.round(width * ratio);
        int segmentWidth = Math.max(1, width / ENERGY_SEGMENTS);
        // With 5-pixel segments, 27 filled pixels give segments starting at 0, 5, 10, 15, 20 and
        // 25. Each ends one pixel short of the next (sx + 4), leaving a gap; the last is cut at
        // 27. Zero or negative fills draw no segment.
        for (int sx = 0; sx < filledWidth; sx += segmentWidth) {
            int segEnd = Math.min(sx + segmentWidth - 1, filledWidth);
            // The upper half uses the bright fill and the lower half the dim fill; with height 8
            // each half is 4 pixels.
            g.m_280509_(x + sx, y, x + segEnd, y + height / 2, COLOR_ENERGY_FILL);
            g.m_280509_(x + sx, y + height / 2, x + segEnd, y + height, COLOR_ENERGY_FILL_DIM);
        }
    }

    /** Draw a progress bar filled to the given ratio (clamped to 0..1). */
    private void drawProgressBar(GuiGraphics g, int x, int y, int width, int height, float ratio) {
        int left = x - 1;
        int top = y - 1;
        int right = x + width;
        int bottom = y + height;
        g.m_280509_(left, top, right + 1, bottom + 1, COLOR_SLOT_EDGE_DARK);
        g.m_280509_(left, top, right + 1, top + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(left, top, left + 1, bottom + 1, COLOR_SLOT_EDGE_LIGHT);
        g.m_280509_(x, y, x + width, y + height, COLOR_PENDING_BG);
        // Ratios outside 0..1 are clamped, so a remaining count above CONNECT_TICKS draws an empty
        // bar rather than a negative width.
        int filledWidth = Math.round(width * Math.min(1.0f, Math.max(0.0f, ratio)));
        g.m_280509_(x, y, x + filledWidth, y + height, COLOR_PENDING_FILL);
    }

    /** Draw scroll up/down arrow buttons. */
    private void drawScrollArrows(GuiGraphics g, int left, int rowTop, int listSize) {
        // Visibility rules must stay identical to handleScrollArrowClick, or arrows would be drawn
        // without reacting or react while hidden.
        if (listSize <= VISIBLE_ROWS) return;
        int arrowX = left + PANEL_WIDTH / 2 - 10;
        if (this.scrollOffset > 0) {
            drawSmallButton(g, arrowX, rowTop - 14, 20, 12, "^", null);
        }
        if (this.scrollOffset + VISIBLE_ROWS < listSize) {
            drawSmallButton(g, arrowX, rowTop + VISIBLE_ROWS * 20 + 2, 20, 12, "v", null);
        }
    }

    /** Draw a small button rectangle with label centered. */
    private void drawSmallButton(GuiGraphics g, int x, int y, int w, int h, String label, Integer overrideBg) {
        g.m_280509_(x, y, x + w, y + h, COLOR_SLOT_EDGE_DARK);
        // A null overrideBg falls back to the default grey, so only the SAM toggles pass a colour.
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, overrideBg != null ? overrideBg : 0xFF6B6B6B);
        int tw = this.f_96547_.m_92895_(label);
        // The label is centred: for h=16 it sits at y+4, and for the 12-high arrows at y+2.
        g.m_280056_(this.f_96547_, label,
            x + (w - tw) / 2, y + (h - 8) / 2, COLOR_TEXT_LIGHT, false);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // All text is drawn in m_7286_.
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // Clear the client caches for this controller.
        BlockPos pos = this.f_97732_.getControllerPos();
        // Both caches drop this controller's entries on close, so a later opening sees only what
        // its own fresh requests bring back.
        ControllerDeviceClientCache.clear(pos);
        ControllerSamStatusClientCache.clear(pos);
    }
}
