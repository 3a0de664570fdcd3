// Stand-in for Blaze3D's PoseStack: a stack of joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.*;

public class PoseStack {
    private final ArrayDeque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose()))); }

    public void popPose() { stack.pop(); }

    public Pose last() { return stack.peek(); }

    public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }

    public void mulPose(Quaternionf q) { last().pose().rotate(q); }

    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }

    /**
     * Holds just the position matrix; unlike Blaze3D's Pose, no normal matrix is kept or updated
     * by rotations and scales.
     */
    public record Pose(Matrix4f pose) {}
}
