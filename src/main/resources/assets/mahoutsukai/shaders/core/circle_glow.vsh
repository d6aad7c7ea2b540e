#version 150

out vec2 texCoord0;

// One triangle that covers the screen, from the vertex index alone.
void main() {
    vec2 corner = vec2((gl_VertexID << 1) & 2, gl_VertexID & 2);
    texCoord0 = corner;
    gl_Position = vec4(corner * 2.0 - 1.0, 0.0, 1.0);
}
