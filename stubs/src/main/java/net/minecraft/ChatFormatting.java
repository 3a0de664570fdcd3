// Stand-in for Minecraft's ChatFormatting (the colors in use).
package net.minecraft;

public enum ChatFormatting { GRAY, GOLD, GREEN, YELLOW, RED }
