package pelbelia.mahoutsukai.datacomponents.fiction;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * The style and fame written into a book; William's theatre plays it out.
 */
public record FictionMahou(int style, int fame) {
    public static final Codec<FictionMahou> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("style").forGetter(FictionMahou::getStyle),
            Codec.INT.fieldOf("fame").forGetter(FictionMahou::getFame)
    ).apply(i, FictionMahou::new));

    public int getStyle() {
        return style;
    }

    public int getFame() {
        return fame;
    }
}
