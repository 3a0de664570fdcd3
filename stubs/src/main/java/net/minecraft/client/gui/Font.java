// Stand-in for Minecraft's Font: every glyph is 6 px wide.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(String text) { return text.length() * 6; }

    public int width(Component text) { return width(text.getString()); }

    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }

    public List<FormattedCharSequence> split(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String s = text.getString();
        // Breaks after every width / 6 characters, not at word boundaries as Minecraft does.
        for (int i = 0; i < s.length(); i += width / 6) {
            String line = s.substring(i, Math.min(s.length(), i + width / 6));
            lines.add(() -> line);
        }
        return lines;
    }
}
