/*
 * Casts the spell picked by the scroll's name and spends the scroll. A right-click goes to
 * useAction. The Rho Aias scroll is handled first and takes its own shield path. For every other
 * scroll, useAction asks spell() for a deferred Runnable and asks manaCost() for the price. It
 * runs the Runnable only when it exists and the full price is drained, then syncs the player's
 * mahou to their client and shrinks the stack. Because spell() checks its preconditions (a
 * familiar, a looked-at creature, a recorded arrow, a last damage source) before any mana is
 * taken, a spell that has nothing to act on costs nothing. The two switches share the same name
 * keys.
 */
package pelbelia.mahoutsukai.items.spells;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.server.ServerWorld;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.capability.worldsave.MahouSavedData;
import pelbelia.mahoutsukai.effects.displacement.AscensionSpellEffect;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.effects.projection.ProjectionSpellEffect;
import pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect;
import pelbelia.mahoutsukai.effects.projection.StrengtheningSpellEffect;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.items.ItemBase;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.MahouTsukaiTeleporter;
import pelbelia.mahoutsukai.util.Utils;

/**
 * A scroll holding one spell. Using it casts the spell; a mystic code casts it through useAction
 * with fromCode set.
 */
public class SpellScroll extends ItemBase {
    /**
     * The name becomes both the registry name and the key that manaCost and spell switch on, so it
     * must match one of their cases for the scroll to cost or do anything.
     */
    public SpellScroll(String name) {
        super(name);
    }

    /**
     * The right-click always answers SUCCESS with the same stack, whether or not the cast went
     * through.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        // This is the stack in the hand used; useAction shrinks it only after a paid, successful
        // cast.
        ItemStack stack = playerIn.func_184586_b(handIn);
        useAction(stack, worldIn, playerIn, false);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /**
     * Casts the scroll's spell for the player on the server: when it has what the spell acts on and
     * pays the spell's mana, the spell takes effect, the player's client hears the magic state it leaves
     * and the scroll is used up.
     */
    public void useAction(ItemStack stack, World world, EntityLivingBase caster, boolean fromCode) {
        // castShield runs before the side check below, so the Rho Aias scroll casts on both sides
        // and never reaches the mana, sync or shrink steps.
        if (castShield(world, caster)) return;
        // Returns unless field_72995_K is false and the caster is a Player; everything after this
        // needs the player as a Player.
        if (world.field_72995_K || !(caster instanceof Player player)) {
            return;
        }
        // The spell is built before anything is paid, so a null result leaves the player's mana
        // untouched.
        Runnable spell = spell(player, world);
        int cost = manaCost();
        // The drain must return the whole cost. For example, with a cost of 50 and a return of 30,
        // the spell is not run and the scroll is kept. A name with no cost entry costs 0, so
        // drainMana must return 0.
        if (spell != null && PlayerManaManager.drainMana(player, cost, false, false) == cost) {
            spell.run();
            // The sync comes after the spell runs, so the client receives state the spell just
            // changed, such as a raised protective displacement count. The cast to ServerPlayer
            // rests on this code only running server side.
            PlayerManaManager.updateClientMahou((ServerPlayer) player, Utils.getPlayerMahou(player));
            // Only a paid, executed cast uses up the scroll.
            stack.shrink(1);
        }
    }

