// Stand-in for Forge 1.12's event base, written for this project: the old events are events of the real bus.
// Every old event can be cancelled through the bus; isCancelable says whether the game honours it.
package net.minecraftforge.fml.common.eventhandler;

import net.neoforged.bus.api.ICancellableEvent;

public class Event extends net.neoforged.bus.api.Event implements ICancellableEvent {
    public enum Result {
        DENY, DEFAULT, ALLOW
    }

    private Result result = Result.DEFAULT;

    public boolean isCancelable() {
        return false;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
