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

in vec3 Position;
in vec4 Color;
in vec2 UV0;
in ivec2 UV2;

out vec4 vertexColor;
out vec2 texCoord0;
out vec4 viewPosition;

void main() {
    viewPosition = ModelViewMat * vec4(Position + ModelOffset, 1.0);
    gl_Position = ProjMat * viewPosition;
    vertexColor = Color * ColorModulator;
    texCoord0 = UV0;
}
