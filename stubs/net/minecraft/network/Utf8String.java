// Stand-in for the game's Utf8String, written for this project: a VarInt byte length, then UTF-8 bytes;
// at most maxLength characters.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class Utf8String {
    private Utf8String() {
    }

    public static String read(ByteBuf buf, int maxLength) {
        int bytes = VarInt.read(buf);
        if (bytes > maxLength * 3) throw new DecoderException("String of " + bytes + " bytes is longer than " + maxLength * 3);
        if (bytes < 0) throw new DecoderException("Negative string length");
        if (bytes > buf.readableBytes()) throw new DecoderException("String of " + bytes + " bytes, " + buf.readableBytes() + " left");
        String s = buf.toString(buf.readerIndex(), bytes, StandardCharsets.UTF_8);
        buf.skipBytes(bytes);
        if (s.length() > maxLength) throw new DecoderException("String of " + s.length() + " characters is longer than " + maxLength);
        return s;
    }

    public static void write(ByteBuf buf, CharSequence s, int maxLength) {
        // A string over maxLength characters throws IllegalArgumentException here, where the
        // game's Utf8String throws netty's EncoderException.
        if (s.length() > maxLength) throw new IllegalArgumentException("String of " + s.length() + " characters is longer than " + maxLength);
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
