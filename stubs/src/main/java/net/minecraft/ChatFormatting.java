// Stand-in for Minecraft's ChatFormatting (the colors in use).
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), GOLD(0xFFAA00), GREEN(0x55FF55), YELLOW(0xFFFF55), RED(0xFF5555);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
    public Integer getColor() { return color; }
}
