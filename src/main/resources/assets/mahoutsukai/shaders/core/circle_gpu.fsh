#version 150

uniform sampler2D Sampler0;

layout(std140) uniform CircleInstances {
    vec4 Slots[352];
};

in vec4 vertexColor;
in vec2 texCoord0;
in vec2 localPosition;
in float along;
flat in int slot;

out vec4 fragColor;

bool inside(int row, vec2 p) {
    vec4 r0 = Slots[row];
    vec4 r1 = Slots[row + 1];
    vec2 q = vec2(r0.x * p.x + r0.y * p.y + r0.z, r1.x * p.x + r1.y * p.y + r1.z);
    if (r1.w < 0.0) return q.x >= 0.0 && q.y >= 0.0 && q.x + q.y <= 1.0;
    if (dot(q, q) > 1.0) return false;
    return r1.w == 0.0 || distance(q, vec2(r0.w, 0.0)) > r1.w;
}

void main() {
    int base = slot * 22;
    vec4 info = Slots[base + 5];
    // a shape still being drawn shows up to its tip
    if (info.w > 0.0 && along > info.z) discard;
    int masks = base + (info.w > 0.0 ? 7 : 6);
    for (int i = 0; i < int(info.y); i++) {
        if (inside(masks + i * 2, localPosition)) discard;
    }
    vec4 color = texture(Sampler0, texCoord0) * vertexColor;
    if (color.a < 0.004) discard;
    fragColor = color;
}
