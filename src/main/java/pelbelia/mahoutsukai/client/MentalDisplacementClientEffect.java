/*
 * Handles the client side of a spell in which the player steers a separate
 * MentalDisplacementEntity. mentalDisplacementEntityJoin passes control to a newly joined entity
 * owned by the local player and records its starting block as origPos. After that,
 * mentalDisplacementInputUpdate feeds the player's movement input into the entity and ends control
 * once the entity is out of range. The out-of-range exit and mentalDisplacementDisallowedAction
 * end the spell the same way: func_175607_a back on the player, then a DoneMentalPacket to the
 * server. The methods share one piece of state: whether func_175606_aa returns a
 * MentalDisplacementEntity.
 */
package pelbelia.mahoutsukai.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.MovementInput;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.displacement.MentalDisplacementSpellEffect;
import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;
import pelbelia.mahoutsukai.networking.DoneMentalPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.Utils;

public class MentalDisplacementClientEffect {
    public static void mentalDisplacementInputUpdate(MovementInput mi, PlayerEntity player) {
        if (player != null && Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            MentalDisplacementEntity entity = ((MentalDisplacementEntity)Minecraft.func_71410_x().func_175606_aa());
            // The six input flags are copied into the entity before they are cleared below, so the
            // entity receives them while the player gets none.
            entity.updateInputs(mi.field_187256_d,mi.field_187255_c,mi.field_187257_e,mi.field_187258_f, mi.field_78901_c, mi.field_228350_h_);
            // The entity keeps its own coordinates but takes the player's field_70177_z and
            // field_70125_A values, so turning the player turns the entity.
            entity.func_180426_a(entity.func_226277_ct_(),entity.func_226278_cu_(),entity.func_226281_cx_(),player.field_70177_z, player.field_70125_A,3,false);
            //stay within a range
            if(MentalDisplacementSpellEffect.checkDistance(entity.origPos, new BlockPos(entity.func_226277_ct_(), entity.func_226278_cu_(),entity.func_226281_cx_())) < MTConfig.MENTAL_DISPLACEMENT_RANGE) {
                // Clearing all six flags after the copy leaves the player's own input empty while
                // the entity moves.
                mi.field_187256_d = false;
                mi.field_187255_c = false;
                mi.field_78901_c = false;
                mi.field_228350_h_ = false;
                mi.field_187257_e = false;
                mi.field_187258_f = false;
            } else {
                Minecraft.func_71410_x().func_175607_a(player);
                PacketHandler.sendToServer(new DoneMentalPacket());
            }

        }
    }

    public static Entity mentalPlaceholder = null;

    public static boolean mentalDisplacementRenderHand()
    {
        // The IMahou only has to be non-null; none of its contents are read.
        IMahou mahou = Utils.getPlayerMahou(Minecraft.func_71410_x().field_71439_g);

        if(mahou != null && Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity)
        {
            return true;
        }
        return false;
    }

    public static void mentalDisplacementRenderWorldLast(RenderWorldLastEvent event)
    {
        // Draws the local player's own model at coordinates relative to the camera: x, y and z
        // come from func_219803_d over the field_70142_S-style fields and the current position
        // with partialTicks, minus the camera position, so a player at x 100.5 seen from a camera
        // at x 98.5 is drawn at 2.0.
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        ActiveRenderInfo renderInfo = Minecraft.func_71410_x().field_71460_t.func_215316_n();
        float partialTicks = event.getPartialTicks();
        // Render the player relative to the camera location.
        Vector3d camera = renderInfo.func_216785_c();

        double doubleX = camera.func_82615_a();
        double doubleY = camera.func_82617_b();
        double doubleZ = camera.func_82616_c();
        double x = MathHelper.func_219803_d(partialTicks, player.field_70142_S, player.func_226277_ct_());
        double y = MathHelper.func_219803_d(partialTicks, player.field_70137_T, player.func_226278_cu_());
        double z = MathHelper.func_219803_d(partialTicks, player.field_70136_U, player.func_226281_cx_());
        float yaw = MathHelper.func_219799_g(partialTicks,player.field_70126_B,player.field_70177_z);
        Minecraft.func_71410_x().func_175598_ae().func_229084_a_(player,x-doubleX,y-doubleY,z-doubleZ,yaw,partialTicks,event.getMatrixStack(),Minecraft.func_71410_x().func_228019_au_().func_228487_b_(),240);
    }

    /**
     * Ends the spell in the same way as the out-of-range branch and returns true only when it did
     * so; with a null player or no MentalDisplacementEntity it does nothing and returns false.
     */
    public static boolean mentalDisplacementDisallowedAction(PlayerEntity player) {
        boolean ret = false;
        if (player != null && Minecraft.func_71410_x().func_175606_aa() instanceof MentalDisplacementEntity) {
            Minecraft.func_71410_x().func_175607_a(player);
            PacketHandler.sendToServer(new DoneMentalPacket());
            ret = true;
        }
        return ret;
    }

    public static void mentalDisplacementEntityJoin(Entity entity)
    {
        if (entity instanceof MentalDisplacementEntity) {
            // The takeover is queued through execute rather than done at once, and the queued code
            // checks field_72995_K and func_70089_S on the entity before acting.
            Minecraft.func_71410_x().execute(new Runnable() {
                @Override
                public void run() {
                    if(entity.field_70170_p.field_72995_K) {
                        if (entity instanceof MentalDisplacementEntity && entity.func_70089_S()) {
                            ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
                            if (player.func_110124_au().equals(((MentalDisplacementEntity) entity).getOwnerId())) {
                                // Only an entity whose getOwnerId matches the local player's
                                // func_110124_au takes over, and the origPos stored here is the
                                // point that mentalDisplacementInputUpdate measures range from.
                                Minecraft.func_71410_x().func_175607_a(entity);
                                ((MentalDisplacementEntity) entity).origPos = new BlockPos(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
                            }
                        }
                    }
                }
            });
        }
    }

}
