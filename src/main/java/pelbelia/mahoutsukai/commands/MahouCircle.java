/*
 * Registers the /mahoucircle command, which drives a client-side magic circle preview for the
 * player who runs it. The server draws nothing itself: each branch ends in one packet sent only to
 * the executing player. That packet is either a CirclePreviewPacket that starts or stops a
 * preview, or a CircleControlPacket that changes a renderer setting. The preview branches share
 * one builder method through an overload that supplies a drawing speed of 1.0, and every handler
 * reports to the source and returns 1 as its success count.
 */
package pelbelia.mahoutsukai.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import pelbelia.mahoutsukai.render.circle.CircleControlPacket;
import pelbelia.mahoutsukai.render.circle.CirclePreviewPacket;

public final class MahouCircle {

    private MahouCircle() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources holding the gamemaster permission can run the command. Each optional
        // preview argument nests under the one before it, so pos, scale, duration and
        // drawing_speed must be given in that order; the speed literal is the one path that sets
        // drawing speed without a position. Omitted values fall back to scale 0.01 and duration 20
        // * 60 = 1200 ticks, one minute at 20 ticks per second. Duration is capped at 20 * 60 * 60
        // = 72000 ticks, and each renderer literal sends its own word as the value.
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("mahoucircle")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("renderer")
                        .then(Commands.literal("auto")
                                .executes(c -> control(c.getSource(), "renderer", "auto")))
                        .then(Commands.literal("cpu")
                                .executes(c -> control(c.getSource(), "renderer", "cpu")))
                        .then(Commands.literal("shader")
                                .executes(c -> control(c.getSource(), "renderer", "shader")))
                        .then(Commands.literal("gpu")
                                .executes(c -> control(c.getSource(), "renderer", "gpu")))
                        .then(Commands.literal("legacy")
                                .executes(c -> control(c.getSource(), "renderer", "legacy"))))
                .then(Commands.literal("stop").executes(context -> stop(context.getSource())))
                .then(Commands.argument("definition", IdentifierArgument.id())
                        .suggests((context, builder) -> {
                            // Only two ids are offered as completions; any other identifier still
                            // parses and is sent to the client as typed.
                            builder.suggest("mahoutsukai:animations/casting");
                            builder.suggest("mahoutsukai:projector/casting");
                            return builder.buildFuture();
                        })
                        .executes(context -> preview(context.getSource(),
                                IdentifierArgument.getId(context, "definition"), null, 0.01F, 20 * 60))
                        .then(Commands.literal("speed")
                                .then(Commands.argument("drawing_speed", FloatArgumentType.floatArg(0.01F, 100.0F))
                                        .executes(context -> preview(context.getSource(),
                                                IdentifierArgument.getId(context, "definition"), null, 0.01F, 20 * 60,
                                                FloatArgumentType.getFloat(context, "drawing_speed")))))
                        .then(Commands.argument("pos", Vec3Argument.vec3())
                                .executes(context -> preview(context.getSource(),
                                        IdentifierArgument.getId(context, "definition"),
                                        Vec3Argument.getVec3(context, "pos"), 0.01F, 20 * 60))
                                .then(Commands.argument("scale", FloatArgumentType.floatArg(0.0001F, 10.0F))
                                        .executes(context -> preview(context.getSource(),
                                                IdentifierArgument.getId(context, "definition"),
                                                Vec3Argument.getVec3(context, "pos"),
                                                FloatArgumentType.getFloat(context, "scale"),
                                                20 * 60))
                                        .then(Commands.argument("duration", IntegerArgumentType.integer(1, 20 * 60 * 60))
                                                .executes(context -> preview(context.getSource(),
                                                        IdentifierArgument.getId(context, "definition"),
                                                        Vec3Argument.getVec3(context, "pos"),
                                                        FloatArgumentType.getFloat(context, "scale"),
                                                        IntegerArgumentType.getInteger(context, "duration")))
                                                .then(Commands.argument("drawing_speed",
                                                                FloatArgumentType.floatArg(0.01F, 100.0F))
                                                        .executes(context -> preview(context.getSource(),
                                                                IdentifierArgument.getId(context, "definition"),
                                                                Vec3Argument.getVec3(context, "pos"),
                                                                FloatArgumentType.getFloat(context, "scale"),
                                                                IntegerArgumentType.getInteger(context, "duration"),
                                                                FloatArgumentType.getFloat(context, "drawing_speed"))))))));
        dispatcher.register(command);
    }

    /**
     * Used by the branches that take no drawing_speed argument; it passes a speed of 1.0 to the
     * full overload.
     */
    private static int preview(
            CommandSourceStack source,
            Identifier definition,
            Vec3 position,
            float scale,
            int duration) throws CommandSyntaxException {
        return preview(source, definition, position, scale, duration, 1.0F);
    }

    private static int preview(
            CommandSourceStack source,
            Identifier definition,
            Vec3 position,
            float scale,
            int duration,
            float drawingSpeed) throws CommandSyntaxException {
        // Throws a CommandSyntaxException for non-player sources such as the console, so nothing
        // is sent in that case.
        ServerPlayer player = source.getPlayerOrException();
        // Without a pos argument, the circle is placed 3 blocks along the look direction from the
        // eyes: a player with eyes at y = 65 looking straight down gets an origin at y = 62.
        Vec3 origin = position == null ? player.getEyePosition().add(player.getLookAngle().scale(3.0)) : position;
        // The leading false marks a start request. Besides the definition, origin, scale, duration
        // and speed, the packet carries the level's dimension id, the player's yaw at the moment
        // of the command and the current game time.
        PacketDistributor.sendToPlayer(player, new CirclePreviewPacket(
                false,
                definition,
                source.getLevel().dimension().identifier(),
                origin,
                player.getYRot(),
                scale,
                source.getLevel().getGameTime(),
                duration,
                drawingSpeed));
        // The message receives the definition and the duration in ticks; false keeps it from being
        // broadcast to other operators.
        source.sendSuccess(() -> Component.translatable("commands.mahoutsukai.circle.started",
                definition.toString(), duration), false);
        return 1;
    }

    private static int stop(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Stopping reuses the preview packet with its first field set to true. Apart from the
        // dimension taken from the source, every field is fixed: a mahoutsukai:stop id, a zero
        // origin, scale 0.01, duration 1 and speed 1.0.
        PacketDistributor.sendToPlayer(player, new CirclePreviewPacket(
                true,
                Identifier.fromNamespaceAndPath("mahoutsukai", "stop"),
                source.getLevel().dimension().identifier(),
                Vec3.ZERO,
                0.0F,
                0.01F,
                0L,
                1,
                1.0F));
        source.sendSuccess(() -> Component.translatable("commands.mahoutsukai.circle.stopped"), false);
        return 1;
    }

    /**
     * Serves every renderer literal. Here setting is always "renderer", and value is the chosen
     * mode word, sent as a plain string with no further check on the server.
     */
    private static int control(CommandSourceStack source, String setting, String value)
            throws CommandSyntaxException {
        PacketDistributor.sendToPlayer(source.getPlayerOrException(), new CircleControlPacket(setting, value));
        // The feedback is a literal English string, whereas the preview and stop messages use
        // translation keys.
        source.sendSuccess(() -> Component.literal("Magic circle " + setting + " = " + value), false);
        return 1;
    }
}
