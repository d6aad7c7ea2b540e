// Stand-in for the game's position argument, written for this project: three coordinates, each absolute
// or relative to the source's position (~, ~2.5).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/**
 * Parses three space-separated coordinates, absolute or ~relative, and resolves them against the
 * source's position when read.
 */
public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        Coordinate x = coordinate(reader);
        expectSpace(reader);
        Coordinate y = coordinate(reader);
        expectSpace(reader);
        return new Coordinates(x, y, coordinate(reader));
    }

    private static void expectSpace(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader.getString(), reader.getCursor());
        }
        reader.skip();
    }

    private static Coordinate coordinate(StringReader reader) throws CommandSyntaxException {
        boolean relative = reader.canRead() && reader.peek() == '~';
        if (relative) reader.skip();
        boolean number = reader.canRead() && reader.peek() != ' ';
        // Unlike the game, local ^ coordinates are not read and whole absolute x and z get no
        // added 0.5.
        return new Coordinate(relative, relative && !number ? 0 : reader.readDouble());
    }

    record Coordinate(boolean relative, double value) {
        double get(double origin) {
            return relative ? origin + value : value;
        }
    }

    public record Coordinates(Coordinate x, Coordinate y, Coordinate z) {
        public Vec3 getPosition(CommandSourceStack source) {
            Vec3 origin = source.getPosition();
            return new Vec3(x.get(origin.x), y.get(origin.y), z.get(origin.z));
        }
    }
}
