/*
 * One test writes a mahoutsukai/alts.json file relative to the working directory, registers two
 * names in the server's name cache and asks AltChecker.isSamePlayer about three pairs of ids. The
 * static AltChecker.alts is set to null before the checks and again in the finally block, where
 * the file and its folder are also deleted, so nothing from this test lingers.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.NameAndId;
import pelbelia.mahoutsukai.util.AltChecker;

class AltCheckerTest {
    /** Accounts paired in mahoutsukai/alts.json, by id or by cached name, count as one player. */
    @Test
    void listedAltsAreTheSamePlayer() throws Exception {
        ServerLevel level = ExampleHost.start().server.overworld();
        UUID main = UUID.randomUUID(), alt = UUID.randomUUID(), named = UUID.randomUUID(), other = UUID.randomUUID();
        Path file = Path.of("mahoutsukai/alts.json");
        Files.createDirectories(file.getParent());
        // One entry pairs two ids directly; the other pairs two names, which the name-cache
        // entries added below map to the ids named and other.
        Files.writeString(file, "{\"" + main + "\":\"" + alt + "\", \"Arturia\":\"Saber\"}");
        AltChecker.alts = null;
        try {
            level.getServer().services().nameToIdCache().add(new NameAndId(named, "Saber"));
            level.getServer().services().nameToIdCache().add(new NameAndId(other, "Arturia"));
            // The file lists main first, yet this call passes alt first, so the pairing is
            // expected to hold in either order.
            assertTrue(AltChecker.isSamePlayer(alt, main, level));
            assertTrue(AltChecker.isSamePlayer(other, named, level));
            // main and named come from different entries, so they count as separate players.
            assertFalse(AltChecker.isSamePlayer(main, named, level));
        } finally {
            Files.delete(file);
            Files.delete(file.getParent());
            AltChecker.alts = null;
        }
    }
}
