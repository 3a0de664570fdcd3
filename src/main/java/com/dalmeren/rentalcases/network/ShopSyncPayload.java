/*
 * Server-to-client snapshot of one shop: the owner, the owner's name, one ListingView per listing,
 * and the earned stacks. Both codecs are bound to RegistryFriendlyByteBuf because the item stack
 * codecs they contain need registry access. handle hands the decoded snapshot to
 * ClientHooks.showShop unchanged.
 */
package com.dalmeren.rentalcases.network;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.client.ClientHooks;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/**
 * The full contents of a shop. Item stacks are encoded with the registry-aware buffer.
 */
public record ShopSyncPayload(
        UUID owner,
        String ownerName,
        List<ListingView> listings,
        List<ItemStack> earnings
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ShopSyncPayload> TYPE = new CustomPacketPayload.Type<>(
            RentalCases.id("shop_sync")
    );

    /**
     * Everything the shop screen needs to draw one listing. {@code renterName} is empty when
     * the listing is not rented.
     */
    public record ListingView(
            UUID id,
            ItemStack item,
            ItemStack price,
            long durationMillis,
            String renterName,
            long millisLeft
    ) {

        /**
         * Fields are written in this order and read back in the same order. OPTIONAL_STREAM_CODEC
         * lets an empty item or price stack be sent.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ListingView> CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, ListingView::id,
                ItemStack.OPTIONAL_STREAM_CODEC, ListingView::item,
                ItemStack.OPTIONAL_STREAM_CODEC, ListingView::price,
                ByteBufCodecs.VAR_LONG, ListingView::durationMillis,
                ByteBufCodecs.STRING_UTF8, ListingView::renterName,
                ByteBufCodecs.VAR_LONG, ListingView::millisLeft,
                ListingView::new
        );

        /**
         * The view carries no renter UUID, so rented state is taken from the name: an empty string
         * means the listing is free, and any non-empty name means it is rented.
         */
        public boolean isRented() {
            return !renterName.isEmpty();
        }
    }

    /**
     * Each list is sent as a count followed by its elements. Earnings use the optional stack
     * codec, so an empty stack in the list is encoded without failing.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShopSyncPayload> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, ShopSyncPayload::owner,
            ByteBufCodecs.STRING_UTF8, ShopSyncPayload::ownerName,
            ListingView.CODEC.apply(ByteBufCodecs.list()), ShopSyncPayload::listings,
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), ShopSyncPayload::earnings,
            ShopSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * No checks are made here; the whole payload goes straight to the client-side
     * ClientHooks.showShop.
     */
    public static void handle(ShopSyncPayload payload) {
        ClientHooks.showShop(payload);
    }
}
