/*
 * Keeps one Shop per owner UUID in the overworld's data storage. get loads the instance or creates
 * it, and shop creates an empty shop the first time an owner is asked for. save and load mirror
 * each other as a list of compound entries. Code that changes shops or listings directly must call
 * setDirty itself; the kiosk methods call it only when the set actually changes.
 */
package com.dalmeren.rentalcases.rental;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Every player's shop: its listings, earnings and the kiosks showing it, saved in the
 * overworld's data storage.
 */
public class RentalData extends SavedData {

    /**
     * Key the data storage files this data under; renaming it would leave previously saved shops
     * unread.
     */
    private static final String NAME = "rentalcases_shops";

    public static class Shop {

        public String ownerName = "";
        public final List<Listing> listings = new ArrayList<>();
        /** Payments received by the shop. */
        public final List<ItemStack> earnings = new ArrayList<>();
        /** The kiosks showing this shop. */
        public final Set<GlobalPos> kiosks = new HashSet<>();

        /**
         * Add a payment, merging it into stacks already earned where possible.
         */
        public void addEarning(ItemStack payment) {
            // Fills matching, non-full stacks first. For example, with a held stack of 60 out of
            // 64 and a payment of 10, moved is 4: the held stack becomes 64 and the payment drops
            // to 6 before the loop continues.
            for (ItemStack held : earnings) {
                if (!ItemStack.isSameItemSameComponents(held, payment)
                        || held.getCount() >= held.getMaxStackSize()) continue;

                int moved = Math.min(payment.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                payment.shrink(moved);
                if (payment.isEmpty()) return;
            }
            // Reached only while the payment still has items left. The caller's stack object
            // itself is stored and may already have been shrunk, so the caller must not reuse it.
            earnings.add(payment);
        }
    }

    private final Map<UUID, Shop> shops = new HashMap<>();

    /**
     * Always the overworld's storage, so every dimension shares the same instance.
     */
    public static RentalData get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(RentalData::new, RentalData::load, null), NAME);
    }

    /**
     * An unknown owner gets a new empty shop that is kept in the map but not marked dirty.
     */
    public Shop shop(UUID owner) {
        return shops.computeIfAbsent(owner, id -> new Shop());
    }

    /**
     * Returns the live map, so changes made through it affect saved state once setDirty is called.
     */
    public Map<UUID, Shop> shops() {
        return shops;
    }

    public void rememberKiosk(UUID owner, GlobalPos pos) {
        // Set.add returns false for a kiosk that is already known, so repeated calls do not dirty
        // the data.
        if (shop(owner).kiosks.add(pos)) setDirty();
    }

    public void forgetKiosk(UUID owner, GlobalPos pos) {
        Shop shop = shops.get(owner);
        // Unlike rememberKiosk, this does not create a shop for an unknown owner.
        if (shop != null && shop.kiosks.remove(pos)) setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        shops.forEach((owner, shop) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Owner", owner);
            entry.putString("OwnerName", shop.ownerName);

            ListTag listings = new ListTag();
            shop.listings.forEach(listing -> listings.add(listing.save(registries)));
            entry.put("Listings", listings);

            ListTag earnings = new ListTag();
            shop.earnings.forEach(stack -> earnings.add(stack.saveOptional(registries)));
            entry.put("Earnings", earnings);

            ListTag kiosks = new ListTag();
            // A position the codec fails to encode is skipped without any error.
            shop.kiosks.forEach(pos -> GlobalPos.CODEC.encodeStart(NbtOps.INSTANCE, pos)
                    .result().ifPresent(kiosks::add));
            entry.put("Kiosks", kiosks);

            list.add(entry);
        });
        tag.put("Shops", list);
        return tag;
    }

    private static RentalData load(CompoundTag tag, HolderLookup.Provider registries) {
        RentalData data = new RentalData();
        // getList returns an empty list when the key is missing or holds another tag type, so
        // absent sections load as empty.
        for (Tag t : tag.getList("Shops", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) t;
            // shop() creates the entry. If two entries share an owner, they merge into one Shop
            // and the later entry's name wins.
            Shop shop = data.shop(entry.getUUID("Owner"));
            shop.ownerName = entry.getString("OwnerName");

            for (Tag l : entry.getList("Listings", Tag.TAG_COMPOUND)) {
                shop.listings.add(Listing.load((CompoundTag) l, registries));
            }
            for (Tag e : entry.getList("Earnings", Tag.TAG_COMPOUND)) {
                ItemStack stack = ItemStack.parseOptional(registries, (CompoundTag) e);
                // Empty stacks are dropped while loading, so the earnings list holds no empty
                // stacks after load.
                if (!stack.isEmpty()) shop.earnings.add(stack);
            }
            for (Tag k : entry.getList("Kiosks", Tag.TAG_COMPOUND)) {
                // Kiosk entries that fail to parse are dropped.
                GlobalPos.CODEC.parse(NbtOps.INSTANCE, k).result().ifPresent(shop.kiosks::add);
            }
        }
        return data;
    }
}
