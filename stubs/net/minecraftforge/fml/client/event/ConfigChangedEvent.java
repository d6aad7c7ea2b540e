// Stand-in for Forge 1.12's config change event, written for this project: posted when a mod's settings were edited.
package net.minecraftforge.fml.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ConfigChangedEvent extends Event {
    private final String modID;

    protected ConfigChangedEvent(String modID) {
        this.modID = modID;
    }

    public String getModID() {
        return modID;
    }

    public static class OnConfigChangedEvent extends ConfigChangedEvent {
        public OnConfigChangedEvent(String modID) {
            super(modID);
        }
    }
}
