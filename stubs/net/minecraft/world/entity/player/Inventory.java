// Stand-in for Minecraft 1.20.1's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        // Main slots only, while Minecraft's inventory also counts armour and offhand, 41 slots in
        // all.
        super(36);
        this.f_35978_ = player;
    }

    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < m_6643_() && !stack.m_41619_(); i++) {
                ItemStack in = m_8020_(i);
                if (pass == 0 && ItemStack.m_150942_(in, stack)) {
                    int n = Math.min(stack.m_41613_(), in.m_41741_() - in.m_41613_());
                    in.m_41769_(n);
                    stack.m_41774_(n);
                } else if (pass == 1 && in.m_41619_()) {
                    int n = Math.min(stack.m_41613_(), stack.m_41741_());
                    m_6836_(i, new ItemStack(stack.m_41720_(), n));
                    stack.m_41774_(n);
                }
            }
        }
        return stack.m_41619_();
    }
}
