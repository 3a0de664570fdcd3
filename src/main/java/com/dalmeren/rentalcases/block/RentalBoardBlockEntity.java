/*
 * Stores a board's owner, its one-of-each display stacks and its case materials, and keeps them in
 * NBT and on clients. setOwner and setLevel (on a server level) record the kiosk position in
 * RentalData and pull display stacks from RentalService. Materials move between the block entity
 * and the block item through the CASE_MATERIALS data component. Save and load use fixed NBT keys,
 * and getUpdateTag sends that same NBT to clients. On load, the client redraws the block when the
 * materials differ.
 */
package com.dalmeren.rentalcases.block;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.rental.CaseMaterials;
import com.dalmeren.rentalcases.rental.RentalData;
import com.dalmeren.rentalcases.rental.RentalService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The board's state: which player it belongs to, which items it displays and which materials
 * its case is built from.
 */
public class RentalBoardBlockEntity extends BlockEntity {

    /**
     * Null means unclaimed; isOwner then lets every player count as owner.
     */
    @Nullable
    private UUID owner;
    /**
     * Final list that is cleared and refilled in place, never reassigned; display() hands out this
     * same list.
     */
    private final List<ItemStack> display = new ArrayList<>();
    /**
     * Null when the board has no materials, in which case neither the component nor the NBT key is
     * written.
     */
    @Nullable
    private CaseMaterials materials;

    public RentalBoardBlockEntity(BlockPos pos, BlockState state) {
        // Requires init to have run, since RENTAL_BOARD_BE is only assigned there.
        super(RentalCases.RENTAL_BOARD_BE.get(), pos, state);
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    /**
     * Marks the entity dirty in any case. The kiosk record and the display refresh only happen
     * once the entity sits in a server level.
     */
    public void setOwner(UUID owner) {
        this.owner = owner;
        setChanged();
        if (this.level instanceof ServerLevel serverLevel) {
            RentalData.get(serverLevel.getServer())
                    .rememberKiosk(owner, GlobalPos.of(serverLevel.dimension(), worldPosition));
            // Show the new owner's items right away.
            setDisplay(RentalService.displayItems(serverLevel.getServer(), owner));
        }
    }

    public boolean isOwner(UUID player) {
        // True for any player while the board is unclaimed, and otherwise only for the stored
        // UUID.
        return owner == null || owner.equals(player);
    }

    public List<ItemStack> display() {
        // Returns the live field, not a copy, so a caller that changes it changes what is saved
        // and rendered.
        return display;
    }

    @Nullable
    public CaseMaterials materials() {
        return materials;
    }

    /**
     * Materials travel on the block item as a data component.
     */
    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput components) {
        super.applyImplicitComponents(components);
        // Overwrites materials with null when the placed item has no CASE_MATERIALS component.
        this.materials = components.get(RentalCases.CASE_MATERIALS.get());
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (this.materials != null) {
            components.set(RentalCases.CASE_MATERIALS.get(), this.materials);
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        // The key saveAdditional uses is stripped here, because the same value already travels as
        // a component.
        tag.remove("Materials");
    }

    /**
     * Replaces the displayed items (one of each stack) and sends the change to clients.
     */
    public void setDisplay(List<ItemStack> items) {
        // setChanged() marks the data for saving, and sendBlockUpdated with UPDATE_CLIENTS makes
        // the server send the update packet below to clients.
        replaceDisplay(items);
        setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    private void replaceDisplay(List<ItemStack> items) {
        this.display.clear();
        // Each stack is stored at count 1, e.g. a stack of 64 diamonds is displayed as one
        // diamond.
        items.forEach(item -> this.display.add(item.copyWithCount(1)));
    }

    /**
     * Once the level is known on the server, remembers this kiosk for its owner and refreshes
     * the displayed items.
     */
    @Override
    public void setLevel(Level level) {
        // super runs first, so this.level is set before the server check.
        super.setLevel(level);
        if (level instanceof ServerLevel serverLevel && this.owner != null) {
            RentalData.get(serverLevel.getServer())
                    .rememberKiosk(this.owner, GlobalPos.of(serverLevel.dimension(), this.worldPosition));
            // Uses replaceDisplay, not setDisplay, so attaching to a level neither marks the
            // entity dirty nor sends a block update.
            replaceDisplay(RentalService.displayItems(serverLevel.getServer(), this.owner));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (this.owner != null) {
            // Omitted for an unclaimed board; loadAdditional reads a missing key back as null.
            tag.putUUID("Owner", this.owner);
        }
        ListTag items = new ListTag();
        this.display.forEach(stack -> items.add(stack.saveOptional(registries)));
        // Written even when empty, so a load replaces the old list with nothing.
        tag.put("Display", items);
        if (this.materials != null) {
            // If encoding fails, result() is empty and the Materials key is simply left out.
            CaseMaterials.CODEC.encodeStart(NbtOps.INSTANCE, this.materials)
                    .result().ifPresent(m -> tag.put("Materials", m));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The display is cleared before the refill, so stacks from a previous load do not remain.
        this.owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        this.display.clear();
        // Entries of any type other than compound are skipped.
        for (Tag t : tag.getList("Display", Tag.TAG_COMPOUND)) {
            ItemStack stack = ItemStack.parseOptional(registries, (CompoundTag) t);
            // Empty stacks from parseOptional are dropped, so the display list never holds
            // ItemStack.EMPTY.
            if (!stack.isEmpty()) {
                this.display.add(stack);
            }
        }
        // The old value is kept only to compare it with the loaded one below.
        CaseMaterials before = this.materials;
        // A missing key or a parse failure both leave materials null.
        this.materials = tag.contains("Materials")
                ? CaseMaterials.CODEC.parse(NbtOps.INSTANCE, tag.get("Materials"))
                        .result().orElse(null)
                : null;
        // Changed materials change the block's model, so on the client re-render this block
        // and the block above it.
        if (this.level != null && this.level.isClientSide && !Objects.equals(before, this.materials)) {
            this.level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            BlockState above = this.level.getBlockState(worldPosition.above());
            // The block above gets its own update, since the changed model also affects it.
            this.level.sendBlockUpdated(worldPosition.above(), above, above, Block.UPDATE_ALL);
        }
    }

    // The full tag goes to clients so the renderer knows the displayed items and materials.
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the same tag saveAdditional writes, covering owner, display and materials.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet takes its data from getUpdateTag, so clients get the full tag on each block
        // update.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
