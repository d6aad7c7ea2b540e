#version 150

uniform sampler2D Sampler0;

// The plane in view space (a, b, c, d) and the clip size; what lies behind the plane is cut away.
layout(std140) uniform MahouClip {
    vec4 ClipPlane;
    float ClipSize;
};

in vec4 vertexColor;
in vec2 texCoord0;
in vec4 viewPosition;

out vec4 fragColor;

void main() {
    if (dot(ClipPlane.xyz, viewPosition.xyz) + ClipPlane.w < 0.0) discard;
    vec4 color = texture(Sampler0, texCoord0) * vertexColor;
    if (color.a < 0.004) discard;
    fragColor = color;
}
