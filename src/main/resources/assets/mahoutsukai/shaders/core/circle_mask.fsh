#version 150

uniform sampler2D Sampler0;

// The count of masks, then two rows a mask: the map from the mesh's coordinates into the mask's unit
// space (a, b, tx, inner x; c, d, ty, kind). Kind -1 is the unit triangle, 0 the unit circle, and above 0
// the unit circle less the circle of that radius around (inner x, 0).
layout(std140) uniform CircleMasks {
    vec4 MaskCount;
    vec4 MaskRows[16];
};

in vec4 vertexColor;
in vec2 localPosition;

out vec4 fragColor;

bool inside(int i, vec2 p) {
    vec4 r0 = MaskRows[i * 2];
    vec4 r1 = MaskRows[i * 2 + 1];
    vec2 q = vec2(r0.x * p.x + r0.y * p.y + r0.z, r1.x * p.x + r1.y * p.y + r1.z);
    if (r1.w < 0.0) return q.x >= 0.0 && q.y >= 0.0 && q.x + q.y <= 1.0;
    if (dot(q, q) > 1.0) return false;
    return r1.w == 0.0 || distance(q, vec2(r0.w, 0.0)) > r1.w;
}

void main() {
    for (int i = 0; i < int(MaskCount.x); i++) {
        if (inside(i, localPosition)) discard;
    }
    vec4 color = texture(Sampler0, localPosition + 0.5) * vertexColor;
    if (color.a < 0.004) discard;
    fragColor = color;
}
