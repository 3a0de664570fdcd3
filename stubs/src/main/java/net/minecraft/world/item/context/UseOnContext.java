// Stand-in for Minecraft's UseOnContext: a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    final Level level;
    final Player player;
    final ItemStack stack;
    final BlockHitResult hit;
    /**
     * The hand is not kept, so unlike the game's context there is no getHand, nor any getter for
     * the clicked face or hit location.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this(player.level(), player, player.getItemInHand(hand), hit); }

    UseOnContext(Level level, Player player, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public BlockPos getClickedPos() { return hit.getBlockPos(); }
    public ItemStack getItemInHand() { return stack; }
    public Player getPlayer() { return player; }
    public Level getLevel() { return level; }
    public Direction getHorizontalDirection() { return player == null ? Direction.NORTH : player.getDirection(); }
}
