/*
 * Places and runs a board two blocks tall, built from one block type: the lower half has HALF =
 * LOWER and carries the RentalBoardBlockEntity, and the upper half is the same block with HALF =
 * UPPER. getStateForPlacement checks for room above. setPlacedBy then adds the upper half and
 * records the placer as owner, and updateShape turns either half to air once its partner is gone.
 * Use and mining both work from the lower position: useWithoutItem claims an ownerless board on
 * the server and passes the owner and lower position to RentalService.open, while
 * getDestroyProgress defers to CaseProtection.
 */
package com.dalmeren.rentalcases.block;

import com.dalmeren.rentalcases.rental.RentalService;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The two-block rental case. The lower half holds the board's block entity; the upper half is
 * only the top of the case.
 */
public class RentalBoardBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final MapCodec<RentalBoardBlock> CODEC = simpleCodec(RentalBoardBlock::new);
    public static final EnumProperty<DoubleBlockHalf> HALF = EnumProperty.create("half", DoubleBlockHalf.class);

    public RentalBoardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New states start on the lower half facing north; placement replaces the facing, and
        // setPlacedBy derives the upper-half state from the placed one.
        registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here, or getValue and setValue on them throw for this
        // block's states.
        builder.add(FACING, HALF);
    }

    /** The position of the half that holds the block entity. */
    public static BlockPos lowerPos(BlockState state, BlockPos pos) {
        // For an upper half at (5, 65, 5) this gives (5, 64, 5); a lower-half position is returned
        // unchanged.
        return state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
    }

    @Nullable
    public static RentalBoardBlockEntity boardAt(LevelAccessor level, BlockState state, BlockPos pos) {
        // Null when the block entity at the lower position is missing or of another type, so every
        // caller must check before using it.
        return level.getBlockEntity(lowerPos(state, pos)) instanceof RentalBoardBlockEntity board ? board : null;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The upper half gets no block entity, so all board data sits below and is reached through
        // lowerPos.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new RentalBoardBlockEntity(pos, state) : null;
    }

    /** Faces the placing player, and only where the upper half fits. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Returning null cancels the placement, so a board is never placed where the block above
        // cannot be replaced.
        if (!context.getLevel().getBlockState(context.getClickedPos().above()).canBeReplaced(context)) {
            return null;
        }
        // The opposite of the player's horizontal facing: a player looking north places a board
        // facing south, toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /** Adds the upper half and gives the board to the player who placed it. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // UPDATE_ALL notifies neighbours and clients. The lower half then sees a matching upper
        // half above it in updateShape, so it stays.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        // The owner is set on the server and only for player placers; a board placed any other way
        // starts ownerless and goes to its first user in useWithoutItem.
        if (!level.isClientSide && placer instanceof Player player
                && level.getBlockEntity(pos) instanceof RentalBoardBlockEntity board) {
            board.setOwner(player.getUUID());
        }
    }

    /** A half whose other half is gone goes too, so removing either half removes both. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.getValue(HALF);
        // A lower half checks only its UP neighbour and an upper half only its DOWN one. Breaking
        // the upper half sends the lower half an UP update with air, which is not this block, so
        // the lower half becomes air too. A neighbour of this block on the same half also fails
        // the check.
        if (direction == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
                && !(neighborState.is(this) && neighborState.getValue(HALF) != half)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /** Opens the kiosk; an unclaimed board is first claimed by its user. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        RentalBoardBlockEntity board = boardAt(level, state, pos);
        // The client returns SUCCESS without acting, and so does a missing board; every change to
        // the board happens on the server.
        if (level.isClientSide || board == null || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        // An unowned board is claimed by whoever uses it first, before the kiosk opens.
        if (board.getOwner() == null) {
            board.setOwner(player.getUUID());
        }
        // The lower position is passed so the kiosk always refers to the half holding the block
        // entity, whichever half was clicked.
        RentalService.open(serverPlayer, board.getOwner(), lowerPos(state, pos));
        return InteractionResult.CONSUME;
    }

    /** Players that may not break the board can't even start mining either half. */
    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Zero progress means mining never advances, so a player refused by
        // CaseProtection.mayBreak can hold the button on either half without the block cracking.
        return CaseProtection.mayBreak(player.level(), pos, state, player)
                ? super.getDestroyProgress(state, player, level, pos)
                : 0.0f;
    }
}
