// Stand-in for Forge 1.12's tick events, written for this project: the 1.16 events under their old name
// (the nested event classes and Phase are inherited).
package net.minecraftforge.fml.common.gameevent;

public class TickEvent extends net.minecraftforge.event.TickEvent {
    protected TickEvent(Phase phase) {
        super(phase);
    }
}
