/*
 * Wraps a render type so back-face culling is off while it draws, unless
 * Minecraft.func_238218_y_() returns true, in which case culling stays as the delegate leaves it.
 * Setup runs the delegate's setup before disabling culling, so the wrapper overrides the
 * delegate's choice. Clear re-enables culling before running the delegate's clear.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;

public class CullWrappedRenderLayer extends RenderType{
    private final RenderType delegate;

    public CullWrappedRenderLayer(RenderType delegate){
        super("mahoutsukai"+delegate.field_228509_a_ +"_with_cull",
                delegate.func_228663_p_(),
                delegate.func_228664_q_(),
                delegate.func_228662_o_(),
                true,
                delegate.func_230041_s_(),
                () -> {if(Minecraft.func_238218_y_()){
                } delegate.func_228547_a_();
                    // Checked after the delegate's setup, so this disable takes precedence over
                    // what the delegate set.
                    if (!Minecraft.func_238218_y_()) {
                        RenderSystem.disableCull();
                    }},
                () -> {if (!Minecraft.func_238218_y_()) {
                    // Same condition as in setup, so culling is turned back on only in the case
                    // where setup turned it off.
                    RenderSystem.enableCull();
                }
                    delegate.func_228549_b_();
                    if(Minecraft.func_238218_y_()){

                    }}
        );
        this.delegate = delegate;
    }


    @Override
    public Optional<RenderType> func_225612_r_() {
        return delegate.func_225612_r_();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Equal when the delegates are equal, and the hash uses only the delegate, so wrappers
        // work as keys in hashed collections.
        return other instanceof CullWrappedRenderLayer && delegate.equals(((CullWrappedRenderLayer)other).delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(delegate);
    }
}
