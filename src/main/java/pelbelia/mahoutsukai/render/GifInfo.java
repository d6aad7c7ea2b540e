package pelbelia.mahoutsukai.render;

/**
 * What a downloaded GIF holds: its frames are stacked top to bottom in one texture.
 */
public class GifInfo {
    public final int framecount;

    public GifInfo(int framecount) {
        this.framecount = framecount;
    }
}
