/*
 * A sword whose attack damage is read from a `SwordMahou` data component instead of a fixed value.
 * The component starts with attack equal to the base damage and an innate cap of 10000.
 * `adjustAttributeModifiers`, an attribute event handler, swaps the main-hand damage modifier for
 * the component's value. For Caliburn and Morgan it first clamps the component with
 * `getCappedAttack`, which writes the clamped values back to the stack. Those two swords also have
 * enchantments filtered by a configured blacklist and are blocked from anvil repair with a copy of
 * themselves.
 */
package pelbelia.mahoutsukai.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.sword.SwordMahou;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class GrowSwordItem extends net.minecraft.item.Item {
    /**
     * Defaults are base damage 3, attack speed -2.4, and a component attack of 3.
     */
    public GrowSwordItem(ToolMaterial pTier, Properties pProperties) {
        super(ItemBase.withRegisteredId(pProperties)
              .sword(pTier, 3, -2.4F)
              .enchantable(pTier.enchantmentValue())
              .component((DataComponentType) DataComponents.SWORD_COMPONENT.value(), new SwordMahou(3f, 10000.0)));

    }
    public GrowSwordItem(ToolMaterial pTier, float aspd, int admg, int dura) {
        this(pTier,aspd, admg, dura, new Properties());
    }
    /**
     * `admg` sets both the sword's base damage and the component's starting attack, so the two
     * agree until the component changes.
     */
    public GrowSwordItem(ToolMaterial pTier, float aspd, int admg, int dura, Properties properties) {
        super(ItemBase.withRegisteredId(properties)
              .sword(pTier, admg, aspd)
              .enchantable(pTier.enchantmentValue())
              .durability(dura)
              .component((DataComponentType) DataComponents.SWORD_COMPONENT.value(), new SwordMahou(admg, 10000.0)));

    }
    /**
     * Reads the live damage from the stack's component. A null stack yields the default of 3.
     */
    public float getAttack(ItemStack stack) {
        if(stack!=null) {
            SwordMahou mahou = Utils.getSwordMahou(stack);
            return mahou.getAttackDamage();
        }
        return 3;
    }
    /**
     * Clamps the component and saves it back onto the stack, so each call can permanently lower
     * the stored damage.
     */
    public float getCappedAttack(ItemStack stack){
        if(stack!=null) {
            SwordMahou sm = Utils.getSwordMahou(stack);
            if(sm!=null) {
                float damage = (float) sm.getAttackDamage();
                double cap = sm.getInnateCap();
                // With no tiers configured, damage is clamped straight to the global cap. For
                // example, cap 50 and damage 80 store and return 50.
                if (MTConfig.POWER_CONSOLIDATION_TIERS.isEmpty()) {
                    // only one tier so.
                    // we cap the attack damage using the configured attack cap
                    float capped = (float) Math.min(MTConfig.POWER_CONSOLIDATION_ATTACK_CAP, damage);
                    sm.setAttackDamage(capped);
                    Utils.setSwordMahou(stack, sm);
                    return capped;
                } else {
                    // we're using multiple tiers
                    // first we cap the innate cap
                    float capped = (float) Math.min(MTConfig.POWER_CONSOLIDATION_ATTACK_CAP, cap);
                    sm.setInnateCap(capped);
                    // then we cap attack damage using innate cap.
                    capped = (float) Math.min(sm.getInnateCap(), damage);
                    // For example, config cap 50 and innate cap 10000 give an innate cap of 50.
                    // Damage 80 then becomes 50, while damage 30 stays 30.
                    sm.setAttackDamage(capped);
                    Utils.setSwordMahou(stack, sm);
                    return capped;
                }
            }
        }
        // Returned when the stack is null or has no sword component.
        return 3;
    }
    public static void adjustAttributeModifiers(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        // Matches every subclass as well, so Caliburn and Morgan pass this check before the capped
        // branch.
        if (stack.getItem() instanceof GrowSwordItem) {
            float damage = ((GrowSwordItem) stack.getItem()).getAttack(stack);
            if(stack.getItem() instanceof Caliburn || stack.getItem() instanceof Morgan)
            {
                damage = ((GrowSwordItem) stack.getItem()).getCappedAttack(stack);
            }
            // Reuses the base attack-damage id, so this value replaces the sword's fixed damage
            // rather than adding to it.
            event.replaceModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, damage,
                    AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        }
    }
    /**
     * Builds fixed main-hand damage and speed modifiers under the base ids, the same ids that
     * `adjustAttributeModifiers` later replaces for damage.
     */
    public static ItemAttributeModifiers createAttributes(int pAttackDamage, float pAttackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(
                                BASE_ATTACK_DAMAGE_ID, (float) pAttackDamage, AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(BASE_ATTACK_SPEED_ID, pAttackSpeed, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND
                )
                .build();
    }
    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // Only Morgan and Caliburn consult the blacklist. Every other sword uses the default
        // primary-item check.
        if(ModItems.morgan.get()==stack.getItem() || ModItems.caliburn.get()==stack.getItem()){
            if(!EffectUtil.inEnchantBlacklist(enchantment, MTConfig.POWER_CONSOLIDATION_ENCHANT_BLACKLIST)){
                return super.isPrimaryItemFor(stack, enchantment);
            } else {
                return false;
            }
        } else {
            return super.isPrimaryItemFor(stack, enchantment);
        }
    }
    // handle power consolidation prevent of repairs via anvil
    public static void anvilNoRepair(AnvilUpdateEvent event) {
        // prevent repair of morgan
        if (event.getLeft().getItem() == ModItems.morgan.get() &&
                event.getRight().getItem() == ModItems.morgan.get())
            event.setCanceled(true);
        // prevent repair of caliburn
        if (event.getLeft().getItem() == ModItems.caliburn.get() &&
                event.getRight().getItem() == ModItems.caliburn.get())
            event.setCanceled(true);
    }

}
