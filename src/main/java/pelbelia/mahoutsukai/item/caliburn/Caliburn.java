package pelbelia.mahoutsukai.item.caliburn;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.item.GrowSwordItem;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;

/**
 * The sword drawn from the murky lake; its attack grows with the sword thrown in (see GrowSwordItem).
 */
public class Caliburn extends GrowSwordItem {
    public Caliburn() {
        super(ToolMaterial.DIAMOND, new Properties().func_200917_a(1));
    }

    /** Held in use while its burst beam charges. */
    @Override
    public net.minecraft.world.InteractionResult use(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        player.startUsingItem(hand);
        return net.minecraft.world.InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        return 72000;
    }

    /** The ability key: a burst beam (not explosive) starts at the player's eyes, charging while Caliburn is held in use. */
    public static boolean ability(net.minecraft.world.entity.player.Player player) {
        return player.level().addFreshEntity(new BurstBeamEntity((ServerLevel) player.level(), player, false,
                MysticStaff.colors(player, MahouSettings.Spell.MYSTIC_STAFF_BURST)));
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

    // the targets the Rhongomyniad smites
    /** Whether the entity is a hostile creature, a target the lance smites unbidden. */
    public static boolean specialTarget(net.minecraft.world.entity.LivingEntity entity) {
        return entity instanceof net.minecraft.world.entity.monster.Enemy;
    }
}
