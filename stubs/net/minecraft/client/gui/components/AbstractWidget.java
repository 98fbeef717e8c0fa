// Stand-in for Minecraft 1.20.1's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, f_93618_, f_93619_;
    protected final Component message;
    public boolean f_93624_ = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }

    /**
     * Unlike Minecraft, a click here plays no press sound and has no inactive state to check, so
     * only visibility, the left button and the bounds decide it.
     */
    public boolean m_6375_(double mx, double my, int button) {
        if (!f_93624_ || button != 0 || mx < x || my < y || mx >= x + f_93618_ || my >= y + f_93619_) return false;
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mx, double my) {}
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean m_5534_(char c, int modifiers) { return false; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) m_87963_(g, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
