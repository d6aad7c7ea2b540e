package pelbelia.mahoutsukai.render;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.util.ClientImageDownloadUtil;

/**
 * A texture filled from an image URL on a background thread, read from the cache file instead when
 * one is given and present (and written there after a download). Until the image is ready it shows
 * the fallback texture. The frames of a GIF are stacked top to bottom and recorded in
 * ClientImageDownloadUtil.gifmap; animation images keep only their first frame.
 */
public class ThreadDownloadImageData extends AbstractTexture {
    private static final AtomicInteger READY = new AtomicInteger();

    private final File cacheFile;
    private final String imageUrl;
    private final Identifier fallback;
    private final UnaryOperator<BufferedImage> processor;
    private final Runnable onReady;
    private final Identifier location;
    private final boolean animation;
    private volatile BufferedImage downloaded;
    private volatile boolean discarded;
    private boolean ready;

    public ThreadDownloadImageData(File cacheFile, String imageUrl, Identifier fallback,
            UnaryOperator<BufferedImage> processor, Identifier location, boolean animation) {
        this(cacheFile, imageUrl, fallback, processor, null, location, animation);
    }

    public ThreadDownloadImageData(File cacheFile, String imageUrl, Identifier fallback,
            UnaryOperator<BufferedImage> processor, Runnable onReady, Identifier location) {
        this(cacheFile, imageUrl, fallback, processor, onReady, location, false);
    }

    private ThreadDownloadImageData(File cacheFile, String imageUrl, Identifier fallback,
            UnaryOperator<BufferedImage> processor, Runnable onReady, Identifier location, boolean animation) {
        this.cacheFile = cacheFile;
        this.imageUrl = imageUrl;
        this.fallback = fallback;
        this.processor = processor;
        this.onReady = onReady;
        this.location = location;
        this.animation = animation;
    }

    /** Bumped each time a downloaded image becomes ready, so cached pictures of textures can refresh. */
    public static int readyVersion() {
        return READY.get();
    }

    @Override
    public void load() {
        texture = Minecraft.getInstance().getTextureManager().getTexture(fallback).getTexture();
        Thread thread = new Thread(this::download, "Texture Downloader #" + location);
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        try {
            boolean cached = cacheFile != null && cacheFile.isFile();
            byte[] bytes;
            if (cached) {
                bytes = Files.readAllBytes(cacheFile.toPath());
            } else {
                try (InputStream in = URI.create(imageUrl).toURL().openStream()) {
                    bytes = in.readAllBytes();
                }
            }
            List<BufferedImage> frames = frames(bytes);
            if (frames.isEmpty()) return;
            if (!cached && cacheFile != null) {
                Files.createDirectories(cacheFile.getAbsoluteFile().toPath().getParent());
                Files.write(cacheFile.toPath(), bytes);
            }
            BufferedImage image = frames.size() == 1 || animation ? frames.get(0) : stack(frames);
            BufferedImage result = processor == null ? image : processor.apply(image);
            if (!animation && frames.size() > 1) ClientImageDownloadUtil.gifmap.put(location, new GifInfo(frames.size()));
            downloaded = result;
        } catch (IOException | RuntimeException failed) {
            // the fallback stays
        }
    }

    private static List<BufferedImage> frames(byte[] bytes) throws IOException {
        List<BufferedImage> frames = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            var readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return frames;
            ImageReader reader = readers.next();
            reader.setInput(in);
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++) frames.add(reader.read(i));
            reader.dispose();
        }
        return frames;
    }

    private static BufferedImage stack(List<BufferedImage> frames) {
        int width = frames.get(0).getWidth();
        int height = frames.get(0).getHeight();
        BufferedImage sheet = new BufferedImage(width, height * frames.size(), BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < frames.size(); i++) sheet.getGraphics().drawImage(frames.get(i), 0, i * height, null);
        return sheet;
    }

    /** True once the image has arrived; the first call that sees it uploads it. */
    public boolean isImageReady() {
        if (!ready && !discarded && downloaded != null) {
            texture = null;
            upload(location.toString(), downloaded);
            downloaded = null;
            ready = true;
            READY.incrementAndGet();
            if (onReady != null) onReady.run();
        }
        return ready;
    }

    /** Drops a download still running, so its image is never uploaded. */
    public void discardDownload() {
        discarded = true;
        downloaded = null;
    }

    @Override
    public void close() {
        // Before the image is ready the texture is the fallback's, which stays.
        if (ready) super.close();
        texture = null;
    }
}
