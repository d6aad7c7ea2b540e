/*
 * Forwards Forge game events to static hooks on the potion, spell-effect, mana, entity, tile and
 * item classes. Each subscribed method passes on the event, or the parts of it a hook needs. When
 * a hook returns a boolean, cancelEvent writes that result into the event's cancel flag. The
 * instance stores nothing, so all state lives in the called classes. Within one handler the calls
 * run in source order, so a later cancelEvent can overwrite the flag an earlier one set, with
 * false as well as true.
 */
package pelbelia.mahoutsukai.handlers;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.PotionEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.effects.boundary.TangibleBoundaryEffect;
import pelbelia.mahoutsukai.effects.displacement.EquivalentDisplacementSpellEffect;
import pelbelia.mahoutsukai.effects.displacement.MentalDisplacementSpellEffect;
import pelbelia.mahoutsukai.effects.displacement.ProjectileDisplacementSpellEffect;
import pelbelia.mahoutsukai.effects.displacement.ProtectiveDisplacementSpellEffect;
import pelbelia.mahoutsukai.effects.exchange.DamageExchangeSpellEffect;
import pelbelia.mahoutsukai.effects.familiar.FamiliarsGardenEffect;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.effects.mystic.DamageReplicationSpellEffect;
import pelbelia.mahoutsukai.effects.projection.PowerConsolidationSpellEffect;
import pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect;
import pelbelia.mahoutsukai.effects.projection.StrengtheningSpellEffect;
import pelbelia.mahoutsukai.capability.mahou.ManaEvents;
import pelbelia.mahoutsukai.entity.WilliamEntity;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.potion.BindingEyesPotion;
import pelbelia.mahoutsukai.potion.BlackFlameEyesPotion;
import pelbelia.mahoutsukai.potion.BorrowedAuthorityPotion;
import pelbelia.mahoutsukai.potion.BoundPotion;
import pelbelia.mahoutsukai.potion.ClairvoyanceEyesPotion;
import pelbelia.mahoutsukai.potion.ConfusionPotion;
import pelbelia.mahoutsukai.potion.DeathCollectionEyesPotion;
import pelbelia.mahoutsukai.potion.FaySightEyesPotion;
import pelbelia.mahoutsukai.potion.FearPotion;
import pelbelia.mahoutsukai.potion.ImmunityExchangePotion;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.potion.ReversionEyesPotion;

/**
 * Every instance method is a subscriber and runs only once an instance is registered on the event
 * bus; cancelEvent is static and public, so it needs no instance.
 */
public class ModEventsServer {