    /** The mana the scroll's spell costs, from the server config. */
    protected int manaCost() {
        // These locals shorten the paths in the switch; each case reads its cost from the config
        // when the call is made.
        MahouTsukaiServerConfig.Projection projection = MahouTsukaiServerConfig.projection;
        MahouTsukaiServerConfig.Displacement displacement = MahouTsukaiServerConfig.displacement;
        MahouTsukaiServerConfig.Mystic mystic = MahouTsukaiServerConfig.mystic;
        MahouTsukaiServerConfig.Eyes eyes = MahouTsukaiServerConfig.eyes;
        // Maps the scroll name to its config cost. The switch is keyed on the same strings as
        // spell(), so a new scroll needs an entry in both.
        return switch (name) {
            case "treasury_projection_scroll" -> projection.treasuryProjection.TREASURY_PROJECTION_SCROLL_MANA_COST;
            case "weapon_shooter_scroll" -> projection.weaponProjectiles.WEAPON_SHOOTER_MANA_COST;
            case "proximity_projection_scroll" -> projection.proximityProjection.PROXIMITY_PROJECTION_MANA_COST;
            case "strengthening_scroll" -> projection.strengthening.STRENGTHENING_MANA_COST;
            case "spatial_disorientation_scroll" -> mystic.spatialDisorientation.SPATIAL_DISORIENTATION_MANA_COST;
            case "explosion_staff_scroll" -> mystic.mysticExplosion.MYSTIC_STAFF_SUMMON_MANA_COST;
            case "damage_replication_scroll" -> mystic.sharedPain.DAMAGE_REPLICATION_MANA_COST;
            case "ascension_scroll" -> displacement.ascension.ASCENSION_SCROLL_MANA_COST;
            case "mental_displacement_scroll" -> displacement.mental.MENTAL_DISPLACEMENT_MANA_COST;
            case "projectile_displacement_scroll" -> displacement.projectile.PROJECTILE_DISPLACEMENT_MANA_COST;
            case "protective_displacement_scroll" -> displacement.protective.PROTECTIVE_DISPLACEMENT_MANA_COST;
            case "damage_exchange_scroll" -> MahouTsukaiServerConfig.exchange.damage.DAMAGE_EXCHANGE_MANA_COST;
            case "prediction_scroll" -> eyes.clairvoyance.CLAIRVOYANCE_MANA_COST;
            case "mystic_eyes_scroll" -> eyes.binding.MYSTIC_EYES_MANA_COST;
            case "reversion_eyes_scroll" -> eyes.reversion.REVERSION_EYES_MANA_COST;
            case "black_flame_eyes_scroll" -> eyes.blackFlame.BLACK_FLAME_MANA_COST;
            case "death_collection_eyes_scroll" -> eyes.deathCollection.DEATH_COLLECTION_MANA_COST;
            case "fay_sight_eyes_scroll" -> eyes.faySight.FAY_SIGHT_MANA_COST;
            case "insight_eyes_scroll" -> eyes.insight.INSIGHT_MANA_COST;
            case "borrowed_authority_scroll" -> mystic.borrowedAuthority.AUTHORITY_MANA_COST;
            case "immunity_exchange_scroll" -> MahouTsukaiServerConfig.exchange.immunity.IMMUNITY_EXCHANGE_MANA_COST;
            case "reality_marble_scroll" -> projection.realityMarble.MARBLE_MANA_COST;
            case "summon_familiar_scroll" -> MahouTsukaiServerConfig.familiar.summonFamiliar.SUMMON_FAMILIAR_MANA_COST;
            case "recall_familiar_scroll" -> MahouTsukaiServerConfig.familiar.recallFamiliar.RECALL_FAMILIAR_MANA_COST;
            case "swap_familiar_scroll" -> MahouTsukaiServerConfig.familiar.swapFamiliar.SWAP_FAMILIAR_MANA_COST;
            case "familiar_garden_scroll" -> MahouTsukaiServerConfig.familiar.familiarsGarden.FAMILIARS_GARDEN_MANA_COST;
            case "possess_entity_scroll" -> MahouTsukaiServerConfig.familiar.sharedVision.POSSESS_ENTITY_MANA_COST;
            // A name with no case costs 0. For example, "probability_alter_scroll",
            // "presence_concealment_scroll" and "butterfly_effect_scroll" have spells but no entry
            // here, so they are free.
            default -> 0;
        };
    }

