package pelbelia.mahoutsukai.networking;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraftforge.common.config.Config;

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;

/**
 * What the client does with the packets the server sends it.
 */
public class ClientPacketHandler {
    /** The server's mana costs from the last GuidePacket, for the guide. */
    public static GuidePacket guide;
    /** The beam contacts received, for the client to draw until they fade. */
    public static final java.util.List<BeamContactPacket> beamContacts = new java.util.ArrayList<>();

    public static void beamContact(BeamContactPacket message) {
        beamContacts.add(message);
    }

    /**
     * The server's values from ConfigPacket: each goes into the MahouTsukaiServerConfig section
     * entry of its name, then MahouTsukaiConfig.updateFromServer makes them the working values.
     */
    public static void config(ConfigPacket message) {
        try {
            for (Field f : ConfigPacket.class.getFields()) {
                setEntry(MahouTsukaiServerConfig.class, null, f.getName(), f.get(message));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        MahouTsukaiConfig.updateFromServer();
    }

    private static void setEntry(Class<?> cls, Object owner, String name, Object value) throws IllegalAccessException {
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) != (owner == null) || f.isAnnotationPresent(Config.Ignore.class)) continue;
            if (f.getType().getDeclaringClass() != null) setEntry(f.getType(), f.get(owner), name, value);
            else if (f.getName().equals(name)) f.set(owner, value);
        }
    }
}
