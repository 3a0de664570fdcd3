// Stand-in for Minecraft's RenderType: only a type here (model data keys).
package net.minecraft.client.renderer;

public class RenderType {}
