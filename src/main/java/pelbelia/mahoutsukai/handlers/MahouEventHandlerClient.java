/*
 * Reacts to client events to carry out the mod's visual and input effects: hiding block outlines,
 * sending key presses to the server, taking over movement and clicks while the camera sits on a
 * mental-displacement entity or a possessed entity, and drawing black fire, fog, clairvoyance path
 * ghosts, a block outline, fae and ley lines. Most handlers branch on the camera entity from
 * func_175606_aa. isActuallyPossessing compares that camera with the player, and entityJoin is
 * where the camera first moves to a new displacement entity. Paired Pre and Post player-render
 * handlers park the render manager's field_78734_h in static fields and restore it afterwards.
 * distanceToMurkyWater feeds both fog handlers.
 */
package pelbelia.mahoutsukai.handlers;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.lang.reflect.Field;
import java.util.Iterator;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.ChunkProviderClient;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.crash.CrashReport;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovementInput;
import net.minecraft.util.ReportedException;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderBlockOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.fluids.MurkyWater;
import pelbelia.mahoutsukai.block.spells.Mahoujin;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.AlarmBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.DisplacementBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.DrainLifeBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.GravityBarrierMahoujin;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlock;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.render.entity.RenderFaeEntity;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.render.gui.WheelGui;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.effects.displacement.MentalDisplacementSpellEffect;
import pelbelia.mahoutsukai.potion.ClairvoyanceEyesPotion;
import pelbelia.mahoutsukai.effects.projection.StrengtheningSpellEffect;
import pelbelia.mahoutsukai.mana.Leylines;
import pelbelia.mahoutsukai.mana.RenderLeyLines;
import pelbelia.mahoutsukai.mana.players.IMahou;
import pelbelia.mahoutsukai.mana.players.MahouProvider;
import pelbelia.mahoutsukai.networking.DonePossessingPacket;
import pelbelia.mahoutsukai.networking.KeyPressPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.render.gui.MahoujinHUD;
import pelbelia.mahoutsukai.networking.BlackFlamePacket;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Has no per-instance state: its three fields are static, so every instance and every static
 * helper shares them, and each handler otherwise depends only on its event and the client's
 * current state.
 */
public class MahouEventHandlerClient {




    // hide the block outline of mahoujin and barrier blocks
    @SubscribeEvent
    public void drawBoundingBox(DrawBlockHighlightEvent event) {
        BlockPos pos = event.getTarget().func_178782_a();
        if(event.getPlayer() == null || pos == null) return;
        World world = event.getPlayer().field_70170_p;
        IBlockState bs = world.func_180495_p(pos);
        Block b = bs.func_177230_c();
        // Only the block type at the targeted position matters; the listed mahoujin and barrier
        // types lose their highlight, and any other block is left to draw normally.
        if(b instanceof Mahoujin || b instanceof AlarmBarrierMahoujin || b instanceof DrainLifeBarrierMahoujin ||
                b == ModBlocks.tangibleBarrier || b instanceof DisplacementBarrierMahoujin ||
                b instanceof GravityBarrierMahoujin || b instanceof InvisibleBarrierBlock) {
            // don't draw the standard outline
            event.setCanceled(true);
        }
    }

    /**
     * Handles processing of the keys that can be pressed.
     */
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void clientTickEvent(TickEvent.ClientTickEvent event) {
        // Work happens only in the END phase, so each tick handles keys once rather than twice.
        // func_151468_f reports one queued press per call, so several presses of a binding in one
        // tick are handled one per tick over the following ticks.
        if(event.phase == TickEvent.Phase.END) {
            if (Keybinds.drawMahoujin.func_151468_f()) {
                sendDrawMahoujinPacket(event);
            }
            // The WheelGui check stops the key from opening the mystic code screen again while it
            // is already showing; the screen opens only when the main-hand item is a MysticCode.
            if (Keybinds.changeMysticCode.func_151468_f() &&
                    !(Minecraft.func_71410_x().field_71462_r instanceof WheelGui)) {
                // open mystic code GUI
                ItemStack stack = Minecraft.func_71410_x().field_71439_g.func_184614_ca();
                if(stack.func_77973_b() instanceof MysticCode) {
                    MahouTsukaiMod.proxy.openMysticCodeGUI(Minecraft.func_71410_x().field_71441_e, stack, false);
                }
            }
        }
    }

    /**
     * Send a key press packet to server. This is client side only.
     */
    public static void sendDrawMahoujinPacket(TickEvent.ClientTickEvent event) {
        // Only the binding's func_151464_g string goes into the packet; the event argument plays
        // no part.
        PacketHandler.sendToServer(new KeyPressPacket(Keybinds.drawMahoujin.func_151464_g()));
    }

    @SubscribeEvent
    public void strengthenToolTip(ItemTooltipEvent event) {
        // Empty stacks are skipped before the strength lookup; any strength above zero adds one
        // green line.
        if(event.getItemStack().func_190926_b()) return;
        if(StrengtheningSpellEffect.getStrengthened(event.getItemStack()) > 0) {
            event.getToolTip().add(TextFormatting.GREEN + "Strengthened");
        }
    }





