/*
 * Compiles magic-circle JSON from an in-memory map of files and checks how instances, compound
 * files, style defaults and cutouts are flattened into strokes and layers, and which malformed
 * definitions are refused with a message. Each compile stores the main file at
 * t:magic_circles/main.json and asks for t:main, so the compiler adds the folder and suffix
 * itself. A compound named by resource t:ring must already be in the map at
 * t:magic_circles/compounds/ring.json. Bad input is expected as an IllegalArgumentException whose
 * message names the problem.
 */
package pelbelia.mahoutsukai.render.circle;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class CircleCompilerTest {
    /**
     * Files keyed by full resource path; the compiler reads them through files::get, so a path not
     * in the map yields null.
     */
    private final Map<Identifier, JsonObject> files = new HashMap<>();

    /**
     * Compounds must be put into files before this is called, since it compiles at once.
     */
    private CircleDefinition compile(String main) {
        files.put(Identifier.parse("t:magic_circles/main.json"), JsonParser.parseString(main).getAsJsonObject());
        return new CircleCompiler(files::get).compile(Identifier.parse("t:main"));
    }

    /**
     * The message is also the assertion's failure text, so a wrong reason shows what was actually
     * reported.
     */
    private void refuses(String main, String reason) {
        String message = assertThrows(IllegalArgumentException.class, () -> compile(main)).getMessage();
        assertTrue(message.contains(reason), message);
    }

    @Test
    void expandsInstancesCompoundsStylesAndCutouts() {
        files.put(Identifier.parse("t:magic_circles/compounds/ring.json"), JsonParser.parseString("""
                {format_version: 1, defaults: {stroke_width: 3}, components: [
                  {id: 'c', type: 'circle', center: [0, 0], radius: 5, start_angle_degrees: 0, direction: 'counterclockwise', start: 2, end: 4, opacity: 0.5}]}
                """).getAsJsonObject());
        CircleDefinition d = compile("""
                {format_version: 1, defaults: {stroke_width: 2, blend_mode: 'additive'}, components: [
                  {id: 'l', type: 'line', from: [0, 0], to: [4, 2], start: 5, end: 10, color: '#FF8000', opacity: 0.5},
                  {id: 'i', type: 'instance', ref: {resource: 't:ring'}, time_offset: 10, color: '#00FF00', opacity: 0.5, position: [3, 0]},
                  {id: 't', type: 'texture', texture: 't:x.png', width: 8, height: 8, start: 0, end: 1}],
                 cutouts: [{id: 'cd', type: 'circle_difference', targets: ['i', 't'], center: [0, 0], radius: 5, inner_center: [1, 0], inner_radius: 2}]}
                """);
        // Strokes keep component order; the texture component becomes layer 2 rather than a
        // stroke, so only the line and the ring's circle appear.
        var line = d.strokes().get(0); var ring = d.strokes().get(1);
        assertEquals(List.of("l", "i/c"), List.of(line.id(), ring.id()));
        // Width 2 comes from the main defaults, colour and opacity 0.5 from the line itself; the
        // compound sets only a stroke width, so the ring gets the same last field, true.
        assertEquals(new CircleDefinition.Style(2, 0xFF8000, 0.5, true), line.style());
        // The compound's defaults win over inherited ones; colour comes from the instance, opacity multiplies.
        assertEquals(new CircleDefinition.Style(3, 0x00FF00, 0.25, true), ring.style());
        // The instance's time_offset 10 shifts start 2 and end 4 to 12 and 14; counterclockwise
        // gives direction -1, and the circle, given no end angle, sweeps 360 degrees.
        assertEquals(List.of(12.0, 14.0, -1.0, 360.0), List.of(ring.start(), ring.end(), (double) ring.direction(), ring.sweep()));
        var instance = ring.transforms().getFirst();
        // The ring carries two transforms, the instance's first, recording start 2.0, offset 10
        // and x position 3.
        assertEquals(List.of(2, 2.0, 10.0, 3.0), List.of(ring.transforms().size(), instance.start(), instance.offset(), instance.position().x()));
        // The line's pivot (2, 1) is the midpoint of its ends (0, 0) and (4, 2).
        assertEquals(new CircleDefinition.Point(2, 1), line.transforms().getFirst().pivot());
        // Because the texture takes layer 2, the cutout's target 'i' appears under targets as
        // layer 1 and 't' under texture layers as 2.
        assertEquals(List.of(0, 1), d.strokeLayers());
        var cut = d.cutouts().getFirst();
        assertEquals(List.of(Set.of(1), Set.of(2), new CircleDefinition.Point(1, 0), 2.0),
                List.of(cut.targets(), cut.textureLayers(), cut.innerCenter(), cut.innerRadius()));
    }

    @Test
    void refusesBadDefinitionsWithAMessage() {
        // Only format_version 1 is accepted.
        refuses("{format_version: 2, components: []}", "unsupported format_version");
        // Local definitions a and b instance each other, so expanding a would never end.
        refuses("""
                {format_version: 1, components: [{id: 'a', type: 'instance', ref: {local: 'a'}}],
                 definitions: {a: {components: [{id: 'b', type: 'instance', ref: {local: 'b'}}]},
                               b: {components: [{id: 'a', type: 'instance', ref: {local: 'a'}}]}}}
                """, "cyclic reference");
        // An unused definition is still checked.
        refuses("""
                {format_version: 1, components: [], definitions: {unused: {components: [
                  {id: 'z', type: 'line', from: [1, 1], to: [1, 1], start: 0, end: 1}]}}}
                """, "zero-length line");
        // Each instance counts again: 10^5 circles exceed the limit.
        StringBuilder defs = new StringBuilder("d0: {components: [{id: 'c', type: 'circle', center: [0, 0], radius: 1, start_angle_degrees: 0, direction: 'clockwise', start: 0, end: 1}]}");
        // Builds d1 to d5, each listing ten instances of the level below, so expansion multiplies
        // by ten per level over d0's single circle.
        for (int level = 1; level <= 5; level++) {
            defs.append(", d").append(level).append(": {components: [");
            // The comma goes before every item but the first, keeping each JSON list valid.
            for (int i = 0; i < 10; i++) defs.append(i > 0 ? "," : "").append("{id: 'i").append(i).append("', type: 'instance', ref: {local: 'd").append(level - 1).append("'}}");
            defs.append("]}");
        }
        // The single top component instances d5 and so pulls in all five levels.
        refuses("{format_version: 1, components: [{id: 'top', type: 'instance', ref: {local: 'd5'}}], definitions: {" + defs + "}}",
                "expanded component/rule limit exceeded");
    }
}
