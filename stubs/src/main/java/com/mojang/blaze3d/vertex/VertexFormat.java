// Stand-in for Blaze3D's VertexFormat: only its size in bytes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(int getVertexSize) {}
