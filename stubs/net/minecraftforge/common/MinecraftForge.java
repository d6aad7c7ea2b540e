// Stand-in for Forge's game bus holder, written for this project: the same bus as NeoForge.EVENT_BUS.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus(NeoForge.EVENT_BUS);
}