    /** What the scroll's spell does for the player now; null when it holds none or has nothing to act on. */
    protected Runnable spell(Player player, World world) {
        // mahou may be null; each case that needs it returns null, and so casts nothing, when it
        // is missing.
        IMahou mahou = Utils.getPlayerMahou(player);
        MahouTsukaiServerConfig.Eyes eyes = MahouTsukaiServerConfig.eyes;
        // The familiar is looked up once, before the switch, and is shared by all four familiar
        // command cases.
        FamiliarEntity familiar = SummonFamiliarSpellEffect.familiarOf(player);
        switch (name) {
            // the weapon scrolls: the scroll becomes its weapon
            case "treasury_projection_scroll": return give(player, ModItems.treasuryProjectionGauntlet);
            case "weapon_shooter_scroll": return give(player, ModItems.weaponShooterBow);
            case "proximity_projection_scroll": return give(player, ModItems.proximityProjectionKeys);
            // The weapon cases check nothing, so they always return a Runnable; the weapon is only
            // made when give's Runnable runs, after payment.
            case "spatial_disorientation_scroll": return give(player, ModItems.spatialStaff);
            case "explosion_staff_scroll": return give(player, ModItems.explosionStaff);
            case "probability_alter_scroll": return give(player, ModItems.ruleBreaker);
            case "presence_concealment_scroll": return give(player, ModItems.theripper);
            // the buffs held in the caster's mahou
            case "protective_displacement_scroll": return mahou == null ? null : () -> mahou.setProtectiveDisplacement(mahou.getProtectiveDisplacement() + 1);
            // Like protective displacement above, each cast adds one stored use to a counter kept
            // in mahou.
            case "damage_exchange_scroll": return mahou == null ? null : () -> mahou.setDamageExchangeUses(mahou.getDamageExchangeUses() + 1);
            case "damage_replication_scroll": {
                // The target is found when the spell is built, so looking at nothing refuses the
                // cast before any mana is spent.
                Entity target = ProjectionSpellEffect.playerLook((EntityLivingBase) player, MahouTsukaiServerConfig.other.GLOBAL_LOOK_RANGE, world, e -> e instanceof LivingEntity);
                // The lambda captures the target found now and stores only its UUID in mahou.
                return mahou == null || target == null ? null : () -> mahou.setDamageReplicationTarget(target.getUUID());
            }
            // the eyes
            case "prediction_scroll": return () -> EffectUtil.buff(player, ModEffects.CLAIRVOYANCE, false, eyes.clairvoyance.CLAIRVOYANCE_TIME);
            // The eye effects need nothing to act on, so they always return a Runnable; each lasts
            // its own config time.
            case "mystic_eyes_scroll": return () -> EffectUtil.buff(player, ModEffects.BINDING_EYES, false, eyes.binding.MYSTIC_EYES_TIME);
            case "reversion_eyes_scroll": return () -> EffectUtil.buff(player, ModEffects.REVERSION_EYES, false, eyes.reversion.REVERSION_EYES_TIME);
            case "black_flame_eyes_scroll": return () -> EffectUtil.buff(player, ModEffects.BLACK_FLAME_EYES, false, eyes.blackFlame.BLACK_FLAME_TIME);
            case "death_collection_eyes_scroll": return () -> EffectUtil.buff(player, ModEffects.DEATH_COLLECTION_EYES, false, eyes.deathCollection.DEATH_COLLECTION_TIME);
            case "fay_sight_eyes_scroll": return () -> EffectUtil.buff(player, ModEffects.FAY_SIGHT_EYES, false, eyes.faySight.FAY_SIGHT_TIME);
            case "insight_eyes_scroll": return () -> EffectUtil.buff(player, ModEffects.INSIGHT, false, eyes.insight.INSIGHT_TIME);
            // the effects the other circles' scrolls give; immunity exchange guards against the kind of damage last taken
            case "borrowed_authority_scroll": return () -> EffectUtil.buff(player, ModEffects.BORROWED_AUTHORITY, false, MahouTsukaiServerConfig.mystic.borrowedAuthority.AUTHORITY_TIME);
            // Butterfly effect gives FORESIGHT for the familiar config's time; its name has no
            // case in manaCost.
            case "butterfly_effect_scroll": return () -> EffectUtil.buff(player, ModEffects.FORESIGHT, false, MahouTsukaiServerConfig.familiar.butterflyEffect.FORESIGHT_TIME);
            case "immunity_exchange_scroll": {
                // The last damage source is read when the spell is built; with none recorded, the
                // cast is refused.
                DamageSource last = ((LivingEntity) player).getLastDamageSource();
                return mahou == null || last == null ? null : () -> {
                    // The source's message id is stored as the one damage type the
                    // IMMUNITY_EXCHANGE effect is then tied to.
                    mahou.setImmunityDamageType(last.getMsgId());
                    EffectUtil.buff(player, ModEffects.IMMUNITY_EXCHANGE, false, MahouTsukaiServerConfig.exchange.immunity.IMMUNITY_EXCHANGE_TIME);
                };
            }
            // the reality marble: the caster's place is kept to come back to, and it arrives above the marble's ground
            case "reality_marble_scroll": return RealityMarbleSpellEffect.inMarble((Entity) player) ? null : () -> {
                // The spawn change comes before the teleport, so blockPosition still gives the
                // spot the cast was made from. The cast itself is refused while the player is
                // already in the marble.
                new MahouSavedData((Level) world).changePlayerSpawn(player.getUUID(), player.blockPosition());
                // Keeps the player's x and z, and puts them at the fixed ARRIVAL_Y in the marble's
                // level.
                MahouTsukaiTeleporter.teleport(player, player.getX(), RealityMarbleSpellEffect.ARRIVAL_Y, player.getZ(), RealityMarbleSpellEffect.MARBLE);
            };
            // the displacements
            case "ascension_scroll": return () -> AscensionSpellEffect.teleportEntityToSurface(player.blockPosition().getX(), player.blockPosition().getZ(), (Entity) player, player.blockPosition().getY());
            case "projectile_displacement_scroll": {
                // The chain returns null when there is no mahou, no arrow recorded, or the arrow
                // can no longer be resolved in this world; in each case no mana is spent.
                UUID arrow = mahou == null ? null : mahou.getLastArrowShot();
                // The recorded UUID is resolved to an entity through the server world; the cast
                // assumes world is a ServerWorld, which holds because useAction only gets here
                // server side.
                Entity to = arrow == null ? null : ((ServerWorld) world).func_217461_a(arrow);
                // The arrow entity is captured now; the teleport goes to its position at the
                // moment the Runnable runs.
                return to == null ? null : () -> player.teleportTo(to.getX(), to.getY(), to.getZ());
            }
            case "mental_displacement_scroll": return mahou == null ? null : () -> {
                // The eye is created at the caster's current position and tagged with the caster
                // as owner.
                MentalDisplacementEntity eye = new MentalDisplacementEntity(world, ((Entity) player).func_180425_c(), (EntityPlayer) player);
                eye.setOwnerId(player.getUUID());
                // The caster's position is stored in mahou before the eye is added to the world.
                mahou.setMentalDisplacementPos(player.blockPosition());
                world.addFreshEntity(eye);
            };
            case "strengthening_scroll": {
                // The off hand is tried first. If it is empty or holds a scroll, the main hand is
                // used instead.
                net.minecraft.world.item.ItemStack target = player.getItemInHand(InteractionHand.OFF_HAND);
                if (target.isEmpty() || target.getItem() instanceof SpellScroll) {
                    // For example, with this scroll in the main hand and a sword in the off hand,
                    // the sword is strengthened; with the scroll in the off hand and a sword in
                    // the main hand, the sword is strengthened too.
                    target = player.getItemInHand(InteractionHand.MAIN_HAND);
                }
                ItemStack item = (ItemStack) target;
                // Checked again because the main hand may itself be empty or hold the scroll. In
                // that case there is nothing to strengthen, and the cast costs nothing.
                return item.isEmpty() || item.getItem() instanceof SpellScroll ? null
                        : () -> item.func_196082_o().func_74768_a(StrengtheningSpellEffect.TAG, StrengtheningSpellEffect.getStrengthened(item) + 1);
            }
            // Summoning needs no existing familiar and always returns a Runnable.
            case "summon_familiar_scroll": return () -> SummonFamiliarSpellEffect.summonFamiliar(world, player);
            // the commands to the caster's familiar
            case "recall_familiar_scroll": return familiar == null ? null : () -> SummonFamiliarSpellEffect.recallFamiliar(player, familiar);
            case "swap_familiar_scroll": return familiar == null ? null : () -> SummonFamiliarSpellEffect.swapFamiliar(player, familiar);
            // The method reference is bound to the familiar found before the switch.
            case "familiar_garden_scroll": return familiar == null ? null : familiar::activateGarden;
            // Possession is refused while the caster is already possessing, as well as when there
            // is no familiar or no mahou.
            case "possess_entity_scroll": return familiar == null || mahou == null || mahou.isPossessing() ? null : () -> SummonFamiliarSpellEffect.possessFamiliar(player);
            default: return null;
        }
    }

