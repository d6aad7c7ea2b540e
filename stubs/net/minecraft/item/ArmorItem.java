// Stand-in for the game's 1.16 armour item, written for this project: a piece of a material for one slot; it adds
// its material's defence for that slot as an armour modifier worn in that slot. Used, it is put on in its slot, and
// what was worn there goes to the hand.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;

public class ArmorItem extends Item {
    private final IArmorMaterial material;
    private final EquipmentSlotType slot;

    public ArmorItem(IArmorMaterial material, EquipmentSlotType slot, net.minecraft.world.item.Item.Properties properties) {
        super(properties.attributes(net.minecraft.world.item.component.ItemAttributeModifiers.builder()
                .add(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR, new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                        net.minecraft.resources.Identifier.withDefaultNamespace("armor." + slot.name().toLowerCase(java.util.Locale.ROOT)),
                        material.func_200902_b(slot), net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE),
                        net.minecraft.world.entity.EquipmentSlotGroup.valueOf(slot.name()))
                .build()));
        this.material = material;
        this.slot = slot;
    }

    public EquipmentSlotType func_185083_B_() {
        return slot;
    }

    public IArmorMaterial func_200880_d() {
        return material;
    }

    @Override
    public net.minecraft.world.InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.entity.EquipmentSlot at = net.minecraft.world.entity.EquipmentSlot.valueOf(slot.name());
        net.minecraft.world.item.ItemStack held = player.getItemInHand(hand), worn = player.getItemBySlot(at);
        if (net.minecraft.world.item.ItemStack.matches(held, worn)) return net.minecraft.world.InteractionResult.FAIL;
        if (!level.isClientSide()) {
            player.setItemSlot(at, held.copy());
            player.setItemInHand(hand, worn.copy());
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }
}
