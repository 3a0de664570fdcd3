// Stand-in for Minecraft's GuiGraphics: draws into an image and keeps the frame's texts and tooltips.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.*;
import org.joml.Vector3f;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    private final List<Runnable> late = new ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, 0, 9));
    }

    public PoseStack pose() { return pose; }

    /**
     * Only the pose's translation applies, and a rectangle with x2 < x1 or y2 < y1 draws nothing,
     * while Minecraft applies the full pose and swaps such corners.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f t = pose.last().pose().getTranslation(new Vector3f());
        g.setColor(new Color(color, true));
        g.fillRect(x1 + (int) t.x, y1 + (int) t.y, x2 - x1, y2 - y1);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        Vector3f t = pose.last().pose().getTranslation(new Vector3f());
        // The shadow flag is ignored, and a color with zero alpha draws invisibly, while
        // Minecraft's font makes such colors opaque.
        g.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); i++) g.drawString(text.substring(i, i + 1), x + (int) t.x + i * 6, y + (int) t.y + 7);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        drawString(font, s, x - font.width(s) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        // Draws a flat square colored from the item id, not the item model.
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode());
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        String count = "" + stack.getCount();
        if (stack.getCount() > 1) drawString(font, count, x + 17 - font.width(count), y + 9, -1, true);
    }

    public void renderTooltip(Font font, Component text, int x, int y) { tooltip(font, List.of(text.getString()), x, y); }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        renderComponentTooltip(font, stack.getTooltipLines(Item.TooltipContext.EMPTY, Minecraft.getInstance().player, TooltipFlag.NORMAL), x, y);
    }

    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
        tooltip(font, lines.stream().map(FormattedCharSequence::text).toList(), x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        tooltip(font, lines.stream().map(Component::getString).toList(), x, y);
    }

    private void tooltip(Font font, List<String> lines, int x, int y) {
        tooltips.add(lines);
        late.add(() -> {
            fill(x + 9, y - 15, x + 19 + lines.stream().mapToInt(font::width).max().orElse(0), y - 7 + lines.size() * 10, 0xF0100010);
            for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), x + 14, y - 10 + i * 10, -1, true);
        });
    }

    // Tooltips go on top.
    public void save(Path file) throws IOException {
        late.forEach(Runnable::run);
        late.clear();
        ImageIO.write(image, "png", file.toFile());
    }
}
