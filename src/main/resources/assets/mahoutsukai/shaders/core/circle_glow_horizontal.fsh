#version 150

// The captured glow, blurred along one axis.
uniform sampler2D Sampler0;

in vec2 texCoord0;

out vec4 fragColor;

const float WEIGHTS[5] = float[](0.227027, 0.1945946, 0.1216216, 0.054054, 0.016216);

void main() {
    vec2 step = vec2(1.0, 0.0) / vec2(textureSize(Sampler0, 0));
    vec4 color = texture(Sampler0, texCoord0) * WEIGHTS[0];
    for (int i = 1; i < 5; i++) {
        color += texture(Sampler0, texCoord0 + step * float(i)) * WEIGHTS[i];
        color += texture(Sampler0, texCoord0 - step * float(i)) * WEIGHTS[i];
    }
    fragColor = color;
}
