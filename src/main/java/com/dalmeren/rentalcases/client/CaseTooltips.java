/*
 * Appends tooltip lines from an item's data components. A CASE_MATERIALS component adds one gray
 * line naming the planks and base blocks. A RENTAL_INFO component adds the owner's name, then
 * either the time left or an overdue line, measured against the current system clock in
 * milliseconds.
 */
package com.dalmeren.rentalcases.client;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.rental.CaseMaterials;
import com.dalmeren.rentalcases.rental.RentalInfo;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip lines for the case materials and, when the item is rented, the owner and the time
 * left until it is returned.
 */
public final class CaseTooltips {

    private CaseTooltips() {
    }

    public static void append(ItemStack stack, List<Component> lines) {
        CaseMaterials materials = stack.get(RentalCases.CASE_MATERIALS.get());
        if (materials != null) {
            lines.add(Component.translatable("tooltip.rentalcases.materials",
                    materials.planksBlock().getName(), materials.baseBlock().getName())
                    .withStyle(ChatFormatting.GRAY));
        }
        RentalInfo info = stack.get(RentalCases.RENTAL_INFO.get());
        if (info != null) {
            lines.add(Component.translatable("tooltip.rentalcases.rented_from", info.ownerName())
                    .withStyle(ChatFormatting.GOLD));
            // Milliseconds until expiry. For example, expiresAt 90000 ms after now gives left =
            // 90000, which is positive, so the returns_in line is shown.
            long left = info.expiresAt() - System.currentTimeMillis();
            // At exactly zero or below, the item counts as overdue and the line is red.
            lines.add(left > 0
                    ? Component.translatable("tooltip.rentalcases.returns_in", RentalScreen.formatTime(left))
                            .withStyle(ChatFormatting.GRAY)
                    : Component.translatable("tooltip.rentalcases.overdue").withStyle(ChatFormatting.RED));
        }
    }
}