    /**
     * receiveCanceled = true makes this listener run even after another listener has canceled the
     * event.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public void tickCheck(TickEvent.PlayerTickEvent event) {
        // The five eye and status ticks run only when func_82737_E is a multiple of 10, the phase
        // is END and field_72995_K is false; for example values 20 and 30 pass, 25 does not.
        if(event.player.field_70170_p.func_82737_E() % 10 == 0 && !event.player.field_70170_p.field_72995_K && event.phase == TickEvent.Phase.END) {
            BorrowedAuthorityPotion.authorityPlayerTick(event.player);
            BindingEyesPotion.bindingEyesPlayerTick(event.player);
            ReversionEyesPotion.reversionEyesPlayerTick(event.player);
            ClairvoyanceEyesPotion.clairvoyanceEyesPlayerTick(event.player);
            FearPotion.fearPlayerTick(event.player);
        }
        // Mana regeneration has the same gates with a period of 100; at value 100 the 10-period
        // and 4-period checks also pass, so all three groups run in this one call, in source
        // order.
        if(event.player.field_70170_p.func_82737_E() % 100 == 0 && !event.player.field_70170_p.field_72995_K && event.phase == TickEvent.Phase.END) {
            PlayerManaManager.regenMana(event.player, false);
        }
        if(event.player.field_70170_p.func_82737_E() % 4 == 0 && !event.player.field_70170_p.field_72995_K && event.phase == TickEvent.Phase.END) {
            FaySightEyesPotion.faySightEyesPlayerTick(event.player);
        }
        // The period is read from the server config on every tick, so a changed value applies from
        // the next tick on.
        if(event.player.field_70170_p.func_82737_E() % MahouTsukaiServerConfig.eyes.blackFlame.BLACK_FLAME_IGNITION_TICKS == 0 && !event.player.field_70170_p.field_72995_K && event.phase == TickEvent.Phase.END) {
            BlackFlameEyesPotion.blackFlameEyesPlayerTick(event.player);
        }
        // Unlike the gated hooks above, this runs on every player tick in both phases whatever
        // field_72995_K holds, and it gets the whole event so it can do its own filtering.
        PowerConsolidationSpellEffect.powerConsolidationPlayerLiquidMovement(event);
    }

    @SubscribeEvent
    public void playerJump(LivingEvent.LivingJumpEvent event) {
        BorrowedAuthorityPotion.authorityJump(event.getEntityLiving());
    }

    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public void worldTick(TickEvent.WorldTickEvent event) {
        // Both hooks get each world tick unfiltered, world tick first and liquid movement second,
        // so any phase or side check is left to them.
        PowerConsolidationSpellEffect.powerConsolidationWorldTick(event);
        PowerConsolidationSpellEffect.powerConsolidationLiquidMovement(event);
    }

    @SubscribeEvent
    public void livingEvent(LivingEvent.LivingUpdateEvent event) {
        // Only the binding-eyes result sets the cancel flag; the hooks after it are called
        // unconditionally, so they still run for an entity whose update was just canceled.
        cancelEvent(event, BindingEyesPotion.bindingEyesLivingUpdate(event.getEntityLiving()));
        BorrowedAuthorityPotion.authorityLivingUpdate(event.getEntityLiving());
        ReversionEyesPotion.reversionEyesLivingUpdate(event.getEntityLiving());
        BlackFlameEyesPotion.blackFlameEyesLivingUpdate(event.getEntityLiving());
        FearPotion.fearLivingUpdate(event.getEntityLiving());
        ConfusionPotion.confusionLivingUpdate(event.getEntityLiving());
        MentalDisplacementSpellEffect.mentalDisplacementLivingUpdate(event.getEntityLiving());
        FamiliarsGardenEffect.familiarsGardenLivingUpdate(event.getEntityLiving());
    }

    @SubscribeEvent
    public void attackFromPlayer(AttackEntityEvent event) {
        // Either check cancels the attack; the familiar check keeps a cancel the bound check set.
        cancelEvent(event, BoundPotion.boundAttackFromPlayer(event.getEntityPlayer()));
        cancelEvent(event, event.isCanceled() || FamiliarsGardenEffect.familiarsGardenAttackEntity(event.getTarget(), event.getEntityPlayer()));
        // The authority hook runs whether or not either check above canceled the attack.
        BorrowedAuthorityPotion.authorityAttackFromPlayer(event.getEntityPlayer(), event.getTarget());
    }

    @SubscribeEvent
    public void leftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // The bound result alone decides the cancel flag; the caliburn and authority hooks still
        // run afterwards, even on a canceled click.
        cancelEvent(event, BoundPotion.boundLeftClickBlock(event.getEntityPlayer()));
        PowerConsolidationSpellEffect.caliburnLeftClickBlock(event);
        BorrowedAuthorityPotion.borrowedAuthorityLeftClickBlock(event.getEntityPlayer());
    }

    @SubscribeEvent
    public void rightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        cancelEvent(event, BoundPotion.boundRightClickBlock(event.getEntityPlayer()));
        // The circle and displacement hooks run after the bound check regardless of its result;
        // the displacement hook gets the event and can read the flag just set.
        ManaEvents.rightClickCircle(event.getEntityPlayer(), event.getPos());
        EquivalentDisplacementSpellEffect.equivalentDisplacementShiftRightClick(event);
    }

    @SubscribeEvent
    public void rightClickItem(PlayerInteractEvent.RightClickItem event) {
        cancelEvent(event, BoundPotion.boundRightClickItem(event.getEntityPlayer()));
        // Without receiveCanceled this handler only sees uncanceled events, so isCanceled here
        // equals the bound result, and the book is used only when that result was false.
        if (!event.isCanceled()) WilliamEntity.williamBookUse(event.getEntityPlayer());
    }

    @SubscribeEvent
    public void projectileImpact(ProjectileImpactEvent event) {
        cancelEvent(event, ReversionEyesPotion.reversionEyesProjectileImpact(event.getEntity(), event.getRayTraceResult()));
        // Protective displacement gets the event after reversion eyes set its cancel flag, so it
        // can see whether the impact was already canceled.
        ProtectiveDisplacementSpellEffect.protectiveDisplacementProjectileImpact(event);
    }

    @SubscribeEvent
    public void potionFinish(PotionEvent.PotionRemoveEvent event) {
        // The removed potion is compared by reference with the registered ModEffects instance;
        // removal of any other effect is ignored.
        if(event.getPotion() == ModEffects.BLACK_FLAME_EYES) {
            BlackFlameEyesPotion.blackFlameEyesPotionFinish(event.getEntityLiving());
        }
    }

    @SubscribeEvent
    public void startTracking(PlayerEvent.StartTracking event) {
        Entity e = event.getTarget();
        // Only living targets are passed to the two notify hooks; any other tracked entity is
        // skipped.
        if(e instanceof EntityLivingBase) {
            ReversionEyesPotion.notifyIfReverted((EntityLivingBase)e);
            BlackFlameEyesPotion.notifyIfBurning((EntityLivingBase)e);
        }
    }

    @SubscribeEvent
    public void livingDeath(LivingDeathEvent event) {
        // The death-collection result decides whether the death is canceled, and damage
        // replication runs afterwards in either case.
        cancelEvent(event, DeathCollectionEyesPotion.deathCollectionEyesLivingDeath(event.getEntityLiving(), event.getSource()));
        DamageReplicationSpellEffect.damageReplicationLivingDeath(event.getEntityLiving());
    }

    @SubscribeEvent
    public void livingHurt(LivingHurtEvent event) {
        StrengtheningSpellEffect.strengtheningLivingHurt(event);
        // Strengthening gets the event first, so manaPlayerHurt reads the amount as it stands
        // after that hook has run.
        RealityMarbleSpellEffect.realityMarbleLivingHurt(event.getEntity());
        ManaEvents.manaPlayerHurt(event.getEntityLiving(), event.getAmount());
        DamageExchangeSpellEffect.damageExchangeLivingHurt(event);
        // Immunity exchange runs last and its result becomes the final cancel flag, replacing
        // whatever the hooks above left on the event.
        cancelEvent(event, ImmunityExchangePotion.immunityExchangeLivingHurt(event));
    }

    @SubscribeEvent
    public void harvestCheck(PlayerEvent.HarvestCheck event) {
        // Each of the three strengthening hooks gets the whole event, so any change to harvest,
        // break or speed values happens inside StrengtheningSpellEffect.
        StrengtheningSpellEffect.strengtheningHarvestCheck(event);
    }

    @SubscribeEvent
    public void breakEvent(BlockEvent.BreakEvent event) {
        StrengtheningSpellEffect.strengtheningBreakEvent(event);
    }

    @SubscribeEvent
    public void breakSpeedEvent(PlayerEvent.BreakSpeed event) {
        StrengtheningSpellEffect.strengtheningBreakSpeed(event);
    }

    @SubscribeEvent
    public void chunkUnload(ChunkEvent.Unload event) {
        RealityMarbleSpellEffect.realityMarbleChunkUnload(event);
    }

    @SubscribeEvent
    public void chunkLoad(ChunkEvent.Load event) {
        // On load, reality marble handles the chunk before power consolidation.
        RealityMarbleSpellEffect.realityMarbleChunkLoad(event);
        PowerConsolidationSpellEffect.powerConsolidationChunkLoad(event);
    }

    @SubscribeEvent
    public void livingFall(LivingFallEvent event) {
        // Returning true cancels the fall event.
        cancelEvent(event, RealityMarbleSpellEffect.realityMarbleLivingFall(event));
    }

    @SubscribeEvent
    public void entityJoinWorldEvent(EntityJoinWorldEvent event) {
        // Every entity joining a world is passed, not only projectiles.
        ProjectileDisplacementSpellEffect.projectileDisplacementJoinWorld(event.getEntity());
    }

    @SubscribeEvent
    public void explosionEvent(ExplosionEvent.Start event) {
        // The func_94613_c value of the starting explosion is passed on, not the explosion itself.
        FamiliarsGardenEffect.familiarsGardenExplosion(event.getExplosion().func_94613_c());
    }

    @SubscribeEvent
    public void livingDamageEvent(LivingDamageEvent event) {
        // The familiars-garden check sets the cancel flag first; replication, contract breaking
        // and replica recording still run afterwards in that order, each with the same event.
        cancelEvent(event, FamiliarsGardenEffect.familiarsGardenLivingDamage(event));
        DamageReplicationSpellEffect.damageReplicationLivingDamage(event);
        ContractMahoujinTileEntity.breakContract(event);
        Replica.recordDamage(event);
    }

    @SubscribeEvent
    public void rightClickEntity(PlayerInteractEvent.EntityInteract event) {
        SummonFamiliarSpellEffect.familiarRightClick(event);
    }

    @SubscribeEvent
    public void useItem(LivingEntityUseItemEvent.Finish event) {
        // Every finished item use is passed to drinkMilk, whatever the item is.
        ManaEvents.drinkMilk(event);
    }

    @SubscribeEvent
    public void playerClone(PlayerEvent.Clone event) {
        // Mana state is handled before reality-marble state when a player is cloned.
        ManaEvents.mahouClone(event);
        RealityMarbleSpellEffect.realityMarbleClone(event);
    }

    @SubscribeEvent
    public void playerLoggedIn(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        // The config hook runs before the mana login hook on each login.
        ManaEvents.configLogin(event.player);
        ManaEvents.mahouLogin(event.player);
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.PlaceEvent event) {
        TangibleBoundaryEffect.tangibleBarrierPlaced(event);
    }

    @SubscribeEvent
    public void playerSlept(PlayerWakeUpEvent event) {
        // This is bound to the wake-up event, so the sleep hook runs when a player wakes.
        ManaEvents.mahouSleep(event.getEntityPlayer());
    }

    @SubscribeEvent
    public void configChanged(ConfigChangedEvent.OnConfigChangedEvent  event) {
        ManaEvents.configChange(event);
    }

    @SubscribeEvent
    public void potionAdded(PotionEvent.PotionAddedEvent  event) {
        DamageReplicationSpellEffect.damageReplicationPotionAdded(event);
    }

    /**
     * The flag is overwritten with c, so false clears an earlier cancel; Forge's setCanceled
     * throws on events that are not cancelable, and the isCancelable check turns such calls into a
     * no-op.
     */
    public static void cancelEvent(Event e, boolean c) {
        if (e.isCancelable()) {
            e.setCanceled(c);
        }
    }

}
