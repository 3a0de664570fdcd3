// Stand-in for Minecraft's FriendlyByteBuf: written (toBytes) or read from given bytes.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;
import static java.nio.charset.StandardCharsets.UTF_8;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public FriendlyByteBuf() { this(new byte[0]); }
    public FriendlyByteBuf(byte[] bytes) { in = ByteBuffer.wrap(bytes); }
    public byte[] toBytes() { return out.toByteArray(); }
    public FriendlyByteBuf writeBoolean(boolean b) { out.write(b ? 1 : 0); return this; }
    public boolean readBoolean() { return in.get() != 0; }
    public FriendlyByteBuf writeVarInt(int v) { return writeVarLong(v & 0xFFFFFFFFL); }
    public int readVarInt() { return (int) readVarLong(); }

    public FriendlyByteBuf writeVarLong(long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) out.write((int) v & 0x7F | 0x80);
        out.write((int) v);
        return this;
    }

    public long readVarLong() {
        long v = 0;
        for (int s = 0; ; s += 7) {
            byte b = in.get();
            v |= (long) (b & 0x7F) << s;
            if (b >= 0) return v;
        }
    }

    /**
     * Vanilla writes the halves as fixed 8-byte longs; here they are VarLongs, so the bytes
     * differ.
     */
    public FriendlyByteBuf writeUUID(UUID id) { return writeVarLong(id.getMostSignificantBits()).writeVarLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readVarLong(), readVarLong()); }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(UTF_8);
        writeVarInt(b.length).out.writeBytes(b);
        return this;
    }

    /**
     * No length limit is checked, unlike vanilla, which rejects strings over 32767 characters.
     */
    public String readUtf() {
        byte[] b = new byte[readVarInt()];
        in.get(b);
        return new String(b, UTF_8);
    }
}
