/*
 * Decides whether two player UUIDs belong to the same person by consulting a pair table loaded
 * once from mahoutsukai/alts.json. readAltsMap fills the shared static map lazily, and
 * isSamePlayer calls it before any lookup. Pairs are matched first by UUID string and then by the
 * names held in the server's name-to-id cache.
 */
package pelbelia.mahoutsukai.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.UserNameToIdResolver;

public class AltChecker {
    // reading from mahoutsukai/alts.json
    // format should be { "xyz":"yzx", "gky":"kyg", ...}

    public static HashMap<String,String> alts = null;

    public static void readAltsMap(){
        if(alts != null) return;
        try{
            // The map is assigned before reading, so a missing or malformed file leaves it empty
            // (or filled only up to the failing entry) and the early return above stops any retry.
            alts = new HashMap<>();
            File alt_file = new File("mahoutsukai/alts.json");
            String alt_list;
            try(InputStream inputstream = new FileInputStream(alt_file)){
                alt_list = new String(inputstream.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject json = JsonParser.parseString(alt_list).getAsJsonObject();
            for(String key : json.keySet()){
                JsonElement mapped = json.get(key);
                String name = mapped.getAsString();
                // A name that appears in two pairs keeps only the last pair written. For example,
                // {"Steve":"Alex"} stores Alex→Steve and Steve→Alex.
                alts.put(name, key);
                alts.put(key, name);
            }

        }
        catch(Exception e){
            //ignore
        }
    }

    public static boolean isSamePlayer(UUID uuid, UUID uuid2, ServerLevel level){
        if(uuid == null || uuid2 == null){
            return false;
        }
        if(uuid.equals(uuid2)){
            // they're the same player
            return true;
        }
        readAltsMap();
        if(alts.isEmpty()) return false;
        // Tries the raw UUID strings first, so the file may list UUIDs directly without needing
        // the name cache.
        if(lookupAlt(uuid.toString(), uuid2.toString())){
            return true;
        }
        // fall back to comparing the cached player names
        UserNameToIdResolver cache = level.getServer().services().nameToIdCache();
        if(cache != null){
            NameAndId profile1 = cache.get(uuid).orElse(null);
            NameAndId profile2 = cache.get(uuid2).orElse(null);
            if(profile1 != null && profile2 != null){
                // Both profiles must be cached; if either player has never been seen by the cache,
                // the result is false.
                return lookupAlt(profile1.name(), profile2.name());
            }
        }
        return false;
    }
    public static boolean lookupAlt(String s1, String s2){
        // True when s1 is stored as paired with s2.
        if(alts.getOrDefault(s1, "").equals(s2)){
            return true;
        }
        return false;
    }
}
