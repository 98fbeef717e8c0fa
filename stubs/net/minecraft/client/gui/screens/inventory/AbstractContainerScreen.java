// Stand-in for Minecraft 1.20.1's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166, f_97728_ = 8, f_97730_ = 8, f_97731_ = 72;
    protected final T f_97732_;
    protected int f_97735_, f_97736_;
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {}

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        f_97734_ = null;
        for (Slot s : f_97732_.f_38839_) {
            int sx = f_97735_ + s.f_40220_, sy = f_97736_ + s.f_40221_;
            g.m_280480_(s.m_7993_(), sx, sy);
            if (s.m_7993_().m_41613_() > 1) g.m_280056_(f_96547_, String.valueOf(s.m_7993_().m_41613_()), sx + 6, sy + 8, 0xFFFFFF, true);
            if (over(s, mouseX, mouseY)) f_97734_ = s;
        }
        // Minecraft shifts drawing by f_97735_ and f_97736_ before this call, so label coordinates
        // there are relative to the panel, whereas here nothing is shifted.
        m_280003_(g, mouseX, mouseY);
        g.m_280480_(f_97732_.m_142621_(), mouseX - 8, mouseY - 8);
    }

    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        // Minecraft shows the item's tooltip lines, whereas this stub shows the stack's toString
        // text.
        if (f_97734_ != null && f_97734_.m_6657_()) g.m_280557_(f_96547_, Component.m_237113_(f_97734_.m_7993_().toString()), mouseX, mouseY);
    }

    @Override
    public final void m_86600_() { m_181908_(); }

    protected void m_181908_() {}

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        for (int i = 0; i < f_97732_.f_38839_.size(); i++) {
            if (over(f_97732_.f_38839_.get(i), mouseX, mouseY)) {
                f_96541_.slotClicked(i, button, m_96638_());
                return true;
            }
        }
        return false;
    }

    private boolean over(Slot s, double mx, double my) {
        int x = f_97735_ + s.f_40220_, y = f_97736_ + s.f_40221_;
        return mx >= x - 1 && mx < x + 17 && my >= y - 1 && my < y + 17;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // E (69), the inventory key, closes the screen if nothing took it.
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 69) m_7379_();
        return keyCode == 69;
    }

    @Override
    public void m_7379_() { f_96541_.closeContainer(); }
}
