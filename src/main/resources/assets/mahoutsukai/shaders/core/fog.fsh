#version 150

uniform sampler2D Sampler0;
// The scene's depth, so the puff fades where it meets what stands behind it.
uniform sampler2D Sampler1;

layout(std140) uniform MahouFog {
    mat4 FogModelViewMat;
    vec4 FogColor;
    float Smoke;
    float Near;
    float Far;
};

in vec4 vertexColor;
in vec2 texCoord0;
in vec4 viewPosition;

out vec4 fragColor;

float linearDepth(float depth) {
    float z = depth * 2.0 - 1.0;
    return 2.0 * Near * Far / (Far + Near - z * (Far - Near));
}

void main() {
    vec4 color = texture(Sampler0, texCoord0) * vertexColor * FogColor;
    float scene = linearDepth(texelFetch(Sampler1, ivec2(gl_FragCoord.xy), 0).r);
    float fade = clamp((scene - linearDepth(gl_FragCoord.z)) * Smoke, 0.0, 1.0);
    color.a *= fade;
    if (color.a < 0.004) discard;
    fragColor = color;
}
