/*
 * Tests two config paths. MTConfig.load reads mahoutsukai.toml from a directory, writing defaults
 * when it is missing, into MTConfig's static fields; ConfigManager syncs mahoutsukai.cfg into
 * registered classes, and MahouTsukaiConfig.updateFromServer then copies server values into
 * MahouTsukaiConfig. The later tests edit the running host's cfg file and move its modified time
 * forward so one tick reads it again. Each test restores the statics, config dir, System.out or
 * file it changed.
 */
package pelbelia.mahoutsukai.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;

class MTConfigTest {
    /**
     * JUnit gives each test a new empty directory.
     */
    @TempDir
    Path dir;

    @Test
    void fileValuesReachTheFieldsAndMissingFilesGetTheDefaults() throws Exception {
        // The nested config objects and the original directory are kept so finally can reset them.
        Path configDir = ConfigManager.configDir;
        MahouTsukaiServerConfig.Eyes.BlackFlame blackFlame = MahouTsukaiServerConfig.eyes.blackFlame;
        MahouTsukaiServerConfig.Displacement.Mental mental = MahouTsukaiServerConfig.displacement.mental;
        try {
            // The first load finds no file and writes one with the defaults, MAX_MANA_CAP = 10000
            // among them.
            MTConfig.load(dir);
            assertTrue(Files.readString(dir.resolve("mahoutsukai.toml")).contains("MAX_MANA_CAP = 10000\n"));
            // The rewritten file holds only two keys; load must read 777 and keep the list's
            // order.
            Files.writeString(dir.resolve("mahoutsukai.toml"), "MAX_MANA_CAP = 777\nSPELL_BLACKLIST = [\"minecraft:stone\", \"minecraft:dirt\"]\n");
            MTConfig.load(dir);
            assertEquals(777, MTConfig.MAX_MANA_CAP);
            assertEquals(List.of("minecraft:stone", "minecraft:dirt"), MTConfig.SPELL_BLACKLIST);

            // Pointing ConfigManager at the temp dir before register and sync makes both use
            // mahoutsukai.cfg there.
            ConfigManager.configDir = dir;
            ConfigManager.register(MahouTsukaiServerConfig.class);
            // Keys are dotted paths to nested fields: eyes.blackFlame.BLACK_FLAME_IGNITION_TICKS
            // sets blackFlame's field.
            Files.writeString(dir.resolve("mahoutsukai.cfg"),
                    "eyes.blackFlame.BLACK_FLAME_IGNITION_TICKS = 7\ndisplacement.mental.MENTAL_DISPLACEMENT_RANGE = 33\n");
            ConfigManager.sync("mahoutsukai", Config.Type.INSTANCE);
            // updateFromServer runs after sync so MahouTsukaiConfig shows the synced 33, not just
            // the server class.
            MahouTsukaiConfig.updateFromServer();
            assertEquals(7, blackFlame.BLACK_FLAME_IGNITION_TICKS);
            assertEquals(33, MahouTsukaiServerConfig.MENTAL_DISPLACEMENT_RANGE);
            assertEquals(33, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
            // Sync also writes entries the file lacked back with their defaults, such as an alarm
            // barrier cost of 1.
            assertTrue(Files.readString(dir.resolve("mahoutsukai.cfg")).contains("boundaries.alarm.ALARM_BARRIER_MANA_COST = 1\n"));
        } finally {
            // Defaults are set directly and updateFromServer runs again so the copied values
            // return to 20 as well.
            MTConfig.MAX_MANA_CAP = 10000;
            MTConfig.SPELL_BLACKLIST = new java.util.ArrayList<>();
            blackFlame.BLACK_FLAME_IGNITION_TICKS = 20;
            mental.MENTAL_DISPLACEMENT_RANGE = 20;
            MahouTsukaiConfig.updateFromServer();
            ConfigManager.configDir = configDir;
        }
    }

    /** A mod's config file edited while the game runs is read again (the config-changed event) and its values reach the client's view. */
    @Test
    void anEditedConfigFileIsReadAgain() throws Exception {
        example.ExampleHost host = example.ExampleHost.start();
        Path file = ConfigManager.configDir.resolve("mahoutsukai.cfg");
        String before = Files.readString(file);
        try {
            // The replacement expects the file to hold the default range 20; otherwise the text
            // stays as it was and 33 is not read.
            edit(file, before.replace("displacement.mental.MENTAL_DISPLACEMENT_RANGE = 20", "displacement.mental.MENTAL_DISPLACEMENT_RANGE = 33"));
            host.tick();
            assertEquals(33, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
        } finally {
            edit(file, before);
            host.tick();
        }
        assertEquals(20, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
    }

    /** A value that does not parse, read again while the game runs, is logged (printed as a warning) and its entry keeps its default; the server's tick goes on. */
    @Test
    void aValueThatDoesNotParseKeepsItsDefault() throws Exception {
        example.ExampleHost host = example.ExampleHost.start();
        Path file = ConfigManager.configDir.resolve("mahoutsukai.cfg");
        String before = Files.readString(file);
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        try {
            edit(file, before.replace("displacement.mental.MENTAL_DISPLACEMENT_RANGE = 20", "displacement.mental.MENTAL_DISPLACEMENT_RANGE = far"));
            // System.out is swapped only around the one tick that reads the bad value, so its
            // warning lands in printed.
            System.setOut(new java.io.PrintStream(printed, true));
            host.tick();
            System.setOut(out);
            assertTrue(printed.toString().contains("/WARN] [forge]: Config entry displacement.mental.MENTAL_DISPLACEMENT_RANGE = far is no int; its default 20 is kept"), printed.toString());
            assertEquals(20, MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE);
            // The bad value is replaced in the file by the default.
            assertTrue(Files.readString(file).contains("displacement.mental.MENTAL_DISPLACEMENT_RANGE = 20\n"));
        } finally {
            System.setOut(out);
            Files.writeString(file, before);
        }
    }

    /** Writes the file as an edit the game sees: its time moves on from the last. */
    private static void edit(Path file, String text) throws Exception {
        // The new time is set 2000 ms after the previous one, not left to the clock, so quick
        // edits still get different times.
        long last = Files.getLastModifiedTime(file).toMillis();
        Files.writeString(file, text);
        Files.setLastModifiedTime(file, java.nio.file.attribute.FileTime.fromMillis(last + 2000));
    }
}
