// Stand-in for Forge's generic events, written for this project: the type argument a listener asks for.
package net.minecraftforge.eventbus.api;

public interface IGenericEvent {
    Class<?> getGenericType();
}
