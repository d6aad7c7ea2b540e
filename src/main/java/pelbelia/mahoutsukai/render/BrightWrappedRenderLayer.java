/*
 * Wraps an existing render type so it draws with lighting switched off, keeping the delegate's
 * vertex format, draw mode, buffer size and sorting setting. The setup step runs the delegate's
 * setup and then disables lighting. The clear step re-enables lighting before the delegate's own
 * clear, so state is undone in reverse order.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;

public class BrightWrappedRenderLayer extends RenderType{
    private final RenderType delegate;

    public BrightWrappedRenderLayer(RenderType delegate){
        super("mahoutsukai"+delegate.field_228509_a_ +"_with_clip",
                delegate.func_228663_p_(),
                delegate.func_228664_q_(),
                delegate.func_228662_o_(),
                true,
                delegate.func_230041_s_(),
                () -> {delegate.func_228547_a_();
                    // Lighting is disabled after the delegate's setup, so this overrides whatever
                    // lighting state the delegate set.
                    RenderSystem.disableLighting();},
                () -> {
                    RenderSystem.enableLighting();
                    delegate.func_228549_b_();}
        );
        this.delegate = delegate;
    }

    /**
     * Forwards to the delegate, so the wrapper answers here exactly as the wrapped type does.
     */
    @Override
    public Optional<RenderType> func_225612_r_() {
        return delegate.func_225612_r_();
    }

    /**
     * Two wrappers are equal when their delegates are equal, and hashCode uses only the delegate,
     * so a wrapper built anew for the same type matches an earlier one in hashed collections.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof BrightWrappedRenderLayer && delegate.equals(((BrightWrappedRenderLayer)other).delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(delegate);
    }
}
