// Stand-in for Minecraft's ItemContainerContents: the stacks stored in a container item (shulker box).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.ItemStack;

public record ItemContainerContents(List<ItemStack> items) {
    /**
     * Writes only the non-empty stacks as a bare list, losing their slots, where the game stores
     * each stack with its slot index.
     */
    public static final Codec<ItemContainerContents> CODEC = ItemStack.CODEC.listOf().xmap(ItemContainerContents::fromItems, c -> c.nonEmptyStream().toList());
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()).map(ItemContainerContents::fromItems, ItemContainerContents::items);

    public static ItemContainerContents fromItems(List<ItemStack> items) { return new ItemContainerContents(items.stream().map(ItemStack::copy).toList()); }
    public Stream<ItemStack> nonEmptyStream() { return items.stream().filter(s -> !s.isEmpty()); }
    public Iterable<ItemStack> nonEmptyItemsCopy() { return nonEmptyStream().map(ItemStack::copy).toList(); }
    public boolean equals(Object o) { return o instanceof ItemContainerContents c && ItemStack.listMatches(items, c.items); }
    public int hashCode() { return items.size(); }
}
