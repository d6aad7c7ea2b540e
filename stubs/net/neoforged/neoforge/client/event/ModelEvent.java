// Stand-in for NeoForge's model events, written for this project: RegisterStandalone is posted on the mod bus
// when the client starts; the models registered there are the client's standalone models.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;
import net.neoforged.neoforge.client.model.standalone.UnbakedStandaloneModel;

public abstract class ModelEvent extends Event {
    public static class RegisterStandalone extends ModelEvent {
        private final Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> models = new LinkedHashMap<>();

        public <T> void register(StandaloneModelKey<T> key, UnbakedStandaloneModel<T> model) {
            if (models.putIfAbsent(key, model) != null) throw new IllegalStateException("Duplicate standalone model " + key.getName());
        }

        public Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> getModels() {
            return models;
        }
    }
}
