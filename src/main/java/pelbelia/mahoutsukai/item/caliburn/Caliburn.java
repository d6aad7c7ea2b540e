package pelbelia.mahoutsukai.item.caliburn;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.item.GrowSwordItem;

/**
 * The sword drawn from the murky lake; its attack grows with the sword thrown in (see GrowSwordItem).
 */
public class Caliburn extends GrowSwordItem {
    public Caliburn() {
        super(ToolMaterial.DIAMOND, new Properties().func_200917_a(1));
    }

    /** The damage of one main-hand hit with the stack: the base attack plus the stack's main-hand attack modifiers. */
    public static float simulateHit(ItemStack stack, Level world) {
        double damage = Attributes.ATTACK_DAMAGE.value().defaultValue();
        for (ItemAttributeModifiers.Entry e : stack.getAttributeModifiers().modifiers()) {
            if (e.attribute() == Attributes.ATTACK_DAMAGE && e.slot() == EquipmentSlotGroup.MAINHAND) {
                damage += e.modifier().amount();
            }
        }
        return (float) damage;
    }

    /** Stores the stack's grown attack on the stack, capped as the sword's attribute reads it. */
    public static void setattacktonbt(ItemStack stack, Level world) {
        ((GrowSwordItem) stack.getItem()).getCappedAttack(stack);
    }

    // lance: the targets the Rhongomyniad smites
    /** Whether the entity is a hostile creature, a target the lance smites unbidden. */
    public static boolean specialTarget(net.minecraft.world.entity.LivingEntity entity) {
        return entity instanceof net.minecraft.world.entity.monster.Enemy;
    }
}
