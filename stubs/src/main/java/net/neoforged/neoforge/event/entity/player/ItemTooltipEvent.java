// Stand-in for NeoForge's ItemTooltipEvent.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack stack;
    private final List<Component> toolTip;

    /**
     * Player, flags and context are ignored here; NeoForge's event keeps them.
     */
    public ItemTooltipEvent(ItemStack stack, Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext context) {
        this.stack = stack;
        this.toolTip = list;
    }

    public ItemStack getItemStack() { return stack; }
    public List<Component> getToolTip() { return toolTip; }
}
