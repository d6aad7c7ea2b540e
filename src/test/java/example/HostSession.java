package example;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Starts the example host when the test session opens, before the test classes are looked at, as the
 * game starts before any of its classes is used: the loader's Mixin launch must see the targets first.
 */
public class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        ExampleHost.start();
    }
}
