// Stand-in for Minecraft's Style: only the RGB color (null: default).
package net.minecraft.network.chat;

public record Style(Integer getColor) {
    public static final Style EMPTY = new Style(null);
}
