/*
 * Builds geometry from compiled circle definitions and measures it: area sums each quad's shoelace
 * area, and covers tests a point against each quad as a closed path. The tests check how much of
 * the shipped casting circle is drawn at two times, that a triangle corner is filled, and that
 * circular cutouts remove the expected area and turn into mask rows for the shader.
 */
package pelbelia.mahoutsukai.render.circle;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import org.junit.jupiter.api.Test;

class CircleGeometryTest {
    /**
     * Each quad adds half the sum of cross products of consecutive corners; only the total is made
     * absolute, so quads of opposite winding would cancel.
     */
    private static double area(CircleGeometry.Mesh mesh) {
        double sum = 0;
        for (var q : mesh.quads())
            sum += ((q.x0() * q.y1() - q.x1() * q.y0()) + (q.x1() * q.y2() - q.x2() * q.y1())
                    + (q.x2() * q.y3() - q.x3() * q.y2()) + (q.x3() * q.y0() - q.x0() * q.y3())) / 2;
        return Math.abs(sum);
    }

    private static boolean covers(List<CircleGeometry.Mesh> meshes, double x, double y) {
        for (var mesh : meshes) for (var q : mesh.quads()) {
            Path2D.Double p = new Path2D.Double();
            p.moveTo(q.x0(), q.y0()); p.lineTo(q.x1(), q.y1()); p.lineTo(q.x2(), q.y2()); p.lineTo(q.x3(), q.y3()); p.closePath();
            if (p.contains(x, y)) return true;
        }
        return false;
    }

    /**
     * Wraps the given cutout around a 40-unit horizontal line of width 2 from x -20 to 20; the
     * lookup returns the same JSON for any id.
     */
    private static CircleDefinition line(String cutout) {
        var json = JsonParser.parseString("{format_version: 1, components: [{id: 'l', type: 'line', from: [-20, 0], to: [20, 0], start: 0, end: 1, stroke_width: 2}],"
                + " cutouts: [" + cutout + "]}").getAsJsonObject();
        return new CircleCompiler(id -> json).compile(Identifier.parse("t:x"));
    }

    @Test
    void shippedCastingCircleDrawsOverTimeAndJoinsItsCorners() {
        // The shipped definitions are read from the test class path under assets.
        var resources = new ResourceManager(getClass().getClassLoader(), "assets");
        CircleDefinition casting = CastingCircleAppearance.adapt(new CircleCompiler(resources)
                .compile(Identifier.parse("mahoutsukai:animations/casting"))).withPlaybackSpeed(1, 0);
        var drawing = CircleGeometry.build(casting, 15);
        // The outer ring (radius 200, width 4) is three quarters drawn; the triangle not begun.
        assertEquals(0.75 * 2 * Math.PI * 200 * 4, area(drawing.get(0)), 30);
        assertTrue(drawing.get(2).quads().isEmpty());
        var done = CircleGeometry.build(casting, 60);
        // The miter fills the outside of the corner at (147, 85), which butt caps leave empty.
        assertTrue(covers(done.subList(2, 5), 147 + 3.9 * Math.cos(Math.toRadians(30)), 85 + 3.9 * Math.sin(Math.toRadians(30))));
    }

    @Test
    void cutoutsRemoveAreaOnTheCpuAndGiveMasksToTheShader() {
        // A 40x2 line loses the ring between radius 5 and 10 on both sides: 2 * 5 * 2 = 20.
        CircleDefinition ring = line("{id: 'cd', type: 'circle_difference', targets: ['l'], center: [0, 0], radius: 10, inner_center: [0, 0], inner_radius: 5}");
        // The whole line is 40 x 2 = 80, so 60 remains after the 20 removed.
        assertEquals(60, area(new CircleCircularClipping(ring).prepare(1, false, false).getFirst()), 0.1);
        // A plain circle of radius 10 removes the middle 20 units of length, 40 of area, leaving
        // 40.
        CircleDefinition disk = line("{id: 'c', type: 'circle', targets: ['l'], center: [0, 0], radius: 10}");
        assertEquals(40, area(new CircleCircularClipping(disk).prepare(1, false, false).getFirst()), 0.1);
        // Mask rows map mesh space into the outer circle's unit space; inner centre and radius in outer radii.
        CircleDefinition offset = line("{id: 'cd', type: 'circle_difference', targets: ['l'], center: [0, 0], radius: 10, inner_center: [2, 0], inner_radius: 5}");
        var masks = CircleCircularClipping.masks(offset.cutouts(), new AffineTransform(), 1);
        // With outer radius 10 and an identity transform the scale is 1/10 = 0.1, the inner
        // centre's x 2 becomes 0.2 and the inner radius 5 becomes 0.5.
        assertArrayEquals(new float[]{0.1f, 0, 0, 0.2f, 0, 0.1f, 0, 0.5f}, java.util.Arrays.copyOf(masks.rows(), 8), 1e-6f);
    }
}
