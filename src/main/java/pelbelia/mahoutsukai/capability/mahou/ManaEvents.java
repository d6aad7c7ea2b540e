/*
 * Handles player mana events. A hurt player may start bleeding, and right-clicking an unowned
 * spell circle claims it for that player. Items on a configured list clear buffs when used, and
 * the player's mahou and settings data are copied on clone and synced to the client on login,
 * clone and buff clearing. Server config values are sent to joining players and resynced after
 * edits. Several handlers return early on the client side before casting to server player types.
 */
package pelbelia.mahoutsukai.capability.mahou;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;

import pelbelia.mahoutsukai.MahouTsukaiConfig;

import pelbelia.mahoutsukai.capability.livingmahou.ILivingMahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.ISettingsMahou;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.networking.ConfigPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.EquivalentDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class ManaEvents {
    public static void manaPlayerHurt(LivingEntity entity, float f) {
        // Non-player entities are ignored. The damage amount f only matters in being positive, so
        // a zero-damage hit applies nothing.
        if (!(entity instanceof Player player)) {
            return;
        }
        if (!MTConfig.BLEEDING_FROM_DAGGER_ONLY) // if bleeding from dagger is off, then if we are damaged, we bleed.
        {
            if (f > 0)
                EffectUtil.buff(player, ModEffects.BLEEDING, false, 100);
        }

    }
    public static void rightClickCircle(Player player, BlockPos pos) {
        // Ownership changes only on the server, and a null position returns before the
        // block-entity lookup.
        if(player.m_9236_().f_46443_ || pos == null){
            return;
        }
        BlockEntity te = player.m_9236_().m_7702_(pos);
        if(te instanceof MahoujinTileEntity mte){
            // The clicking player claims the circle when it is a fay circle or has no caster yet
            // (a null UUID or the placeholder UUID compared here). A non-fay circle that already
            // has an owner is left unchanged.
            if(mte.isFay() || mte.getCasterUUID() == null || mte.getCasterUUID().equals(UUID.fromString("00000000-0000-0000-0000-000000000000"))){
                mte.setCasterUUID(player.m_20148_());
                // For a displacement circle with both a target dimension and a target location,
                // the linked circle returned by getTargetTE is claimed too, so both ends share one
                // caster. If no linked circle is found, it is skipped.
                if(mte instanceof EquivalentDisplacementMahoujinTileEntity
                        && (((EquivalentDisplacementMahoujinTileEntity) mte).getTargetDimension() != null)
                        && (((EquivalentDisplacementMahoujinTileEntity) mte).getTargetLocation() != null)){
                    EquivalentDisplacementMahoujinTileEntity tte = ((EquivalentDisplacementMahoujinTileEntity) mte).getTargetTE(((EquivalentDisplacementMahoujinTileEntity) mte).getTargetLocation(), ((EquivalentDisplacementMahoujinTileEntity) mte).getTargetDimension());
                    if(tte!=null){
                        tte.setCasterUUID(player.m_20148_());
                    }
                }
            }
        }

    }
    public static void drinkMilk(LivingEntityUseItemEvent.Finish event){
        LivingEntity e = event.getEntity();
        // Only items on the configured BUFF_CLEAR_ITEMS list clear buffs, and only on the server.
        if(EffectUtil.inItemBlacklist(event.getItem().m_41720_(), MTConfig.BUFF_CLEAR_ITEMS)){
            if(!e.m_9236_().f_46443_){
                if(e instanceof Player){
                    IMahou mahou = Utils.getPlayerMahou((Player)e);
                    if(mahou!=null) {
                        mahou.clearBuffs();
                        // The client copy is refreshed at once so it matches the cleared state.
                        if(e instanceof ServerPlayer){
                            PlayerManaManager.updateClientMahou((ServerPlayer) e, mahou);
                        }
                    }
                }
                // This second clear runs for any living entity, players included, so a player
                // whose living data is present has both kinds of buffs cleared.
                ILivingMahou mahou = Utils.getLivingMahou(e);
                if(mahou!=null) {
                    mahou.clearBuffs();
                }
            }
        }
    }

    // clone mana attributes on death etc
    public static void mahouClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        // reviveCaps is called before the old player's data is read, and invalidateCaps only after
        // both copies are done.
        oldPlayer.reviveCaps();
        IMahou mahou = Utils.getPlayerMahou(event.getEntity());
        if(mahou !=null) {
            mahou.copyMahou(Utils.getPlayerMahou(oldPlayer));
            PlayerManaManager.updateClientMahou((ServerPlayer)event.getEntity(), mahou);
        }

        ISettingsMahou settingsMahou = Utils.getSettingsMahou(event.getEntity());
        if(settingsMahou != null) {
            settingsMahou.copyMahou(Utils.getSettingsMahou(oldPlayer));
        }

        oldPlayer.invalidateCaps();
    }

    /** The server's config values go to the joining player. */
    public static void configLogin(Player player) {
        if(!player.m_9236_().f_46443_) {
            PacketHandler.sendTo((EntityPlayerMP) player, new ConfigPacket());
        }
    }

    /** After the mod's config was edited, the fields are synced and become the working values. */
    public static void configChange(ConfigChangedEvent.OnConfigChangedEvent event) {
        if(event.getModID().equals("mahoutsukai")) {
            ConfigManager.sync("mahoutsukai", Config.Type.INSTANCE);
            MahouTsukaiConfig.updateFromServer();
        }
    }

    public static void mahouLogin(Player player) {
        if(!player.m_9236_().f_46443_) {
            PlayerManaManager.updateClientMahou((ServerPlayer) player, Utils.getPlayerMahou(player));
            MahouSettings.updateClientMahou((ServerPlayer) player);
        }
    }

    // Regenerate mana when waking up during the day and it is not thundering
    public static void mahouSleep(Player player) {
        if(!player.m_9236_().f_46443_) {
            // The day time is reduced modulo 24000: 36000 gives 12000, which is below 12500 and
            // regenerates mana; 13000 does not; 23999 passes the upper test.
            long time = player.m_9236_().m_46468_() % 24000;
            if((time > 23998 || time  < 12_500) && !player.m_9236_().m_46470_()) {
                PlayerManaManager.regenMana(player, true);
            }
        }
    }
}
