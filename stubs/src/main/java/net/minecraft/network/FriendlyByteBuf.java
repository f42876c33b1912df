// Stand-in for Minecraft's FriendlyByteBuf: only what fritzsrpg calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;

/** Reads and writes game values over a netty ByteBuf (writes go to the wrapped buffer). */
public class FriendlyByteBuf {
    /**
     * This stub caps strings at 262144 UTF-8 bytes and counts no characters; Minecraft's readUtf
     * and writeUtf by default allow 32767 characters, at most three bytes each.
     */
    private static final int MAX_STRING_BYTES = 262_144;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() { return source.readableBytes(); }

    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public int readInt() { return source.readInt(); }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public double readDouble() { return source.readDouble(); }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    /** 7 bits per byte, low bits first; the high bit marks that more bytes follow (at most 5). */
    public int readVarInt() {
        int value = 0;
        for (int index = 0; index < 5; index++) {
            byte next = source.readByte();
            value |= (next & 0x7F) << (index * 7);
            if ((next & 0x80) == 0) return value;
        }
        throw new DecoderException("VarInt too big");
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** UTF-8 bytes prefixed by their count as a VarInt. */
    public String readUtf() {
        int length = readVarInt();
        if (length < 0 || length > MAX_STRING_BYTES) throw new DecoderException("Invalid string length " + length);
        if (length > source.readableBytes()) throw new DecoderException("String longer than the buffer: " + length);
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        return value;
    }

    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_STRING_BYTES) throw new EncoderException("String too long: " + bytes.length + " bytes");
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
}
