// Stand-in for Fabric's RenderMaterial (only ever null here).
package net.fabricmc.fabric.api.renderer.v1.material;

public interface RenderMaterial {}