    @SubscribeEvent
    public void inputUpdate(InputUpdateEvent event) {
        MovementInput mi = event.getMovementInput();
        EntityPlayer player = event.getEntityPlayer();

        if(player == null) return;

        // Acts only while the camera is a MentalDisplacementEntity. The six movement flags are
        // copied to that entity before they are cleared below, so the entity moves with the keys
        // while the player stays still.
        if(Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            MentalDisplacementEntity entity = (MentalDisplacementEntity) Minecraft.func_71410_x().func_175606_aa();
            entity.updateInputs(mi.field_187256_d, mi.field_187255_c, mi.field_187257_e, mi.field_187258_f, mi.field_78901_c,
                                mi.field_78899_d);
            // follow the player's look direction
            entity.func_180426_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,
                                player.field_70177_z, player.field_70125_A, 3, false);
            // cap distance
            double distance = MentalDisplacementSpellEffect.checkDistance(entity.origPos, new BlockPos(
                    entity.field_70165_t, entity.field_70163_u, entity.field_70161_v
            ));
            // Inside MENTAL_DISPLACEMENT_RANGE of origPos, which entityJoin sets, the player's own
            // input is zeroed. Once the entity is at or past the range, the camera goes back to
            // the player and the input is left alone, so the player walks again.
            if(distance < MahouTsukaiConfig.MENTAL_DISPLACEMENT_RANGE) {
                // clear input
                mi.field_187256_d = false;
                mi.field_187255_c = false;
                mi.field_78901_c = false;
                mi.field_78899_d = false;
                mi.field_187257_e = false;
                mi.field_187258_f = false;
                mi.field_78902_a = 0f;
                mi.field_192832_b = 0f;

                player.shouldRenderInPass(0);
            }
            else {
                // set camera back to the player
                Minecraft.func_71410_x().func_175607_a(player);
            }
        }
    }

    /**
     * Holds the render manager's field_78734_h between renderPlayerPre and renderPlayerPost; null
     * means nothing is parked, and renderPlayerPost restores only when it is non-null.
     */
    public static Entity mentalPlaceholder = null;

    @SubscribeEvent
    public void renderHand(RenderHandEvent event) {
        IMahou mahou = Minecraft.func_71410_x().field_71439_g.getCapability(MahouProvider.MAHOU, null);
        if(mahou == null) return;
        // The hand is hidden only when the local player has the mahou capability and the camera is
        // a MentalDisplacementEntity.
        if(Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void renderPlayerPre(RenderPlayerEvent.Pre event) {
        // Applies to the local player (func_175144_cb) while the camera is on a displacement
        // entity. For this one render, field_78734_h is set to that player so the local player is
        // drawn like any other entity. The previous value is kept for the Post handler.
        if(event.getEntityPlayer() != null && event.getEntityPlayer().func_175144_cb() &&
                Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            mentalPlaceholder = event.getRenderer().func_177068_d().field_78734_h;
            event.getRenderer().func_177068_d().field_78734_h = event.getEntityPlayer();
        }
    }

    @SubscribeEvent
    public void renderPlayerPost(RenderPlayerEvent.Post event) {
        if(event.getEntityPlayer() != null && event.getEntityPlayer().func_175144_cb() &&
                mentalPlaceholder != null) {
            // Puts the parked value back and clears it, so a later Post without a matching Pre
            // changes nothing.
            event.getRenderer().func_177068_d().field_78734_h = mentalPlaceholder;
            mentalPlaceholder = null;
        }
    }

    @SubscribeEvent
    public void renderPrediction(RenderWorldLastEvent event) {
        Entity camera = Minecraft.func_71410_x().func_175606_aa();
        if(camera instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) camera;
            IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
            // Needs the camera to be a player with the mahou capability and the CLAIRVOYANCE buff;
            // otherwise the prediction maps are not touched this frame.
            if(mahou == null || !EffectUtil.hasBuff(player, ModEffects.CLAIRVOYANCE)) return;
            // The iterator is kept in a static of ClairvoyanceEyesPotion while the loop runs
            // and is cleared afterward. Entries are removed only through it here, so the map is
            // not changed under the loop.
            ClairvoyanceEyesPotion.iterator = ClairvoyanceEyesPotion.predictionMap.keySet().iterator();
            while(ClairvoyanceEyesPotion.iterator.hasNext()) {
                Entity e = ClairvoyanceEyesPotion.iterator.next();
                Vec3d a = new Vec3d(e.field_70165_t, e.field_70163_u, e.field_70161_v);
                Vec3d b = new Vec3d(camera.field_70165_t, camera.field_70163_u, camera.field_70161_v);
                // Entities farther than CLAIRVOYANCE_RANGE from the camera, or flagged by
                // field_70128_L, go to the else branch. There they are dropped from both
                // predictionMap and entityNBTMap, so they stop being drawn until added again.
                if(a.func_72438_d(b) < MahouTsukaiConfig.CLAIRVOYANCE_RANGE && !e.field_70128_L) {
                    Path path = ClairvoyanceEyesPotion.predictionMap.get(e);
                    // spawn the necessary entity
                    NBTTagCompound nbt = new NBTTagCompound();
                    // The entity's NBT is written once and cached in entityNBTMap. Each later
                    // frame builds a fresh ghost from that same tag, so the ghost keeps the state
                    // the entity had when it was first seen.
                    if(!ClairvoyanceEyesPotion.entityNBTMap.containsKey(e)) {
                        e.func_184198_c(nbt);
                        ClairvoyanceEyesPotion.entityNBTMap.put((net.minecraft.entity.CreatureEntity) e, nbt);
                    }
                    else {
                        nbt = (NBTTagCompound) ClairvoyanceEyesPotion.entityNBTMap.get(e);
                    }
                    Entity pred = EntityList.func_75615_a(nbt, e.field_70170_p);

                    // render the reckoned path
                    if(path != null && pred != null) {
                        pred.field_70177_z = e.field_70177_z;
                        // Draws only while the path is unfinished and has at least two points
                        // left. With 6 points and current index 2, 6 > 3 holds and ghosts are
                        // drawn at points 2 to 5; at index 5, 6 > 6 fails and nothing is drawn.
                        if(!path.func_75879_b() && path.func_75874_d() > path.func_75873_e() + 1) {
                            int plength = path.func_75874_d();
                            for(int i = path.func_75873_e(); i < plength; i++) {
                                PathPoint point = path.func_75877_a(i);
                                pred.field_70165_t = point.field_75839_a;
                                pred.field_70163_u = point.field_75837_b;
                                pred.field_70161_v = point.field_75838_c;
                                // When the real entity is within 1 block of a point, the path
                                // index moves to that point, so points already reached are no
                                // longer drawn from the next frame on.
                                if(a.func_72438_d(new Vec3d(pred.field_70165_t,pred.field_70163_u,pred.field_70161_v)) < 1.0) {
                                    path.func_75872_c(i);
                                }
                                // The same ghost instance is moved to each point in turn and
                                // rendered there, giving one copy per remaining point.
                                renderEntityStatic(pred,0.0f,false, Minecraft.func_71410_x().func_175598_ae());
                            }
                        }
                    }
                }
                else {
                    ClairvoyanceEyesPotion.iterator.remove();
                    ClairvoyanceEyesPotion.entityNBTMap.remove(e);
                }
            }
            ClairvoyanceEyesPotion.iterator = null;
        }
    }

    /**
     * Walks up the class chain until the manager's field_78729_o map has a renderer, so a subclass
     * with no entry of its own uses its nearest registered superclass's renderer. The walk stops
     * at Entity.class and returns null if nothing on the way is registered.
     */
    public static <T extends Entity> Render<T> getEntityClassRenderObject(Class<? extends Entity> entityClass, RenderManager manager) {
        Render<T> render = (Render<T>) manager.field_78729_o.get(entityClass);
        if(render == null && entityClass != Entity.class) {
            render = getEntityClassRenderObject((Class<? extends Entity>)entityClass.getSuperclass(), manager);
        }
        return render;
    }

    public static void renderEntityStatic(Entity entityIn, float partialTicks, boolean flag, RenderManager manager)
    {
        // When field_70173_aa is 0, the previous-tick position fields are set to the current
        // position, so a freshly built ghost starts with no gap between the two positions.
        if (entityIn.field_70173_aa == 0)
        {
            entityIn.field_70142_S = entityIn.field_70165_t;
            entityIn.field_70137_T = entityIn.field_70163_u;
            entityIn.field_70136_U = entityIn.field_70161_v;
        }

        double d1 = entityIn.field_70165_t;
        double d2 = entityIn.field_70163_u;
        double d3 = entityIn.field_70161_v;
        float f1 = entityIn.field_70177_z;
        int i1 = entityIn.func_70070_b();

        if (entityIn.func_70027_ad())
        {
            i1 = 15728880;
        }

        // The light value is split into the remainder and the quotient by 65536 for func_77475_a.
        // For the 15728880 used when func_70027_ad is true, both parts come to 240.
        int j1 = i1 % 65536;
        int k1 = i1 / 65536;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j1, k1);
        // Sets colour 0.6, 0, 0 with alpha 0.4 for the draw that follows; nothing here sets it
        // back afterwards.
        GlStateManager.func_179131_c(0.6f,0.0f,0.0f,0.4f);
        try {
                // The manager's render position is read through reflection, first by the names
                // field_78725_b, field_78726_c and field_78723_d. Subtracting it from the entity's
                // position turns world coordinates into camera-relative ones.
                double x1 = (Double)ObfuscationReflectionHelper.getPrivateValue(RenderManager.class, manager, "field_78725_b");
                double y1 = (Double)ObfuscationReflectionHelper.getPrivateValue(RenderManager.class, manager, "field_78726_c");
                double z1 = (Double)ObfuscationReflectionHelper.getPrivateValue(RenderManager.class, manager, "field_78723_d");
                renderEntity(entityIn, d1 - x1, d2 - y1, d3 - z1, f1, partialTicks, manager);

        }
        catch (Exception e) {
                // If the first lookup throws, the same read is tried with the names renderPosX,
                // renderPosY and renderPosZ.
                double x1 = (Double)ObfuscationReflectionHelper.getPrivateValue(RenderManager.class, manager, "renderPosX");
                double y1 = (Double)ObfuscationReflectionHelper.getPrivateValue(RenderManager.class, manager, "renderPosY");
                double z1 = (Double)ObfuscationReflectionHelper.getPrivateValue(RenderManager.class, manager, "renderPosZ");
                renderEntity(entityIn, d1 - x1, d2 - y1, d3 - z1, f1, partialTicks, manager);

        }
    }

    public static void renderEntity(Entity entityIn, double x, double y, double z, float yaw, float partialTicks,
                                    RenderManager renderManager)
    {
        try {
            // The renderer is looked up in the client's own manager, while the null check uses the
            // renderManager argument; at the one call site here both come from func_175598_ae.
            Render<Entity> render = getEntityClassRenderObject(entityIn.getClass(), Minecraft.func_71410_x().func_175598_ae());

            if (render != null && renderManager.field_78724_e != null) {
                try {
                    render.func_76986_a(entityIn, x, y, z, yaw, partialTicks);
                } catch (Throwable throwable1) {
                    // A failure in the draw is wrapped as a ReportedException, and the outer catch
                    // takes it like any other throwable. A failed ghost therefore draws nothing,
                    // and the caller's loop carries on.
                    throw new ReportedException(CrashReport.func_85055_a(throwable1, "Rendering entity in world"));
                }
            }
        }
        catch(Throwable th) {
        }
    }



    @SubscribeEvent
    public void movementPlayer(InputUpdateEvent event) {
        IMahou mahou = event.getEntityPlayer().getCapability(MahouProvider.MAHOU,null);
        // While BOUND is active, the strafe and forward amounts go to zero and four of the flag
        // fields are cleared on every input update.
        if (EffectUtil.hasBuff(event.getEntityPlayer(), ModEffects.BOUND)) {
            MovementInput mi = event.getMovementInput();

            mi.field_78902_a = 0f;
            mi.field_187258_f = false;
            mi.field_187257_e = false;
            mi.field_78899_d = false;
            mi.field_78901_c = false;
            mi.field_192832_b = 0f;
        }
    }


    @SubscribeEvent
    public void inputUpdatePossess(InputUpdateEvent event) {
        MovementInput mi = event.getMovementInput();
        EntityPlayer player = event.getEntityPlayer();

        if(player == null) return;
        IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
        if(mahou == null) return;
        // Input is cleared only when the capability reports possessing, at least one flag is set
        // and the camera is away from the player. Once the camera is back on the player, movement
        // works even while the flag is still set.
        if(mahou.isPossessing()) {
            // swallow movement keys while possessing
            if((mi.field_78901_c || mi.field_78899_d || mi.field_187257_e ||
                    mi.field_187255_c || mi.field_187256_d || mi.field_187258_f) && isActuallyPossessing(player)) {
                mi.field_78901_c = false;
                mi.field_78899_d = false;
                mi.field_187257_e = false;
                mi.field_187255_c = false;
                mi.field_187256_d = false;
                mi.field_187258_f = false;
                mi.field_78902_a = 0f;
                mi.field_192832_b = 0f;
            }
        }
    }

    /**
     * Plays the same role as mentalPlaceholder for the possession render handlers.
     * renderPlayerPostPossess restores it only while the capability still reports possessing.
     */
    public static Entity possessionHold = null;

    @SubscribeEvent
    public void renderHandPossess(RenderHandEvent event) {
        IMahou mahou = Minecraft.func_71410_x().field_71439_g.getCapability(MahouProvider.MAHOU, null);
        if(mahou == null) return;
        // Hides the first-person hand while possessing with the camera away from the player.
        if(mahou.isPossessing() && isActuallyPossessing(Minecraft.func_71410_x().field_71439_g)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void renderPlayerPrePossess(RenderPlayerEvent.Pre event) {
        EntityPlayer player = event.getEntityPlayer();
        if(player == null) return;
        IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
        if(mahou == null) return;
        // Does the same swap as renderPlayerPre, but keyed on possession, and parks the old value
        // in possessionHold.
        if(mahou.isPossessing() && player.func_175144_cb() &&
                isActuallyPossessing(player)) {
            possessionHold = event.getRenderer().func_177068_d().field_78734_h;
            event.getRenderer().func_177068_d().field_78734_h = event.getEntityPlayer();
        }
    }

    @SubscribeEvent
    public void keyBindPressed(InputEvent.MouseInputEvent event) {

        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        IMahou mahou = player == null ? null : player.getCapability(MahouProvider.MAHOU, null);
        // While possessing with the camera away, a click on the binding field_74312_F is eaten.
        // func_151468_f takes one press, then reflection clears the binding's pressed flag and
        // press count so nothing more of it is left for the game.
        if(mahou != null && mahou.isPossessing() && isActuallyPossessing(player)) {
            KeyBinding k = Minecraft.func_71410_x().field_71474_y.field_74312_F;
            if(k != null) {

                if(k.func_151468_f()) {
                    try {
                        // The names field_74513_e and field_151474_i are tried first, then pressed
                        // and pressTime. If both attempts fail, only the single press already
                        // taken by func_151468_f is consumed.
                        ObfuscationReflectionHelper.setPrivateValue(KeyBinding.class, k, false,"field_74513_e");
                        ObfuscationReflectionHelper.setPrivateValue(KeyBinding.class, k, 0,"field_151474_i");

                    }
                    catch(Exception e) {
                        try {
                            ObfuscationReflectionHelper.setPrivateValue(KeyBinding.class, k, false,"pressed");
                            ObfuscationReflectionHelper.setPrivateValue(KeyBinding.class, k, 0,"pressTime");
                        }
                        catch (Exception ex) {
                        }
                    }
                }
            }

        }
    }

    @SubscribeEvent
    public void renderPlayerPostPossess(RenderPlayerEvent.Post event) {
        if(event.getEntityPlayer() == null) return;
        IMahou mahou = event.getEntityPlayer().getCapability(MahouProvider.MAHOU, null);
        // Restores only while possessing is still reported. If possession ends between Pre and
        // Post, possessionHold stays set until a later Post while possessing.
        if(event.getEntityPlayer().func_175144_cb() &&
                possessionHold != null &&
                mahou != null && mahou.isPossessing()) {
            event.getRenderer().func_177068_d().field_78734_h = possessionHold;
            possessionHold = null;
        }
    }

    /**
     When a mouse click occurs, we should de-spawn our entities.
     */

    @SubscribeEvent
    public void rightClickEventBlock(PlayerInteractEvent.RightClickBlock event) {
        // Each of the five click handlers here hands its event to one shared method, so any of
        // these interaction types ends a mental displacement.
        disallowedAction(event);
    }

    @SubscribeEvent
    public void rightClickEventItem(PlayerInteractEvent.RightClickItem event) {
        disallowedAction(event);
    }

    @SubscribeEvent
    public void rightClickEventEmpty(PlayerInteractEvent.RightClickEmpty event) {
        disallowedAction(event);
    }

    @SubscribeEvent
    public void leftClickEventBlock(PlayerInteractEvent.LeftClickBlock event) {
        disallowedAction(event);
    }

    @SubscribeEvent
    public void leftClickEventEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        disallowedAction(event);
    }

    public static void disallowedAction(PlayerInteractEvent event) {
        EntityPlayer player = event.getEntityPlayer();
        if(player == null) return;
        // Acts only when the camera is a MentalDisplacementEntity. That entity gets func_70106_y,
        // the camera returns to the player, and the click is cancelled if the event allows it, so
        // the click that ends the spell does nothing else.
        if(Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            Entity entity = (MentalDisplacementEntity) Minecraft.func_71410_x().func_175606_aa();
            entity.func_70106_y();
            // set camera back to the player
            Minecraft.func_71410_x().func_175607_a(player);
            if(event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void rightClickEventBlockP(PlayerInteractEvent.RightClickBlock event) {
        // These handlers listen to the same five click types as the ones above and feed
        // disallowedActionP, so each click goes through both checks.
        disallowedActionP(event);
    }

    @SubscribeEvent
    public void rightClickEventItemP(PlayerInteractEvent.RightClickItem event) {
        disallowedActionP(event);
    }

    @SubscribeEvent
    public void rightClickEventEmptyP(PlayerInteractEvent.RightClickEmpty event) {
        disallowedActionP(event);
    }

    @SubscribeEvent
    public void leftClickEventBlockP(PlayerInteractEvent.LeftClickBlock event) {
        disallowedActionP(event);
    }

    @SubscribeEvent
    public void leftClickEventEmptyP(PlayerInteractEvent.LeftClickEmpty event) {
        disallowedActionP(event);
    }

    @SubscribeEvent
    public void attackFromPlayer(AttackEntityEvent event) {
        // Attacks go to the AttackEntityEvent overload, which checks possession rather than mental
        // displacement.
        disallowedAction(event);
    }

    public static void disallowedActionP(PlayerInteractEvent event) {
        EntityPlayer player = event.getEntityPlayer();
        if(player == null) return;
        // On the client-side world the camera decides. If it is away from the player, it comes
        // back and the server gets a DonePossessingPacket. With no camera entity at all,
        // isActuallyPossessing is true but nothing is sent or cancelled.
        if(event.getWorld().field_72995_K) {
            if(isActuallyPossessing(player)) {
                Entity entity = Minecraft.func_71410_x().func_175606_aa();
                // set camera back to the player
                Minecraft.func_71410_x().func_175607_a(player);
                if(entity != null) {
                    // send message to server to stop possession
                    ChunkPos pos = new ChunkPos(entity.func_180425_c());
                    if(event.isCancelable()) {
                        event.setCanceled(true);
                    }
                    PacketHandler.sendToServer(new DonePossessingPacket(pos.field_77276_a,pos.field_77275_b));
                }
            }
        }
        else {
            // Elsewhere only the capability is checked, and the click is cancelled while it
            // reports possessing.
            IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
            if(mahou == null) return;
            if(mahou.isPossessing() && event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }

    public static void disallowedAction(AttackEntityEvent event) {
        EntityPlayer player = event.getEntityPlayer();
        if(player == null) return;
        // Follows the same steps as disallowedActionP, except that the packet goes out before the
        // cancel; the event is cancelled only when a camera entity existed.
        if(player.field_70170_p.field_72995_K) {
            // the client is the one resposible for updating the server about the camera status
            if(isActuallyPossessing(player)) {
                Entity entity = Minecraft.func_71410_x().func_175606_aa();
                // set camera back to the player
                Minecraft.func_71410_x().func_175607_a(player);
                if(entity != null) {
                    // send message to server to revoke possession
                    ChunkPos pos = new ChunkPos(entity.func_180425_c());
                    PacketHandler.sendToServer(new DonePossessingPacket(pos.field_77276_a,pos.field_77275_b));

                    if(event.isCancelable()) {
                        event.setCanceled(true);
                    }
                }
            }
        }
        else {
            IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
            if(mahou == null) return;
            if(mahou.isPossessing() && event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Returns false when the camera is a MentalDisplacementEntity, or a player whose
     * func_110124_au equals the given player's. Any other camera, including none, counts as
     * possessing, so callers pair this with the capability flag.
     */
    public static boolean isActuallyPossessing(EntityPlayer player) {
        if(Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            return false;
        }
        if(Minecraft.func_71410_x().func_175606_aa() instanceof EntityPlayer &&
                Minecraft.func_71410_x().func_175606_aa().func_110124_au().equals(player.func_110124_au())) {
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public void entityJoin(EntityJoinWorldEvent event) {

        Entity entity = event.getEntity();
        if (entity instanceof MentalDisplacementEntity) {
            // The camera switch runs as a task handed to func_152344_a, not inside the join event.
            // By the time it runs the entity may be dead, which the check inside covers.
            Minecraft.func_71410_x().func_152344_a(new Runnable() {

                @Override
                public void run() {
                    if(event.getWorld().field_72995_K) {
                        // the client is the one resposible for updating the server about the camera status
                        if (entity instanceof MentalDisplacementEntity && !entity.field_70128_L) {
                            // if that's us, then we set the rendered entity to that one, not the player
                            EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;

                            // Only the displacement entity owned by the local player takes the
                            // camera. origPos is recorded at that moment and is the point
                            // inputUpdate measures range from.
                            if (player.func_110124_au().equals(((MentalDisplacementEntity) entity).getOwnerId())) {
                                Minecraft.func_71410_x().func_175607_a(entity);
                                ((MentalDisplacementEntity) entity).origPos = new BlockPos(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
                            }
                        }
                    }
                }
            });
        }
    }

    // rendering the fire and overlay

    @SubscribeEvent
    public void renderEntityFire(RenderLivingEvent.Pre event) {
        EntityLivingBase entity = event.getEntity();
        if(entity == null) return;
        // burningClient holds a count per entity id; only a value above zero draws the black fire,
        // and an absent id reads as 0.
        if(BlackFlamePacket.burningClient.getOrDefault(entity.func_145782_y(), 0) > 0) {
            renderEntityOnFire(entity,event.getX(),event.getY(),event.getZ(),event.getPartialRenderTick(), event.getRenderer());
        }
    }


    /**
     * Renders black fire on top of an entity. Args: entity, x, y, z, partialTicks, renderer
     */
    private void renderEntityOnFire(Entity entity, double x, double y, double z, float partialTicks, RenderLivingBase render)
    {
        GlStateManager.func_179140_f();
        TextureMap texturemap = Minecraft.func_71410_x().func_147117_R();
        TextureAtlasSprite textureatlassprite = texturemap.func_110572_b("mahoutsukai:block/black_fire_layer_0");
        TextureAtlasSprite textureatlassprite1 = texturemap.func_110572_b("mahoutsukai:block/black_fire_layer_1");
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float)x, (float)y, (float)z);
        // Draws a stack of quads scaled by field_70130_N times 1.4, alternating between the two
        // black fire sprites.
        float f = entity.field_70130_N * 1.4F;
        GlStateManager.func_179152_a(f, f, f);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        float f1 = 0.5F;
        float f2 = 0.0F;
        // f3 is the height left to cover in scaled units, and each quad takes 0.45 off it. For
        // field_70131_O 1.8 and field_70130_N 0.6 the scale is 0.84 and f3 starts near 2.14. Quads
        // are drawn at 2.14, 1.69, 1.24, 0.79 and 0.34, five in all.
        float f3 = entity.field_70131_O / f;
        float f4 = (float)(entity.field_70163_u - entity.func_174813_aQ().field_72338_b);
        // Turns the quads about Y by the negated field_78735_i of the render manager, so they face
        // the viewer.
        GlStateManager.func_179114_b(-render.func_177068_d().field_78735_i, 0.0F, 1.0F, 0.0F);
        // Shifts the stack back by 0.3, less 0.02 per whole unit of f3; with f3 about 2.14 the
        // shift is -0.26.
        GlStateManager.func_179109_b(0.0F, 0.0F, -0.3F + (float)((int)f3) * 0.02F);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        float f5 = 0.0F;
        int i = 0;
        bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);

        while (f3 > 0.0F)
        {
            // Even i uses layer_0 and odd i uses layer_1. When i / 2 is even (i = 0, 1, 4, 5 and
            // so on), the u range is swapped, mirroring those quads so neighbouring pairs differ.
            TextureAtlasSprite textureatlassprite2 = i % 2 == 0 ? textureatlassprite : textureatlassprite1;
            render.func_110776_a(TextureMap.field_110575_b);
            float f6 = textureatlassprite2.func_94209_e();
            float f7 = textureatlassprite2.func_94206_g();
            float f8 = textureatlassprite2.func_94212_f();
            float f9 = textureatlassprite2.func_94210_h();

            if (i / 2 % 2 == 0)
            {
                float f10 = f8;
                f8 = f6;
                f6 = f10;
            }


            bufferbuilder.func_181662_b((double)(f1 - 0.0F), (double)(0.0F - f4), (double)f5).func_187315_a((double)f8, (double)f9).func_181675_d();
            bufferbuilder.func_181662_b((double)(-f1 - 0.0F), (double)(0.0F - f4), (double)f5).func_187315_a((double)f6, (double)f9).func_181675_d();
            bufferbuilder.func_181662_b((double)(-f1 - 0.0F), (double)(1.4F - f4), (double)f5).func_187315_a((double)f6, (double)f7).func_181675_d();
            bufferbuilder.func_181662_b((double)(f1 - 0.0F), (double)(1.4F - f4), (double)f5).func_187315_a((double)f8, (double)f7).func_181675_d();
            // Each later quad starts 0.45 higher, is 10 percent narrower and sits 0.03 further
            // along z.
            f3 -= 0.45F;
            f4 -= 0.45F;
            f1 *= 0.9F;
            f5 += 0.03F;
            ++i;
        }

        // All quads are in the single buffer begun before the loop and are drawn together here.
        tessellator.func_78381_a();
        GlStateManager.func_179121_F();
        GlStateManager.func_179145_e();
    }


    @SubscribeEvent
    public void renderOverlayFire(RenderHandEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        boolean flag = mc.func_175606_aa() instanceof EntityLivingBase && ((EntityLivingBase)mc.func_175606_aa()).func_70608_bn();

        // Runs only when field_74320_O is 0 and the camera isn't in the state func_70608_bn
        // reports. The overlay and shake then also need the local player's capability and a
        // burning count above zero.
        if (mc.field_71474_y.field_74320_O == 0 && !flag)
        {
            IMahou mahou = Minecraft.func_71410_x().field_71439_g.getCapability(MahouProvider.MAHOU, null);
            if(mahou == null) return;
            if (BlackFlamePacket.burningClient.getOrDefault(Minecraft.func_71410_x().field_71439_g.func_145782_y(), 0) > 0) {
                renderBlackFireInFirstPerson();
                this.hurtCameraEffect(event.getPartialTicks());

            }
        }
    }

    private void hurtCameraEffect(float partialTicks) {
        if(Minecraft.func_71410_x().func_175606_aa() instanceof EntityLivingBase) {
            EntityLivingBase entitylivingbase = (EntityLivingBase) Minecraft.func_71410_x().func_175606_aa();
            // f is field_70737_aN less partialTicks, and below zero there is no shake. Otherwise f
            // is divided by field_70738_aO, raised to the fourth power and passed to func_76126_a
            // times pi. With 5, 10 and partial 0: 0.5, then 0.0625, then about 0.195, giving a
            // roll near -2.7 degrees.
            float f = (float) entitylivingbase.field_70737_aN - partialTicks;

            // With func_110143_aJ at or below zero, an extra roll of 40 - 8000 / (field_70725_aQ +
            // partialTicks + 200) is added: 0 degrees at the start and about 3.6 degrees after 20.
            if (entitylivingbase.func_110143_aJ() <= 0.0F) {
                float f1 = (float) entitylivingbase.field_70725_aQ + partialTicks;
                GlStateManager.func_179114_b(40.0F - 8000.0F / (f1 + 200.0F), 0.0F, 0.0F, 1.0F);
            }

            if (f < 0.0F) {
                return;
            }

            f = f / (float) entitylivingbase.field_70738_aO;
            f = MathHelper.func_76126_a(f * f * f * f * (float) Math.PI);
            float f2 = entitylivingbase.field_70739_aP;
            // The roll about z sits between a turn by -field_70739_aP and a turn back, so the tilt
            // follows that direction rather than straight ahead.
            GlStateManager.func_179114_b(-f2, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(-f * 14.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.func_179114_b(f2, 0.0F, 1.0F, 0.0F);
        }
    }

    private void renderBlackFireInFirstPerson()
    {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        // Draws two quads of layer_1, one on each side of the view. After the loop the colour,
        // blending, depth mask and depth function are set again to fixed values.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 0.9F);
        GlStateManager.func_179143_c(519);
        GlStateManager.func_179132_a(false);
        float f = 1.0F;
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO
        );

        for (int i = 0; i < 2; ++i)
        {
            GlStateManager.func_179094_E();
            TextureAtlasSprite textureatlassprite = Minecraft.func_71410_x().func_147117_R().func_110572_b("mahoutsukai:block/black_fire_layer_1");
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            float f1 = textureatlassprite.func_94209_e();
            float f2 = textureatlassprite.func_94212_f();
            float f3 = textureatlassprite.func_94206_g();
            float f4 = textureatlassprite.func_94210_h();
            // Since f is 1, each quad spans -0.5 to 0.5 on x and y at z -0.5.
            float f5 = (0.0F - f) / 2.0F;
            float f6 = f5 + f;
            float f7 = 0.0F - f / 2.0F;
            float f8 = f7 + f;
            float f9 = -0.5F;
            // i * 2 - 1 is -1 for the first quad and 1 for the second. The first quad shifts +0.24
            // on x and turns -10 degrees about Y, and the second does the mirror of that.
            GlStateManager.func_179109_b(-(float)(i * 2 - 1) * 0.24F, -0.3F, 0.0F);
            GlStateManager.func_179114_b((float)(i * 2 - 1) * 10.0F, 0.0F, 1.0F, 0.0F);


            bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            bufferbuilder.func_181662_b((double)f5, (double)f7, (double)f9).func_187315_a((double)f2, (double)f4).func_181675_d();
            bufferbuilder.func_181662_b((double)f6, (double)f7, (double)f9).func_187315_a((double)f1, (double)f4).func_181675_d();
            bufferbuilder.func_181662_b((double)f6, (double)f8, (double)f9).func_187315_a((double)f1, (double)f3).func_181675_d();
            bufferbuilder.func_181662_b((double)f5, (double)f8, (double)f9).func_187315_a((double)f2, (double)f3).func_181675_d();
            tessellator.func_78381_a();
            GlStateManager.func_179121_F();
        }

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179084_k();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179143_c(515);
    }



    @SubscribeEvent
    public void blockOverlay(RenderGameOverlayEvent.Post event) {
        // Only the ALL element pass draws, so the HUD appears once per frame. The profiler section
        // opened by func_76320_a must be closed by func_76319_b, so the two calls stay paired.
        if(event.getType() == RenderGameOverlayEvent.ElementType.ALL) {
            Minecraft.func_71410_x().field_71424_I.func_76320_a("mahoutsukai");
            mahoujinOverlay(event);
            Minecraft.func_71410_x().field_71424_I.func_76319_b();
        }
    }

    public void mahoujinOverlay(RenderGameOverlayEvent.Post event) {
        EntityPlayer player =  Minecraft.func_71410_x().field_71439_g;
        RayTraceResult result = Minecraft.func_71410_x().field_71476_x;
        // Needs a block hit from field_71476_x and a player; other hit types or a missing position
        // show nothing.
        if(result != null && player != null && result.field_72313_a == RayTraceResult.Type.BLOCK) {
            BlockPos pos = result.func_178782_a();
            if(pos != null) {
                TileEntity te = player.field_70170_p.func_175625_s(pos);
                if(te instanceof MahoujinTileEntity) {
                    MahoujinTileEntity mte = (MahoujinTileEntity) te;
                    // only show the HUD when there are no catalysts and the main hand is empty
                    if((mte.getCatalysts() == null || mte.getCatalysts().size() == 0) &&
                            player.func_184614_ca().func_190926_b()) {
                        MahoujinHUD.renderHUD(Minecraft.func_71410_x().hud, Minecraft.func_71410_x());
                    }
                }
            }
        }
    }


    @SubscribeEvent
    public void lastWorldEvent(RenderWorldLastEvent event) {
        EntityPlayer player =  Minecraft.func_71410_x().field_71439_g;
        IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
        if(mahou == null) return;
        // Outlines the block from getFamiliarInterestingBlock while INTERESTING_BLOCK is active
        // and a block is set.
        if(EffectUtil.hasBuff(player, ModEffects.INTERESTING_BLOCK) && mahou.getFamiliarInterestingBlock() != null) {
            int sX = mahou.getFamiliarInterestingBlock().func_177958_n();
            int sY = mahou.getFamiliarInterestingBlock().func_177956_o();
            int sZ = mahou.getFamiliarInterestingBlock().func_177952_p();
            Entity entity = Minecraft.func_71410_x().func_175606_aa();
            if(entity == null) return;

            // The camera position is interpolated between the previous and the current tick; with
            // previous x 10, current x 11 and partial 0.25, d0 is 10.25.
            double d0 = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * event.getPartialTicks();
            double d1 = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * event.getPartialTicks();
            double d2 = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * event.getPartialTicks();

            GlStateManager.func_179094_E();
            GlStateManager.func_179097_i();
            Minecraft.func_71410_x().field_71460_t.func_175072_h();
            GlStateManager.func_179090_x();
            GlStateManager.func_179084_k();

            GlStateManager.func_179118_c();
            // The buffer translation is set to minus the camera position so the box can be given
            // in world coordinates. It is reset to zero after the draw so later users of the
            // shared buffer aren't shifted.
            Tessellator.func_178181_a().func_178180_c().func_178969_c(-d0, -d1, -d2);

            renderBox(Tessellator.func_178181_a(),Tessellator.func_178181_a().func_178180_c(),
                    sX+0.0,sY+0.0,sZ+0,
                    sX+1.0,sY+1.0,sZ+1.0,
                    91, 209, 252, 255);
            Tessellator.func_178181_a().func_178180_c().func_178969_c(0.0d, 0.0d, 0.0d);

            // These calls undo the state switches made before the draw; keep both groups paired
            // when editing either.
            GlStateManager.func_179126_j();
            GlStateManager.func_179098_w();
            GlStateManager.func_179141_d();
            Minecraft.func_71410_x().field_71460_t.func_180436_i();

            GlStateManager.func_179084_k();
            GlStateManager.func_179121_F();
        }
    }

    public static void renderBox(Tessellator tessellator, BufferBuilder buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, int r, int g,
                                 int b, int a)
    {
        // Draws the box as one connected strip of lines at width 3, then puts the width back to 1.
        GlStateManager.func_187441_d(3.0f);

        buffer.func_181668_a(3, DefaultVertexFormats.field_181706_f);

        // The first and last vertices repeat their neighbours' positions with all-zero colour, so
        // they add only zero-length pieces at the ends.
        buffer.func_181662_b(minX, minY, minZ).func_181666_a(0f, 0.0F, 0f, 0.0F).func_181675_d();
        // The path runs round the bottom face, up one corner and round the top face. It then goes
        // down and up the three remaining vertical edges, so all twelve edges are drawn, some of
        // them twice.
        buffer.func_181662_b(minX, minY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, minY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, minY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, minY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, minY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, maxY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, maxY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, maxY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, maxY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, maxY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, maxY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(minX, minY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, minY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, maxY, maxZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, maxY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, minY, minZ).func_181669_b(r, g, b, a).func_181675_d();
        buffer.func_181662_b(maxX, minY, minZ).func_181666_a(0f, 0.0F, 0f, 0.0F).func_181675_d();

        tessellator.func_78381_a();
        GlStateManager.func_187441_d(1.0f);
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public void fogEvent(EntityViewRenderEvent.FogDensity event)
    {
    }

    public static float distanceToMurkyWater(Entity entity) {
        // Scans a cube of side 2r + 1 around the entity's block position, with r two less than
        // POWER_CONSOLIDATION_FOG_RADIUS cut to an int. A radius of 10 gives r = 8 and 17^3 = 4913
        // blocks per call.
        int r = (int) (MahouTsukaiConfig.POWER_CONSOLIDATION_FOG_RADIUS - 2f);
        // -1 means no murky fluid was found; callers screen it out with d >= 0 or f > 0.
        float ret = -1;

        // player position, otherwise they can look down
        Iterable<BlockPos> lst = BlockPos.func_177980_a(entity.func_180425_c().func_177982_a(-r,-r,-r),
                entity.func_180425_c().func_177982_a(r,r,r));
        for(BlockPos p : lst) {
            if(entity.field_70170_p.func_180495_p(p).func_177230_c() == ModBlocks.murkyFluid) {
                // Distance is measured to the block centre, and the smallest value found is kept.
                float d = (float) (entity.func_174791_d().func_72438_d(new Vec3d(p).func_72441_c(0.5,0.5,0.5)));
                if(ret == -1f) {
                    ret = d;
                }
                if(ret > d) {
                    ret = d;
                }
            }
        }
        return ret;
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public void fogColorEvent(EntityViewRenderEvent.FogColors event)
    {
        // Inside murky water the fog takes MurkyWater.COLOR. Otherwise, within the fog radius of
        // any murky fluid it turns light grey, and farther away the colours stay as given. The
        // event is cancelled in every case when it is cancelable.
        double d = distanceToMurkyWater(event.getEntity());
        if(Utils.isInMurkyWater(event.getEntity())) {
            GlStateManager.func_179127_m();
            event.setRed(MurkyWater.COLOR.getRed()/255f);
            event.setGreen(MurkyWater.COLOR.getGreen()/255f);
            event.setBlue(MurkyWater.COLOR.getBlue()/255f);
        }
        else if(d <= MahouTsukaiConfig.POWER_CONSOLIDATION_FOG_RADIUS && d >= 0) {
            GlStateManager.func_179127_m();
            event.setRed(0.7058824f);
            event.setGreen(0.7058824f);
            event.setBlue(0.7058824f);
        }
        if(event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void renderBlockOverlay(RenderBlockOverlayEvent event) {
        if(Minecraft.func_71410_x().func_175606_aa() != null &&
                Utils.isInMurkyWater(Minecraft.func_71410_x().func_175606_aa())) {
            event.setCanceled(true);
        }
    }

    // setting fog render event
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public void renderFog(EntityViewRenderEvent.RenderFogEvent event)
    {
        // doFog applies the settings, then the event is cancelled and its result set to ALLOW.
        // With receiveCanceled, this runs even when another handler cancelled the event first.
        doFog(event.getEntity(),event.getFarPlaneDistance(),event.getFogMode(),event.getRenderPartialTicks());

        // cancel the event if it can be canceled
        if(event.isCancelable()) {
            event.setCanceled(true);
        }

        event.setResult(Event.Result.ALLOW);
    }

    public void doFog(Entity e, float farPlane, int mode,double partial) {
        // The distance is measured from the camera entity, while the murky-water check below uses
        // the event's entity.
        float f = distanceToMurkyWater(Minecraft.func_71410_x().func_175606_aa());
        float top = MahouTsukaiConfig.POWER_CONSOLIDATION_FOG_RADIUS;
        float bottom = 4f;
        float offset = 1f;
        f = Math.min(f, top);
        // f > 0 leaves out the -1 none-found case. With radius 16 and farPlane 128 at distance 10:
        // f1 = (10 - 4) / 12 = 0.5, then 0.5 * 95 + 1 = 48.5, so the fog runs from 48.5 to
        // min(128, 194) = 128. At a distance of 4 or less, f1 becomes 1 and the fog runs from 1 to
        // 4.
        if(f > 0) {
            // shift the result so that there is a 1 block draw distance at the minimum
            f = Math.max(f, bottom);
            float f1 = (f - bottom) / (top - bottom);
            float oldstart = farPlane * 0.75f;
            f1 = f1 * (oldstart-offset) + offset;
            float fogStart = Math.min(oldstart,f1);

            GlStateManager.func_179127_m();
            float fogEnd = Math.min(farPlane,4f * f1);
            // A fog mode of -1 starts the fog at 0 instead.
            GlStateManager.func_179102_b(mode == -1 ? 0f : fogStart);
            GlStateManager.func_179153_c(fogEnd);
        }

        // Being in murky water overrides the settings above with linear fog from 0.01 to 2.
        if(Utils.isInMurkyWater(e)) {
            GlStateManager.func_179127_m();
            GlStateManager.func_179102_b(0.01f);
            GlStateManager.func_179153_c(2f);
            GlStateManager.func_187430_a(GlStateManager.FogMode.LINEAR);
        }
    }


    @SubscribeEvent
    public void renderFae(RenderWorldLastEvent event) {
        Entity re = Minecraft.func_71410_x().func_175606_aa();
        if(re instanceof EntityPlayer) {
            IMahou mahou = re.getCapability(MahouProvider.MAHOU, null);
            // Ley lines and fae are drawn only when the camera is a player with the capability and
            // the FAY_SIGHT_EYES buff; ley lines are drawn first.
            if(mahou == null || !EffectUtil.hasBuff((EntityPlayer) re, ModEffects.FAY_SIGHT_EYES)) return;
            leyRender(event, re);
            faeRender(event, re);
        }
    }

    public void faeRender(RenderWorldLastEvent event, Entity re) {
        // The camera's position is interpolated by partialTicks. Each fae's interpolated position
        // minus it is passed to RenderFaeEntity.render as a camera-relative offset.
        double d3 = re.field_70142_S + (re.field_70165_t - re.field_70142_S) * event.getPartialTicks();
        double d4 = re.field_70137_T + (re.field_70163_u - re.field_70137_T) * event.getPartialTicks();
        double d5 = re.field_70136_U + (re.field_70161_v - re.field_70136_U) * event.getPartialTicks();
        for(Entity entity : Minecraft.func_71410_x().field_71441_e.field_72996_f) {
            // Only FaeEntity instances whose squared distance is under 60^2 = 3600, that is within
            // 60 blocks, are drawn.
            if(entity instanceof FaeEntity && entity.func_70068_e(re) < Math.pow(60, 2)) {

                double d0 = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * event.getPartialTicks();
                double d1 = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * event.getPartialTicks();
                double d2 = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * event.getPartialTicks();
                float m = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * event.getPartialTicks();
                RenderFaeEntity.render((FaeEntity) entity, d0 - d3, d1 - d4, d2 - d5, event.getMatrixStack(), event.getPartialTicks());
            }
        }
    }

    /**
     * Found on first use and kept for later frames; null until leyRender first needs it.
     */
    public static Field chunkMapping = null;

    public void leyRender(RenderWorldLastEvent event, Entity e) {
        // Dimensions that Leylines.leyDimensionValid rejects get no ley lines.
        if(!Leylines.leyDimensionValid(e.field_71093_bK)) {
            return;
        }
        try {
            if(chunkMapping == null) {
                try {
                    // Looks up the client chunk provider's map by field_73236_b, falling back to
                    // the name chunkMapping if that lookup throws.
                    chunkMapping = ObfuscationReflectionHelper.findField(ChunkProviderClient.class, "field_73236_b");
                } catch (Exception r) {
                    System.out.println(r.toString());
                    chunkMapping = ObfuscationReflectionHelper.findField(ChunkProviderClient.class, "chunkMapping");
                }
            }
            chunkMapping.setAccessible(true);
            // The map is read each frame from the camera entity's world provider, and every loaded
            // chunk in it is walked.
            Long2ObjectMap<Chunk> map = (Long2ObjectMap<Chunk>) chunkMapping.get(Minecraft.func_71410_x().func_175606_aa().field_70170_p.func_72863_F());
            Iterator iterator = map.values().iterator();
            int renderdist = MahouTsukaiServerConfig.eyes.faySight.LEY_RENDER_DISTANCE;
            // The setting is squared once so it can be compared against squared distances.
            renderdist *= renderdist;
            while (iterator.hasNext()) {
                Chunk c = (Chunk) iterator.next();
                ChunkPos p = new ChunkPos(c.field_76635_g, c.field_76647_h);
                for (int i = p.func_180334_c(); i <= p.func_180332_e(); i++) {
                    for (int j = p.func_180333_d(); j <= p.func_180330_f(); j++) {
                        // Every one of the 16 by 16 columns in a chunk is tested at y 0 against
                        // the entity's block position, so height counts. An entity at y 64 with a
                        // setting of 80 sees columns up to 48 blocks away horizontally: 6400 -
                        // 4096 = 2304, whose root is 48.
                        BlockPos bp = new BlockPos(i, 0, j);
                        // check distance
                        if (bp.func_177951_i(e.func_180425_c()) < renderdist) {
                            // Each shape sets one or more of four direction flags: STAR sets all
                            // four, CROSS the two diagonals, and HORIZ, VERT, NED and NWD one
                            // each. NONE draws nothing, and lines are always drawn at y 70.
                            Leylines.LeyLineShape shape = Leylines.leyOrientation(bp);
                            if (shape != Leylines.LeyLineShape.NONE) {
                                // render
                                boolean h = (shape == Leylines.LeyLineShape.HORIZ || shape == Leylines.LeyLineShape.STAR);
                                boolean v = (shape == Leylines.LeyLineShape.VERT || shape == Leylines.LeyLineShape.STAR);
                                boolean ne = (shape == Leylines.LeyLineShape.NED || shape == Leylines.LeyLineShape.CROSS || shape == Leylines.LeyLineShape.STAR);
                                boolean nw = (shape == Leylines.LeyLineShape.NWD || shape == Leylines.LeyLineShape.CROSS || shape == Leylines.LeyLineShape.STAR);
                                RenderLeyLines.doRender(i, 70, j, event.getPartialTicks(), h, v, ne, nw);
                            }
                        }
                    }
                }
            }
        }
        catch(Exception ex) {
            // Any failure stops the rest of this frame's ley drawing and is printed; the next
            // frame tries again.
            System.out.println(ex.toString());
        }

    }
}
