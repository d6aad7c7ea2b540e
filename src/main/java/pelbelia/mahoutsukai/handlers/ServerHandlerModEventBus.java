/*
 * Hands each Forge registry event (blocks, items, effects, enchantments, containers, particles,
 * tile entity types, entity types) to the matching Mod* class, then performs one-time common
 * setup. Forge fires all registry events before FMLCommonSetupEvent, so commonStartup can rely on
 * every registered object existing. The handlers keep no instance state and write only into other
 * classes' static holders, such as MahouTsukaiMod.gamestages. The common setup method sets up
 * networking and capabilities, runs several init steps, queues entity attribute registration for
 * the main thread, initializes dimensions and picks the GameStages proxy.
 */
package pelbelia.mahoutsukai.handlers;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilder;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar;
import pelbelia.mahoutsukai.capability.caliburn.CaliburnMahou;
import pelbelia.mahoutsukai.capability.caliburn.CaliburnMahouStorage;
import pelbelia.mahoutsukai.capability.caliburn.ICaliburnMahou;
import pelbelia.mahoutsukai.capability.chunks.ChunkMahou;
import pelbelia.mahoutsukai.capability.chunks.ChunkMahouStorage;
import pelbelia.mahoutsukai.capability.chunks.IChunkMahou;
import pelbelia.mahoutsukai.capability.containers.ModContainers;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahou;
import pelbelia.mahoutsukai.capability.gemmahou.GemMahouStorage;
import pelbelia.mahoutsukai.capability.gemmahou.IGemMahou;
import pelbelia.mahoutsukai.capability.kodoku.IKodokuMahou;
import pelbelia.mahoutsukai.capability.kodoku.KodokuMahou;
import pelbelia.mahoutsukai.capability.kodoku.KodokuMahouStorage;
import pelbelia.mahoutsukai.capability.lance.ILanceMahou;
import pelbelia.mahoutsukai.capability.lance.LanceMahou;
import pelbelia.mahoutsukai.capability.lance.LanceMahouStorage;
import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.capability.mahou.Mahou;
import pelbelia.mahoutsukai.capability.mahou.MahouStorage;
import pelbelia.mahoutsukai.capability.scrollmahou.IScrollMahou;
import pelbelia.mahoutsukai.capability.scrollmahou.ScrollMahou;
import pelbelia.mahoutsukai.capability.scrollmahou.ScrollMahouStorage;
import pelbelia.mahoutsukai.capability.settingsmahou.ISettingsMahou;
import pelbelia.mahoutsukai.capability.settingsmahou.SettingsMahou;
import pelbelia.mahoutsukai.capability.settingsmahou.SettingsMahouStorage;
import pelbelia.mahoutsukai.capability.worldsave.IWorldMahou;
import pelbelia.mahoutsukai.capability.worldsave.WorldMahou;
import pelbelia.mahoutsukai.capability.worldsave.WorldMahouStorage;
import pelbelia.mahoutsukai.dimension.ModDimensions;
import pelbelia.mahoutsukai.enchant.ModEnchantments;
import pelbelia.mahoutsukai.entity.FamiliarEntity;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.entity.kodoku.KodokuEntity;
import pelbelia.mahoutsukai.integration.GameStagesLoadedProxy;
import pelbelia.mahoutsukai.integration.GameStagesProxy;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.particle.ModParticles;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity;

public class ServerHandlerModEventBus {
    /**
     * Namespace "mahoutsukai", path "mahou"; no method here reads it.
     */
    public static final ResourceLocation MAHOU = new ResourceLocation("mahoutsukai", "mahou");

    @SubscribeEvent
    public void onBlocksRegistration(final RegistryEvent.Register<Block> event) {
        // register all of the block instances
        ModBlocks.register(event.getRegistry());
    }

    /**
     * Creates and registers all mod items, then the item forms of the mod blocks.
     * @param event Item registration event.
     */
    @SubscribeEvent
    public void onItemsRegistration(final RegistryEvent.Register<Item> event) {
        // Builds the item instances, which must exist before ModItems.register puts them into the
        // registry. Forge fires the block registry event before this one, so the blocks that
        // registerItemBlocks works from are already registered.
        ModItems.init();

        // register all of the items
        ModItems.register(event.getRegistry());

        // register all of the item blocks
        ModBlocks.registerItemBlocks(event.getRegistry());
        
    }

    @SubscribeEvent
    public void onEffectRegistration(final RegistryEvent.Register<Effect> event) {
        ModEffects.register(event.getRegistry());
    }    

