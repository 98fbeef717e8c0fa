// Stand-in for Minecraft 1.20.1's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final MenuType<?> type;
    private final List<ContainerData> data = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    /**
     * containerId is dropped here, while Minecraft keeps it in the menu's containerId field.
     */
    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
    }

    public MenuType<?> m_6772_() { return type; }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    public void m_6877_(Player player) {}

    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    protected void m_38884_(ContainerData d) { data.add(d); }
    public ItemStack m_142621_() { return carried; }

    // broadcastChanges, to the client's copy of the menu.
    public void syncTo(AbstractContainerMenu client) {
        for (int i = 0; i < f_38839_.size(); i++) client.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        for (int d = 0; d < data.size(); d++)
            for (int i = 0; i < data.get(d).m_6499_(); i++) client.data.get(d).m_8050_(i, data.get(d).m_6413_(i));
        client.carried = carried.m_41777_();
    }

    /**
     * The button is ignored, so a right click neither splits a stack nor places one item as it
     * does in Minecraft.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_(); moved = m_7648_(player, slotId)) {}
            return;
        }
        ItemStack in = slot.m_7993_();
        if (carried.m_41619_()) {
            carried = in;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (in.m_41619_()) {
            slot.m_5852_(carried);
            carried = ItemStack.f_41583_;
        } else if (ItemStack.m_150942_(in, carried)) {
            int n = Math.min(carried.m_41613_(), slot.m_6641_() - in.m_41613_());
            in.m_41769_(n);
            carried.m_41774_(n);
            slot.m_6654_();
        } else {
            slot.m_5852_(carried);
            carried = in;
        }
    }

    // moveItemStackTo: tops up stacks of the same item, then fills empty slots.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (pass == 0 && ItemStack.m_150942_(in, stack)) {
                    int n = Math.min(stack.m_41613_(), Math.min(slot.m_6641_(), stack.m_41741_()) - in.m_41613_());
                    if (n > 0) {
                        in.m_41769_(n);
                        stack.m_41774_(n);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && in.m_41619_()) {
                    // Goes on to further empty slots, while Minecraft fills only the first empty
                    // slot that accepts the item and then stops.
                    int n = Math.min(stack.m_41613_(), Math.min(slot.m_6641_(), stack.m_41741_()));
                    slot.m_5852_(new ItemStack(stack.m_41720_(), n));
                    stack.m_41774_(n);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
