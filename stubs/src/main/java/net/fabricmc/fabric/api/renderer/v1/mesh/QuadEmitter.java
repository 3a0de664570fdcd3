// Stand-in for Fabric's QuadEmitter.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;

/**
 * Only these two of Fabric's QuadEmitter methods exist here.
 */
public interface QuadEmitter {
    QuadEmitter fromVanilla(BakedQuad quad, RenderMaterial material, Direction cullFace);

    QuadEmitter emit();
}
