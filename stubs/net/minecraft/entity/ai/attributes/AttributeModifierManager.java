// Stand-in for the game's 1.16 attribute map of a living entity, written for this project: only its type is
// used so far (the effect hooks take it).
package net.minecraft.entity.ai.attributes;

public class AttributeModifierManager {
}
