// Stand-in for the game's 1.16 armour item, written for this project: a piece of a material for one slot; it adds
// its material's defence for that slot as an armour modifier worn in that slot.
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
}
