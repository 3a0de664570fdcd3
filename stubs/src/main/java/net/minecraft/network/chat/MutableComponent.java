// Stand-in for Minecraft's MutableComponent: literal or translated text, siblings.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    // args is null for a literal; otherwise text is a translation key.
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    // Nothing reads a style here.
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    public String getString() {
        StringBuilder b = new StringBuilder();
        int[] next = {0};
        b.append(args == null ? text : ARG.matcher(Language.getInstance().getOrDefault(text)).replaceAll(m ->
                Matcher.quoteReplacement(arg(m.group(1) == null ? next[0]++ : Integer.parseInt(m.group(1)) - 1))));
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    private String arg(int i) { return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]); }
}
