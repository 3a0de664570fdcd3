// Stand-in for Minecraft's ItemStack: item, count and data components, with their codecs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import static net.minecraft.core.registries.BuiltInRegistries.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());
    // Persistent components as {"ns:id": value}, each through its type's own codec.
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = Codec.of(map -> {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((type, v) -> { if (type.codec() != null) out.put("" + DATA_COMPONENT_TYPE.getKey(type), ((Codec) type.codec()).encode(v)); });
        return out;
    }, o -> {
        Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        ((Map<String, Object>) o).forEach((id, v) -> {
            DataComponentType<?> type = DATA_COMPONENT_TYPE.get(ResourceLocation.parse(id));
            map.put(type, type.codec().decode(v));
        });
        return map;
    });
    // The count is not range-checked and air or empty stacks are accepted, where the game's codec
    // limits count to 1 through 99 and rejects empty stacks; STRICT_CODEC is this same codec,
    // without the game's extra component checks.
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.components)
    ).apply(i, ItemStack::new)), STRICT_CODEC = CODEC;
    // Count, then (unless empty) the item id and the network-synchronized components.
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) return;
        ResourceLocation.STREAM_CODEC.encode(buf, ITEM.getKey(stack.item));
        List<DataComponentType<?>> synced = stack.components.keySet().stream().filter(t -> t.streamCodec() != null).toList();
        buf.writeVarInt(synced.size());
        for (DataComponentType<?> type : synced) {
            ResourceLocation.STREAM_CODEC.encode(buf, DATA_COMPONENT_TYPE.getKey(type));
            ((StreamCodec) type.streamCodec()).encode(buf, stack.components.get(type));
        }
    }, buf -> {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(ITEM.get(ResourceLocation.STREAM_CODEC.decode(buf)), count);
        for (int n = buf.readVarInt(); n > 0; n--) {
            DataComponentType<?> type = DATA_COMPONENT_TYPE.get(ResourceLocation.STREAM_CODEC.decode(buf));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    }), STREAM_CODEC = OPTIONAL_STREAM_CODEC;
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, Map.of()); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    // Reads the item's default only, where the game reads the stack's max-stack-size component.
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }
    public boolean is(Item item) { return getItem() == item; }
    public boolean is(TagKey<Item> tag) { return ITEM.getTag(tag).map(set -> set.stream().anyMatch(h -> h.value() == getItem())).orElse(false); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() || a.components.equals(b.components)); }

    public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (a.get(i).getCount() != b.get(i).getCount() || !isSameItemSameComponents(a.get(i), b.get(i))) return false;
        return true;
    }

    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    // No custom-name component is consulted here, unlike the game.
    public Component getHoverName() { return getItem().getName(this); }
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    // Fires the loaders' tooltip hooks, as the real loaders do.
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Starts from the name alone; the game also adds component and advanced-mode lines.
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow(); }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : CODEC.parse(NbtOps.INSTANCE, (Tag) tag).result().orElse(EMPTY);
    }

    public String toString() { return getCount() + " " + getItem(); }
}
