// Stand-in for the game's 1.16 advancement triggers, written for this project: the triggers the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.criterion.ChanneledLightningTrigger;

public class CriteriaTriggers {
    public static final ChanneledLightningTrigger field_204812_E = new ChanneledLightningTrigger();
}
