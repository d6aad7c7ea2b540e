// Stand-in for netty-codec's DecoderException (netty-codec is not among the build's dependencies), written
// for this project.
package io.netty.handler.codec;

public class DecoderException extends RuntimeException {
    public DecoderException(String message) {
        super(message);
    }
}
