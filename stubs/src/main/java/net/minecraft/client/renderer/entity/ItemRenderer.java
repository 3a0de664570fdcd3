// Stand-in for Minecraft's ItemRenderer: records each item drawn with a copy of its pose matrix.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public final List<Drawn> drawn = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                             MultiBufferSource buffers, Level level, int seed) {
        drawn.add(new Drawn(stack.copy(), context, new Matrix4f(pose.last().pose())));
    }

    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}
}
