/*
 * Defines the spells, their design slots and their default integer lists, and reads a player's
 * stored settings through Utils. Each Spell lists its own DesignSettings, and DESIGN_SETTINGS
 * flattens them in wireId order for code that walks every slot. getIntDefaults builds a new
 * default map on each call. getIntSettings uses that map to pad a player's stored list or to
 * replace it. updateClientMahou sends the player's whole settings object to that player's client.
 */
package pelbelia.mahoutsukai.dataattachments.settingsmahou;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.SettingsMahouPacket;
import pelbelia.mahoutsukai.util.Utils;

public class MahouSettings {
    public static final String NO_SEAL = "none";

    /**
     * Ordinals are the integer keys of stored settings, so inserting or reordering constants
     * changes which saved list belongs to which spell.
     */
    public enum Spell {
        RHO_AIAS, GANDR, TREASURY_WEAPONS, TREASURY_CHAINS, MORGAN, MORGAN_BALL,
        MYSTIC_STAFF_BIG(new DesignSetting(DesignSlot.CIRCLE, "circle_EXPLOSION", 2)),
        MYSTIC_STAFF_BEAM(new DesignSetting(DesignSlot.CIRCLE, "circle_BEAM", 0),
                new DesignSetting(DesignSlot.SEAL, "circle_SEALS", 3)),
        MYSTIC_STAFF_AOE, WEAPON_PROJECTILE, NOBU,
        WILLIAM_BOOK, WILLIAM_MAGIC, RLYEH_BOOK, RLYEH_MAGIC,
        MYSTIC_STAFF_BURST(new DesignSetting(DesignSlot.CIRCLE, "circle_BURST", 1));

        private final List<DesignSetting> designs;

        /**
         * Spells declared without arguments get an empty, unmodifiable design list.
         */
        Spell(DesignSetting... designs) {
            this.designs = List.of(designs);
        }

        public List<DesignSetting> designs() {
            return designs;
        }
    }

    public enum DesignSlot {
        CIRCLE, SEAL;

        /**
         * A path under projector/casting/seals/ fits only SEAL, and any other path under
         * projector/casting/ fits only CIRCLE. So projector/casting/seals/x is rejected by CIRCLE
         * and projector/casting/x is rejected by SEAL. Only the path is checked, not the
         * namespace.
         */
        public boolean accepts(Identifier design) {
            String path = design.getPath();
            boolean seal = path.startsWith("projector/casting/seals/");
            return this == SEAL ? seal : path.startsWith("projector/casting/") && !seal;
        }
    }

    /**
     * saveKey names the stored string field, and wireId fixes the position in DESIGN_SETTINGS.
     */
    public record DesignSetting(DesignSlot slot, String saveKey, int wireId) {
    }

    /**
     * Resulting order is BEAM circle (0), BURST circle (1), BIG circle (2), BEAM seal (3).
     */
    public static final List<DesignSetting> DESIGN_SETTINGS = Arrays.stream(Spell.values())
            .flatMap(spell -> spell.designs().stream())
            .sorted(Comparator.comparingInt(DesignSetting::wireId))
            .toList();
    /**
     * Reassigned on every getIntDefaults call, so it holds only the most recently built defaults
     * map.
     */
    public static ConcurrentHashMap<Integer, List<Integer>> intsettings;

