package example;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Starts the example host when the test session opens, before the test classes are looked at, as the
 * game starts before any of its classes is used: the loader's Mixin launch must see the targets first
 * (before the host, whose code names them, is linked).
 * The shared player stands on a strong ley line, so ley lines call no fae unless a test raises their
 * rate, and after each test the player gives back the magic its spells gave it (no fae chime to it).
 */
public class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Main.launch();
        ExampleHost host = ExampleHost.start();
        MTConfig.FAE_SPAWN_RATE = 0;
        session.getLauncher().registerTestExecutionListeners(new TestExecutionListener() {
            @Override
            public void executionFinished(TestIdentifier test, TestExecutionResult result) {
                if (test.isTest()) Utils.getPlayerMahou(host.player).setHasMagic(false);
            }
        });
    }
}
