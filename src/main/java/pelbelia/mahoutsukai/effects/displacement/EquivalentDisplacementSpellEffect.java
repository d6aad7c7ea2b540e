/*
 * Works on one right-click at a time, using memory in the player's mahou: an owned circle clicked
 * with nothing stored is saved as a position and dimension, an owned circle elsewhere is paired
 * with the stored one through getTargetTE, and the memory is emptied after any pairing attempt or
 * after a click on a non-circle block. Each change tells the player with a colored message.
 */
package pelbelia.mahoutsukai.effects.displacement;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.tile.displacement.EquivalentDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.util.BlockDim;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Binds two equivalent displacement circles of the same caster: sneak-clicking one remembers it,
 * sneak-clicking a second binds the two both ways, sneak-clicking anything else forgets.
 */
public class EquivalentDisplacementSpellEffect {

	public static void equivalentDisplacementShiftRightClick(PlayerInteractEvent.RightClickBlock event) {
		PlayerEntity player = event.getPlayer();
		// Returns early when field_72995_K is set on the world, the event has no position, or
		// func_226273_bm_ is false.
		if (player.field_70170_p.field_72995_K || event.getPos() == null || !player.func_226273_bm_()) {
			return;
		}
		IMahou mahou = Utils.getPlayerMahou(player);
		if (mahou == null) {
			return;
		}
		TileEntity te = player.field_70170_p.func_175625_s(event.getPos());
		ResourceLocation dim = EffectUtil.getDimension(player.field_70170_p);
		if (te instanceof EquivalentDisplacementMahoujinTileEntity) {
			EquivalentDisplacementMahoujinTileEntity mte = (EquivalentDisplacementMahoujinTileEntity) te;
			// Someone else's circle, or one with no caster UUID, is ignored, and any stored circle
			// stays.
			if (!player.func_110124_au().equals(mte.getCasterUUID())) {
				return;
			}
			BlockDim bd = mahou.getMemorizedEDMTE();
			if (bd == null || bd.pos == null) {
				mahou.setMemorizedEDMTE(new BlockDim(event.getPos(), dim));
				player.func_146105_b(new StringTextComponent(TextFormatting.GREEN + "Saving circle for binding."), true);
			} else if (!bd.pos.equals(event.getPos()) || !dim.equals(bd.dim)) {
				// Reached only when the click differs from the stored circle in position or
				// dimension; clicking the stored circle itself again does nothing.
				EquivalentDisplacementMahoujinTileEntity target = mte.getTargetTE(new net.minecraft.util.math.BlockPos(bd.pos), new ResourceLocation(bd.dim.toString()));
				// Cleared before the lookup result is checked, so a failed pairing still forgets
				// the stored circle.
				mahou.setMemorizedEDMTE(null);
				if (target != null) {
					target.setTargetLocation(event.getPos());
					target.setTargetDimension(dim);
					mte.setTargetLocation(new net.minecraft.util.math.BlockPos(bd.pos));
					mte.setTargetDimension(new ResourceLocation(bd.dim.toString()));
					// Reports the stored circle's coordinates and dimension, not those of the
					// clicked one.
					player.func_146105_b(new StringTextComponent(TextFormatting.RED + "Binding circle to " + bd.pos + " in dimension " + bd.dim + "."), true);
				} else {
					player.func_146105_b(new StringTextComponent(TextFormatting.RED + "Cleared saved circle for binding."), true);
				}
			}
		} else if (mahou.getMemorizedEDMTE() != null) {
			mahou.setMemorizedEDMTE(null);
			player.func_146105_b(new StringTextComponent(TextFormatting.RED + "Cleared saved circle for binding."), true);
		}
	}
}