    /**
     * Returns a new map on each call, so a caller may change it without affecting other holders.
     * The lists come from Arrays.asList, which allows set but throws on add or remove. Most
     * entries have six values; MYSTIC_STAFF_BURST has three.
     */
    public static synchronized ConcurrentHashMap<Integer, List<Integer>> getIntDefaults() {
        intsettings = new ConcurrentHashMap<>();
        intsettings.put(Spell.RHO_AIAS.ordinal(), Arrays.asList(255, 94, 204, 255, 94, 204));
        intsettings.put(Spell.GANDR.ordinal(), Arrays.asList(216, 0, 0, 0, 0, 0));
        intsettings.put(Spell.TREASURY_WEAPONS.ordinal(), Arrays.asList(255, 255, 150, 0, 0, 0));
        intsettings.put(Spell.TREASURY_CHAINS.ordinal(), Arrays.asList(244, 237, 64, 0, 0, 0));
        intsettings.put(Spell.MORGAN.ordinal(), Arrays.asList(255, 50, 50, 0, 0, 0));
        intsettings.put(Spell.MORGAN_BALL.ordinal(), Arrays.asList(150, 0, 0, 0, 0, 0));
        intsettings.put(Spell.MYSTIC_STAFF_BIG.ordinal(), Arrays.asList(224, 64, 0, 0, 0, 0));
        intsettings.put(Spell.MYSTIC_STAFF_AOE.ordinal(), Arrays.asList(166, 125, 224, 0, 0, 0));
        intsettings.put(Spell.MYSTIC_STAFF_BEAM.ordinal(), Arrays.asList(140, 82, 191, 0, 0, 0));
        intsettings.put(Spell.MYSTIC_STAFF_BURST.ordinal(), Arrays.asList(140, 82, 191));
        intsettings.put(Spell.WEAPON_PROJECTILE.ordinal(), Arrays.asList(179, 255, 255, 179, 255, 255));
        intsettings.put(Spell.NOBU.ordinal(), Arrays.asList(255, 255, 179, 255, 255, 255));
        intsettings.put(Spell.WILLIAM_BOOK.ordinal(), Arrays.asList(69, 5, 171, 196, 170, 149));
        intsettings.put(Spell.WILLIAM_MAGIC.ordinal(), Arrays.asList(100, 49, 181, 173, 122, 255));
        intsettings.put(Spell.RLYEH_BOOK.ordinal(), Arrays.asList(0, 51, 64, 90, 90, 90));
        intsettings.put(Spell.RLYEH_MAGIC.ordinal(), Arrays.asList(100, 255, 255, 100, 255, 255));
        return intsettings;
    }

// has primary and secondary colors
    public static HashSet<Spell> primaryColor = new HashSet<Spell>(Arrays.asList(
            Spell.RHO_AIAS, Spell.GANDR , Spell.TREASURY_WEAPONS, Spell.TREASURY_CHAINS,
            Spell.MORGAN, Spell.MORGAN_BALL, Spell.MYSTIC_STAFF_BIG, Spell.MYSTIC_STAFF_BEAM,
            Spell.MYSTIC_STAFF_BURST, Spell.MYSTIC_STAFF_AOE, Spell.WEAPON_PROJECTILE, Spell.NOBU,
            Spell.WILLIAM_BOOK, Spell.WILLIAM_MAGIC,Spell.RLYEH_BOOK,Spell.RLYEH_MAGIC
    ));

    /**
     * Nine of the sixteen spells, each of which also appears in primaryColor.
     */
    public static HashSet<Spell> secondaryColor = new HashSet<Spell>(Arrays.asList(
            Spell.RHO_AIAS, Spell.GANDR, Spell.MORGAN_BALL,
            Spell.WEAPON_PROJECTILE, Spell.NOBU, Spell.WILLIAM_BOOK,Spell.WILLIAM_MAGIC,
            Spell.RLYEH_BOOK,Spell.RLYEH_MAGIC
    ));

    public static boolean hasPrimary(Spell spell) {
        return primaryColor.contains(spell);
    }

    public static boolean hasSecondary(Spell spell) {
        return secondaryColor.contains(spell);
    }


    /**
     * A stored list shorter than the defaults is returned padded from the defaults. For example, a
     * BEAM list of 3 gains 0, 0, 0. Any exception, such as a missing entry, falls back to the defaults.
     */
    public static List<Integer> getIntSettings(Player player, Spell spell) {
        ISettingsMahou settings = Utils.getSettingsMahou(player);
        if(settings != null) {
            try {
                // Copies the stored list so padding never changes the player's own list. A null
                // stored list makes the ArrayList constructor throw, which falls back to the
                // defaults.
                List<Integer> ret = new ArrayList<>(settings.getIntSettings(spell.ordinal()));
                List<Integer> defaults = getIntDefaults().get(spell.ordinal());
                // Only shorter lists are padded; a longer stored list is returned whole.
                if (ret.size() < defaults.size()) {
                    for (int i = ret.size(); i < defaults.size(); i++) {
                        ret.add(defaults.get(i));
                    }
                }
                return ret;
            } catch (Exception e) {
            }
        }
        // The result comes from a fresh defaults map, so it is fixed-size.
        return getIntDefaults().get(spell.ordinal());
    }

    /**
     * Does nothing for a null player or for one without settings; otherwise the full settings
     * object goes in one packet to that player only.
     */
    public static void updateClientMahou(ServerPlayer player) {
        if(player != null) {
            ISettingsMahou mahou = Utils.getSettingsMahou(player);
            if (mahou != null) {
                PacketHandler.sendTo(player, new SettingsMahouPacket(mahou));
            }
        }
    }
}
