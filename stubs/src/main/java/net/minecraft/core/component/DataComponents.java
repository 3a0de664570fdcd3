// Stand-in for Minecraft's DataComponents: the vanilla component types used here.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Holds only CONTAINER out of Minecraft's many component types.
 */
public class DataComponents {
    public static final DataComponentType<ItemContainerContents> CONTAINER = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.withDefaultNamespace("container"), DataComponentType.<ItemContainerContents>builder()
                    .persistent(ItemContainerContents.CODEC).networkSynchronized(ItemContainerContents.STREAM_CODEC).build());
}
