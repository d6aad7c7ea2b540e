// Stand-in for NeoForge's unbaked standalone model, written for this project.
package net.neoforged.neoforge.client.model.standalone;

public interface UnbakedStandaloneModel<T> {
}
