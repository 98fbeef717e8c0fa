// Stand-in for Minecraft 1.20.1's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94202_(int color) { this.textColor = color; }
    public void m_94199_(int max) { maxLength = max; m_94144_(value); }
    public void m_94144_(String v) { value = v.length() > maxLength ? v.substring(0, maxLength) : v; }
    public String m_94155_() { return value; }
    public boolean m_94204_() { return f_93624_ && m_93696_(); }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!m_93696_() || !f_93624_ || c < ' ' || c == 127) return false;
        m_94144_(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled here, and typed characters are always appended at the end,
        // whereas Minecraft's EditBox also moves a cursor, selects and inserts at the cursor.
        if (!m_93696_() || !f_93624_ || keyCode != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        }
        g.m_280056_(font, value + (m_93696_() ? "_" : ""), x + 4, y + (f_93619_ - 8) / 2, textColor, true);
    }
}
