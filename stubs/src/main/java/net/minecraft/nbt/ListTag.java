// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

/**
 * Unlike vanilla, tags of any mix of types may be added; no element type is recorded.
 */
public class ListTag extends java.util.ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }

    public ListTag copy() {
        ListTag c = new ListTag();
        forEach(t -> c.add(t.copy()));
        return c;
    }
}
