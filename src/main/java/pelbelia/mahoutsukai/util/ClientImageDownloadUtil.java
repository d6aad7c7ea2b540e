/*
 * Registers remotely downloaded images with the client texture manager so they can be drawn as
 * textures. Circle and rune textures are tracked in two id lists, so each one is registered only
 * once per list. Animation frames are created lazily in a private map and polled for readiness.
 * retainAnimationImages drops and releases any animation textures that are no longer active. When
 * MTConfig.CACHE_IMAGES is set, the images are also given a file under the mahoutsukai directory.
 */
package pelbelia.mahoutsukai.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.GifInfo;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.render.ThreadDownloadImageData;

public class ClientImageDownloadUtil {
    /**
     * Ids of circle textures already registered by download, checked by a linear search.
     */
    public static ArrayList<Identifier> lst = new ArrayList<>();

    /**
     * Ids of rune textures already registered by download, kept apart from lst and selected by the
     * runes flag.
     */
    public static ArrayList<Identifier> lstRunes = new ArrayList<>();
    public static HashMap<Identifier, GifInfo> gifmap = new HashMap<>();

    /**
     * Animation textures keyed by id. An entry stays here until retainAnimationImages removes it.
     */
    private static final HashMap<Identifier, ThreadDownloadImageData> animationImages = new HashMap<>();

    //returns true if an id is ready to use
    public static boolean animationImageReady(Identifier id, String url){
        // The first call for an id creates and registers the texture, and later calls only check
        // its state. Callers therefore poll this each frame until it returns true.
        ThreadDownloadImageData texture = animationImages.get(id);
        if(texture == null){
            // For an id whose path is "anim/x", the cache file would be mahoutsukai/anim/x.png.
            File cache =
                MTConfig.CACHE_IMAGES ?
                new File("mahoutsukai/"+id.getPath()+".png") :
                null;
            texture = new ThreadDownloadImageData(cache, url, RenderUtils.mahoujin, null, id, true);
            Minecraft.getInstance().getTextureManager().registerAndLoad(id, texture);
            animationImages.put(id, texture);
        }
        return texture.isImageReady();
    }

    /**
     * Pass the set of ids still in use. Every other entry has its download discarded and its
     * texture released before it is removed from the map, so a later animationImageReady call for
     * that id starts a fresh download.
     */
    public static void retainAnimationImages(Set<Identifier> active){
        animationImages.entrySet().removeIf(entry -> {
            if(active.contains(entry.getKey())) return false;
            entry.getValue().discardDownload();
            Minecraft.getInstance().getTextureManager().release(entry.getKey());
            return true;
        });
    }

    /**
     * For textureName "star" with runes true, this registers mahoutsukai:textures/block/star.png,
     * cached as mahoutsukai/runes/star.png. It returns true whether or not the texture was already
     * known.
     */
    public static boolean download(String textureName, String url, boolean runes) {
        Identifier texLocation = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/block/" + textureName + ".png");


        boolean cached = false;

        if (runes){
            cached = lstRunes.contains(texLocation);
        } else {
            cached = lst.contains(texLocation);
        }

        if (!cached) {
            TextureManager texturemanager = Minecraft.getInstance().getTextureManager();


            ThreadDownloadImageData object = null;

            if (MTConfig.CACHE_IMAGES) {
                //File used for caching instead of re-requesting textures every reload.
                object = new ThreadDownloadImageData(
                        new File("mahoutsukai/"+(runes?"runes":"circles")+"/"+textureName+".png"),
                        url,
                        RenderUtils.mahoujin, //Fallback texture.
                        null,
                        null,
                        texLocation
                );
            } else {
                object = new ThreadDownloadImageData(
                        null, //No file caching.
                        url,
                        RenderUtils.mahoujin, //Fallback texture.
                        null,
                        null,
                        texLocation
                );
            }


            texturemanager.registerAndLoad(texLocation, object);

            // Recording the id only after registering means a name is registered once per list,
            // however often download is called.
            if(runes) {
                lstRunes.add(texLocation);
            } else {
                lst.add(texLocation);
            }
        }

        return true;
    }
}
