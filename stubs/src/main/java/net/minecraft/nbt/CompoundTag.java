// Stand-in for Minecraft's CompoundTag: typed getters give 0, "" or empty when absent.
package net.minecraft.nbt;

import java.util.*;
import net.minecraft.core.UUIDUtil;

/**
 * As a LinkedHashMap, keys iterate in insertion order, unlike vanilla's hash-ordered tag, and all
 * Map methods are exposed.
 */
public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    public byte getId() { return TAG_COMPOUND; }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }

    public boolean contains(String k) { return containsKey(k); }
    public void putString(String k, String v) { put(k, new StringTag(v)); }
    public String getString(String k) { return get(k) instanceof StringTag t ? t.getAsString() : ""; }
    public void putInt(String k, int v) { put(k, new NumericTag(v)); }
    public int getInt(String k) { return get(k) instanceof NumericTag t ? t.value().intValue() : 0; }
    public void putLong(String k, long v) { put(k, new NumericTag(v)); }
    public long getLong(String k) { return get(k) instanceof NumericTag t ? t.value().longValue() : 0; }
    public void putUUID(String k, UUID v) { put(k, new IntArrayTag(UUIDUtil.uuidToIntArray(v))); }
    public boolean hasUUID(String k) { return get(k) instanceof IntArrayTag t && t.getAsIntArray().length == 4; }
    public UUID getUUID(String k) { return UUIDUtil.uuidFromIntArray(((IntArrayTag) get(k)).getAsIntArray()); }
    public CompoundTag getCompound(String k) { return get(k) instanceof CompoundTag t ? t : new CompoundTag(); }

    // As in vanilla: the list only if its elements are of that type, else a new empty one.
    public ListTag getList(String k, int type) { return get(k) instanceof ListTag t && !t.isEmpty() && t.get(0).getId() == type ? t : new ListTag(); }
}
