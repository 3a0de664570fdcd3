/*
 * Client-to-server request to rent or cancel one listing in the shop menu the sender has open.
 * CODEC writes the action as its ordinal and then the listing UUID, and handle passes both to
 * RentalService together with that menu.
 */
package com.dalmeren.rentalcases.network;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.rental.RentalService;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player rents or cancels one of the listings in an open shop menu.
 */
public record ListingActionPayload(Action action, UUID listing) implements CustomPacketPayload {

    public enum Action {
        RENT,
        CANCEL
    }

    public static final CustomPacketPayload.Type<ListingActionPayload> TYPE = new CustomPacketPayload.Type<>(
            RentalCases.id("listing_action")
    );

    /**
     * The action travels as its ordinal (RENT 0, CANCEL 1), so the Action constants must be in the
     * same order on both ends.
     */
    public static final StreamCodec<FriendlyByteBuf, ListingActionPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.idMapper(i -> Action.values()[i], Enum::ordinal), ListingActionPayload::action,
            UUIDUtil.STREAM_CODEC, ListingActionPayload::listing,
            ListingActionPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ListingActionPayload payload, ServerPlayer player) {
        // Requests that arrive while the player has no RentalMenu open are dropped, so
        // RentalService always receives the menu the player is viewing.
        if (!(player.containerMenu instanceof RentalMenu menu)) return;

        switch (payload.action()) {
            case RENT -> RentalService.rent(player, menu, payload.listing());
            case CANCEL -> RentalService.cancel(player, menu, payload.listing());
        }
    }
}
