// Stand-in for the game's model manager, written for this project: the baked standalone models by key. The
// stand-in bakes no model files (none ship with the mod), so a key has a model only where one was put.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;

public class ModelManager {
    public final Map<StandaloneModelKey<?>, Object> standaloneModels = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getStandaloneModel(StandaloneModelKey<T> key) {
        return (T) standaloneModels.get(key);
    }
}
