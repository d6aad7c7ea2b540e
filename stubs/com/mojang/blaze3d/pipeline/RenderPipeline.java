// Stand-in for the game's render pipeline (blaze3d), written for this project: the description of one
// shader program and its fixed state, built from snippets and a builder.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader,
        List<String> samplers, List<String> uniforms, VertexFormat vertexFormat, VertexFormat.Mode mode,
        ColorTargetState colorTargetState, Optional<DepthStencilState> depthStencilState, boolean cull) {

    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets) builder.apply(snippet.builder);
        return builder;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.location = location;
        builder.vertexShader = vertexShader;
        builder.fragmentShader = fragmentShader;
        builder.samplers.addAll(samplers);
        builder.uniforms.addAll(uniforms);
        builder.vertexFormat = vertexFormat;
        builder.mode = mode;
        builder.color = colorTargetState;
        builder.depth = depthStencilState;
        builder.cull = cull;
        return builder;
    }

    /** A shared part of several pipelines (for example the matrices every program reads). */
    public record Snippet(Builder builder) {
    }

    public static final class Builder {
        private Identifier location;
        private Identifier vertexShader;
        private Identifier fragmentShader;
        private final List<String> samplers = new ArrayList<>();
        private final List<String> uniforms = new ArrayList<>();
        private VertexFormat vertexFormat = DefaultVertexFormat.EMPTY;
        private VertexFormat.Mode mode = VertexFormat.Mode.QUADS;
        private ColorTargetState color = ColorTargetState.DEFAULT;
        private Optional<DepthStencilState> depth = Optional.of(DepthStencilState.DEFAULT);
        private boolean cull = true;

        /**
         * Snippets only merge location, shaders, samplers and uniforms here; format, blend, depth
         * and cull set in a snippet are dropped.
         */
        private void apply(Builder other) {
            if (other.location != null) location = other.location;
            if (other.vertexShader != null) vertexShader = other.vertexShader;
            if (other.fragmentShader != null) fragmentShader = other.fragmentShader;
            samplers.addAll(other.samplers);
            uniforms.addAll(other.uniforms);
        }

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withVertexShader(String shader) {
            return withVertexShader(Identifier.withDefaultNamespace(shader));
        }

        public Builder withFragmentShader(String shader) {
            return withFragmentShader(Identifier.withDefaultNamespace(shader));
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withSampler(String name) {
            samplers.add(name);
            return this;
        }

        /**
         * The uniform's type is ignored and only its name is kept, unlike the game's builder,
         * which records each uniform with its type.
         */
        public Builder withUniform(String name, UniformType type) {
            uniforms.add(name);
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.Mode mode) {
            this.vertexFormat = format;
            this.mode = mode;
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            this.color = state;
            return this;
        }

        public Builder withDepthStencilState(DepthStencilState state) {
            return withDepthStencilState(Optional.of(state));
        }

        public Builder withDepthStencilState(Optional<DepthStencilState> state) {
            this.depth = state;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Snippet buildSnippet() {
            return new Snippet(this);
        }

        /**
         * Only a missing location throws here, whereas the game's builder also rejects missing
         * shaders and other required parts.
         */
        public RenderPipeline build() {
            if (location == null) throw new IllegalStateException("pipeline without location");
            return new RenderPipeline(location, vertexShader, fragmentShader, List.copyOf(samplers), List.copyOf(uniforms),
                    vertexFormat, mode, color, depth, cull);
        }
    }
}