    /** The weapon goes to the player's inventory, or at its feet when that is full. */
    private static Runnable give(Player player, ItemLike weapon) {
        // A fresh one-item stack is created each time the Runnable runs.
        return () -> {
            ItemStack stack = new ItemStack(weapon);
            // When add reports false, the stack is dropped as an item entity at the player's
            // position.
            if (!player.getInventory().add(stack)) {
                player.level().addFreshEntity(new ItemEntity((World) player.level(), player.getX(), player.getY(), player.getZ(), stack));
            }
        };
    }

    // Rho Aias, sized by how long the use was held
    protected boolean castShield(World world, EntityLivingBase caster) {
        // An identity check against the registered Rho Aias scroll; every other scroll returns
        // false and goes on to the normal cast.
        if (this != pelbelia.mahoutsukai.item.ModItems.rhoAiasScroll.get()) return false;
        // The shield is cast on whichever side this call runs on, with no mana drained and no
        // stack shrunk here.
        pelbelia.mahoutsukai.effects.mystic.SizedRhoAias.cast(world, caster);
        return true;
    }

    // what the scroll carries besides its spell (the caster a tangible barrier circle gives back with it)
    public pelbelia.mahoutsukai.capability.scrollmahou.IScrollMahou getCapability(ItemStack stack) {
        // Each call wraps the given stack in a new ScrollMahou.
        return new pelbelia.mahoutsukai.capability.scrollmahou.ScrollMahou(stack);
    }
}
