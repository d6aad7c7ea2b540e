// Stand-in for the game's linkable program of the 1.16 generation, written for this project.
package net.minecraft.client.shader;

public interface IShaderManager {
    int func_147986_h();

    void func_147985_d();

    ShaderLoader func_147989_e();

    ShaderLoader func_147994_f();
}
