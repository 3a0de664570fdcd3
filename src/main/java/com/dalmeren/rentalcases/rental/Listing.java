/*
 * Mutable state of one rentable item. The id, item, price and duration are fixed at construction;
 * the renter fields are filled while the item is out and cleared together by endRental. save and
 * load round-trip a listing through NBT, writing the renter fields only while it is rented.
 */
package com.dalmeren.rentalcases.rental;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * One item for rent, living in a shop.
 */
public class Listing {

    public final UUID id;
    public final ItemStack item;
    public final ItemStack price;
    public final long durationMillis;

    /** Non-null while the item is out on loan. */
    @Nullable
    public UUID renter;
    /**
     * Kept as an empty string rather than null, so it can be saved and sent without a null check.
     */
    public String renterName = "";
    /**
     * Wall-clock milliseconds, compared with System.currentTimeMillis in RentalReturns; 0 when the
     * listing is not rented.
     */
    public long expiresAt;

    /** Matches the rental id stamped on the rented item. */
    @Nullable
    public UUID rentalId;

    public Listing(UUID id, ItemStack item, ItemStack price, long durationMillis) {
        this.id = id;
        this.item = item;
        this.price = price;
        this.durationMillis = durationMillis;
    }

    public boolean isRented() {
        return renter != null;
    }

    /**
     * All four rental fields are cleared together. Once rentalId is null, any stamped copy of the
     * item no longer matches this listing and RentalReturns.isDead treats it as dead.
     */
    public void endRental() {
        renter = null;
        renterName = "";
        rentalId = null;
        expiresAt = 0;
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Id", id);
        tag.put("Item", item.saveOptional(registries));
        tag.put("Price", price.saveOptional(registries));
        tag.putLong("Duration", durationMillis);

        // load keys off "Renter", so a free listing is restored with the default renter fields.
        if (renter != null) {
            tag.putUUID("Renter", renter);
            tag.putString("RenterName", renterName);
            tag.putLong("ExpiresAt", expiresAt);
            // When a rented listing has no rentalId, load leaves it null, and no stamped item can
            // match this listing.
            if (rentalId != null) {
                tag.putUUID("RentalId", rentalId);
            }
        }
        return tag;
    }

    public static Listing load(CompoundTag tag, HolderLookup.Provider registries) {
        Listing listing = new Listing(
                tag.getUUID("Id"),
                ItemStack.parseOptional(registries, tag.getCompound("Item")),
                ItemStack.parseOptional(registries, tag.getCompound("Price")),
                tag.getLong("Duration")
        );
        if (tag.hasUUID("Renter")) {
            listing.renter = tag.getUUID("Renter");
            listing.renterName = tag.getString("RenterName");
            listing.expiresAt = tag.getLong("ExpiresAt");
            listing.rentalId = tag.hasUUID("RentalId") ? tag.getUUID("RentalId") : null;
        }
        return listing;
    }
}
