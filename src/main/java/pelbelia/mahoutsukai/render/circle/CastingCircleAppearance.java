/*
 * Builds adjusted copies of a CircleDefinition by rebuilding each stroke, texture and cutout
 * record field by field, while connections and stroke layers pass through unchanged. adapt drops
 * colour, opacity and additive blending from strokes and textures and resets the scale of the
 * preview transform shared by all of them. tintSpellTextures clears only the colour of textures.
 */
package pelbelia.mahoutsukai.render.circle;

import java.util.ArrayList;
import java.util.List;

/** Converts the shared casting definition into casting-circle appearance data. */
final class CastingCircleAppearance {
    private CastingCircleAppearance() {}

    /** Applies casting-circle appearance while preserving cast-animation placement and timing. */
    public static CircleDefinition adapt(CircleDefinition source) {
        // The preview is the first transform of the first stroke; an empty stroke list or
        // transform list makes getFirst throw. Every stroke, texture and non-clearance cutout must
        // begin with an equal transform, or withoutPreview rejects the definition.
        var preview = source.strokes().getFirst().transforms().getFirst();
        List<CircleDefinition.Stroke> strokes = source.strokes().stream()
                .map(stroke -> new CircleDefinition.Stroke(stroke.id(), stroke.circle(),
                        stroke.from(), stroke.to(), stroke.radius(), stroke.angle(), stroke.sweep(),
                        stroke.direction(), stroke.start(), stroke.end(), stroke.easing(),
                        castingStyle(stroke.style()), withoutPreview(stroke.transforms(), preview)))
                .toList();
        List<CircleDefinition.Texture> textures = source.textures().stream()
                .map(texture -> new CircleDefinition.Texture(texture.id(), texture.resource(),
                        texture.url(), texture.layer(), texture.width(), texture.height(), texture.start(),
                        texture.end(), texture.easing(), texture.startScale(), texture.fadeIn(),
                        castingStyle(texture.style()), withoutPreview(texture.transforms(), preview)))
                .toList();
        List<CircleDefinition.Cutout> cutouts = source.cutouts().stream()
                .map(cutout -> new CircleDefinition.Cutout(cutout.id(), cutout.type(), cutout.targets(),
                        cutout.sources(), cutout.center(), cutout.radius(), cutout.innerCenter(),
                        cutout.innerRadius(), cutout.textureLayers(), cutout.points(), cutout.margin(),
                        cutout.activation(), cutout.type().equals("stroke_clearance")
                        ? cutout.transforms() : withoutPreview(cutout.transforms(), preview)))
                .toList();
        return new CircleDefinition(strokes, source.connections(), cutouts, textures,
                source.strokeLayers());
    }

    /** Clears the style colour of each texture, keeping its width, opacity and blending. */
    public static CircleDefinition tintSpellTextures(CircleDefinition source) {
        // Returns the same instance when there is nothing to change.
        if (source.textures().isEmpty()) return source;
        List<CircleDefinition.Texture> textures = source.textures().stream()
                .map(texture -> {
                    var style = texture.style();
                    // Only the colour becomes null; width, opacity and additive blending carry
                    // over.
                    var spellTint = new CircleDefinition.Style(style.width(), null, style.opacity(), style.additive());
                    return new CircleDefinition.Texture(texture.id(), texture.resource(), texture.url(),
                            texture.layer(), texture.width(), texture.height(), texture.start(), texture.end(),
                            texture.easing(), texture.startScale(), texture.fadeIn(),
                            spellTint, texture.transforms());
                })
                .toList();
        return new CircleDefinition(source.strokes(), source.connections(), source.cutouts(), textures,
                source.strokeLayers());
    }

    private static CircleDefinition.Style castingStyle(CircleDefinition.Style source) {
        // Keeps only the width: no colour, full opacity, non-additive.
        return new CircleDefinition.Style(source.width(), null, 1, false);
    }

    private static List<CircleDefinition.Transform> withoutPreview(
            List<CircleDefinition.Transform> transforms, CircleDefinition.Transform preview) {
        if (transforms.isEmpty() || !transforms.getFirst().equals(preview))
            throw new IllegalArgumentException("casting example must have a common preview transform");
        // Reset only the shared preview scale; position, pivot, rotation and timing stay.
        var result = new ArrayList<>(transforms);
        // The scale becomes (1, 1) while every other preview field is copied, and List.copyOf
        // returns an unmodifiable list.
        result.set(0, new CircleDefinition.Transform(preview.position(), new CircleDefinition.Point(1, 1),
                preview.pivot(), preview.angle(), preview.speed(), preview.start(), preview.stop(),
                preview.offset()));
        return List.copyOf(result);
    }
}
