// Stand-in for Minecraft's BlockBehaviour: properties, block hooks, state base.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return MapCodec.unit(() -> factory.apply(Properties.of()));
    }

    protected abstract MapCodec<? extends Block> codec();

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                                     BlockPos pos, BlockPos neighborPos) { return state; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Always divides by 30 and has no unbreakable case, unlike vanilla, which divides by 100
        // when the player lacks the correct tool and gives 0 for destroy time -1; for example,
        // destroyTime 2.5 and speed 1 give 1 / 2.5 / 30, about 0.0133.
        return player.getDestroySpeed(state) / properties.destroyTime / 30;
    }

    /**
     * Only air counts as replaceable, unlike vanilla, which reads the block's replaceable
     * property.
     */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return state.isAir(); }

    public static class Properties {
        float destroyTime;

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return strength(destroyTime); }
        public Properties strength(float destroyTime) { this.destroyTime = destroyTime; return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }
        public Properties noOcclusion() { return this; }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean isAir() { return owner == Blocks.AIR; }
        public Map<Property<?>, Comparable<?>> getValues() { return values; }
        public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
            changed.put(property, value);
            return owner.getStateDefinition().get(changed);
        }

        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            return owner.getDestroyProgress((BlockState) this, player, level, pos);
        }

        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced((BlockState) this, context); }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape((BlockState) this, direction, neighborState, level, pos, neighborPos);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem((BlockState) this, level, hit.getBlockPos(), player, hit);
        }
    }
}
