package example;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;

import pelbelia.mahoutsukai.util.Utils;

/**
 * Starts the example host when the test session opens, before the test classes are looked at, as the
 * game starts before any of its classes is used: the loader's Mixin launch must see the targets first.
 * After each test the shared player gives back the magic its spells gave it, so that no later test
 * meets the fae of the ley line it stands on.
 */
public class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        ExampleHost host = ExampleHost.start();
        session.getLauncher().registerTestExecutionListeners(new TestExecutionListener() {
            @Override
            public void executionFinished(TestIdentifier test, TestExecutionResult result) {
                if (test.isTest()) Utils.getPlayerMahou(host.player).setHasMagic(false);
            }
        });
    }
}
