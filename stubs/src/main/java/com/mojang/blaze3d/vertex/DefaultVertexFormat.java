// Stand-in for Blaze3D's DefaultVertexFormat: BLOCK is 8 ints (pos 3f, color, uv 2f, light, normal).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat(32);
}