    @SubscribeEvent
    public void onEnchantmentRegistration(final RegistryEvent.Register<Enchantment> event) {
        ModEnchantments.register(event.getRegistry());
    }

    @SubscribeEvent
    public void onContainerRegistration(final RegistryEvent.Register<ContainerType<?>> event) {
        // register all of the container types
    	ModContainers.registerContainers(event.getRegistry());
    }
    @SubscribeEvent
    public static void registerSurfaces(final RegistryEvent.Register<SurfaceBuilder<?>> event)
    {
    }

    @SubscribeEvent
    public void registerParticles(RegistryEvent.Register<ParticleType<?>> evt){
    	// Unlike the other handlers, this one passes the whole event on rather than just its
    	// registry.
    	ModParticles.registerParticles(evt);
    }

    @SubscribeEvent
    public void onTileEntityTypeRegistration(final RegistryEvent.Register<TileEntityType<?>> event) {
        // create and register all of the tile entity types
    	ModTileEntities.createTypes();
    	// createTypes runs first in the same event, so the types it builds exist by the time
    	// register adds them.
    	ModTileEntities.register(event.getRegistry());
    }

    @SubscribeEvent
    public void onEnittyRegistration(final RegistryEvent.Register<EntityType<?>> event) {
        // register all of the entity types
    	ModEntities.register(event.getRegistry());
    }
    /**
     * Forge may dispatch this event to mods in parallel, so only the work wrapped in enqueueWork
     * below is guaranteed to run on the main thread.
     */
    @SubscribeEvent
    public void commonStartup(final FMLCommonSetupEvent event) {
        PacketHandler.init();
        // Each of the nine capability interfaces is registered with a storage object, which Forge
        // uses to write and read it as NBT, and a constructor reference as its default factory.
        // Any attaching or lookup of these capabilities depends on this having run.
        CapabilityManager.INSTANCE.register(IMahou.class, new MahouStorage(), Mahou::new);
        CapabilityManager.INSTANCE.register(ISettingsMahou.class, new SettingsMahouStorage(), SettingsMahou::new);
        CapabilityManager.INSTANCE.register(IGemMahou.class, new GemMahouStorage(), GemMahou::new);
        CapabilityManager.INSTANCE.register(IScrollMahou.class, new ScrollMahouStorage(), ScrollMahou::new);
        CapabilityManager.INSTANCE.register(IWorldMahou.class, new WorldMahouStorage(), WorldMahou::new);
        CapabilityManager.INSTANCE.register(ICaliburnMahou.class, new CaliburnMahouStorage(), CaliburnMahou::new);
        CapabilityManager.INSTANCE.register(ILanceMahou.class, new LanceMahouStorage(), LanceMahou::new);
        CapabilityManager.INSTANCE.register(IKodokuMahou.class, new KodokuMahouStorage(), KodokuMahou::new);
        CapabilityManager.INSTANCE.register(IChunkMahou.class, new ChunkMahouStorage(), ChunkMahou::new);
        MahoujinRecipeRegistrar.init();
        AlchemicalExchangeMahoujinTileEntity.init();
        ModEntities.registerSpawns();
        Replica.initVanillaDamageTypes();
        // The lambda runs later on the main thread rather than in the parallel setup stage, since
        // GlobalEntityTypeAttributes is a global map shared with every other mod. Each of the
        // three mod entity types gets the value func_233813_a_ returns from its
        // registerAttributes() builder.
        event.enqueueWork(() -> {
            GlobalEntityTypeAttributes.put(ModEntities.FAE, FaeEntity.registerAttributes().func_233813_a_());
            GlobalEntityTypeAttributes.put(ModEntities.FAMILIAR, FamiliarEntity.registerAttributes().func_233813_a_());
            GlobalEntityTypeAttributes.put(ModEntities.KODOKU, KodokuEntity.registerAttributes().func_233813_a_());
        });
		ModDimensions.init();
        // GameStagesLoadedProxy refers to GameStageHelper, so it is only constructed when the
        // gamestages mod is loaded. Otherwise the base proxy answers true from reachedStage and
        // false from reachedStageDefaultFalse for every stage.
        if (ModList.get().isLoaded("gamestages")){
            MahouTsukaiMod.gamestages = new GameStagesLoadedProxy();
        } else {
            MahouTsukaiMod.gamestages = new GameStagesProxy();
        }
        
    }

}
