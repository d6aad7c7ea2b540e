#version 150

layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};
layout(std140) uniform Projection {
    mat4 ProjMat;
};

// Sixteen slots of 22 rows: the mesh's matrix, its colour, (depth, mask count, reveal tip, partial), the
// partial quad's cut points when partial, then two rows a mask (as in circle_mask).
layout(std140) uniform CircleInstances {
    vec4 Slots[352];
};

uniform sampler2D Sampler2;

in vec3 Position;
in vec4 Color;
in vec2 UV0;
in ivec2 UV2;

out vec4 vertexColor;
out vec2 texCoord0;
out vec2 localPosition;
out float along;
flat out int slot;

void main() {
    slot = UV2.x;
    int base = slot * 22;
    mat4 placement = mat4(Slots[base], Slots[base + 1], Slots[base + 2], Slots[base + 3]);
    vec4 info = Slots[base + 5];
    gl_Position = ProjMat * ModelViewMat * (placement * vec4(Position.xy, 0.0, 1.0) + vec4(0.0, 0.0, info.x, 0.0));
    vertexColor = Slots[base + 4] * ColorModulator;
    texCoord0 = UV0;
    localPosition = Position.xy;
    along = Position.z;
}
