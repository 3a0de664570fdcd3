// Host renderer for Fabric's renderer API: collects emitted quads.
package net.fabricmc.fabric.impl.renderer;

import java.util.*;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;

public final class QuadCollector implements RenderContext, QuadEmitter {
    private final List<BakedQuad> quads = new ArrayList<>();
    private BakedQuad quad;

    public QuadEmitter getEmitter() { return this; }

    /**
     * Ignores the material and cull face, which Fabric's emitter applies, and keeps the vanilla
     * quad object itself.
     */
    public QuadEmitter fromVanilla(BakedQuad quad, RenderMaterial m, Direction cullFace) {
        this.quad = quad;
        return this;
    }

    public QuadEmitter emit() {
        quads.add(quad);
        return this;
    }

    public List<BakedQuad> quads() { return quads; }
}
