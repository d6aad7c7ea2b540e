// Stand-in for Forge 1.16's event base, written for this project: one link above Forge 1.12's, so an event
// class shared by both generations is both.
package net.minecraftforge.eventbus.api;

public class Event extends net.minecraftforge.fml.common.eventhandler.Event {
}
