/*
 * Loads the mod's vertex/fragment program pairs and hands out their GL ids. initShaders registers
 * a reload listener. On each resource reload it releases every stored program, clears PROGRAMS,
 * rebuilds one program per MahouShaders entry, and replaces FogRenderLayer.FOG_SHADER with a
 * FogShader for the new FOG id. useShader and releaseShader bind programs through
 * ShaderLinkHelper, and both are gated by useShaders. useShaders combines a one-time OptiFine
 * shader check with the MTConfig.NO_SHADERS flag. getShader returns empty for any program that
 * failed to load or was never loaded.
 */
package pelbelia.mahoutsukai.render.shader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.FloatBuffer;
import java.util.EnumMap;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.shader.IShaderManager;
import net.minecraft.client.shader.ShaderLinkHelper;
import net.minecraft.client.shader.ShaderLoader;
import net.minecraft.resources.IReloadableResourceManager;
import net.minecraft.resources.IResourceManager;
import net.minecraft.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.system.MemoryUtil;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.render.FogRenderLayer;

public final class ShaderHelper {

	/**
	 * loadShaders walks values(), so each new constant gets its own program on the next reload.
	 * Paths resolve in the mahoutsukai namespace.
	 */
	public enum MahouShaders {
		FOG("shaders/fog.vert","shaders/fog.frag");

		public final String vertexShaderPath;
		public final String fragmentShaderPath;

		MahouShaders(String vertexShaderPath, String fragmentShaderPath) {
			this.vertexShaderPath = vertexShaderPath;
			this.fragmentShaderPath = fragmentShaderPath;
		}
	}

	public static final FloatBuffer FLOAT_BUF = MemoryUtil.memAllocFloat(1);

	/**
	 * An entry is added only after both stages loaded without an IOException, so a missing key
	 * means "not available".
	 */
	private static final Map<MahouShaders, ShaderProgram> PROGRAMS = new EnumMap<MahouShaders, ShaderProgram>(MahouShaders.class);

	/**
	 * Caches shadersOn; checkedIncompatibility makes that check run at most once for the life of
	 * the class.
	 */
	private static boolean hasIncompatibleMods = false;
	private static boolean checkedIncompatibility = false;

	public static void initShaders() {
		// Without a client or a reloadable manager, no listener is registered and PROGRAMS stays
		// empty.
		if (Minecraft.func_71410_x() == null || !(Minecraft.func_71410_x().func_195551_G() instanceof IReloadableResourceManager)) {
			return;
		}

		((IReloadableResourceManager) Minecraft.func_71410_x().func_195551_G()).func_219534_a((IResourceManagerReloadListener) manager -> {
			// release
			PROGRAMS.values().forEach(ShaderLinkHelper::func_148077_a);
			// Cleared right after the release, so getShader can never return an id that was just
			// released.
			PROGRAMS.clear();
			// recreate
			loadShaders(manager);

			// FOG_SHADER follows the reloaded FOG program, so it never keeps a released id.
			FogRenderLayer.FOG_SHADER = null;
			if (FogRenderLayer.FOG_SHADER==null) {
				// If shaders are disabled or FOG failed to load, this is empty and FOG_SHADER
				// stays null.
				OptionalInt prog = getShader(MahouShaders.FOG);
				if (prog.isPresent()) {
					int p = prog.getAsInt();
					FogRenderLayer.FOG_SHADER = new FogShader(p);
				}
			}
		});
	}

	private static void loadShaders(IResourceManager manager) {
		// When disabled, nothing is created, so every lookup after this reload finds no program.
		if (!useShaders()){
			System.out.println("Mahou Shaders disabled");
			return;
		}
		for (final MahouShaders shader : MahouShaders.values()) {
			createProgram(manager, shader);
		}
	}

	public static OptionalInt getShader(final MahouShaders shader) {
		final ShaderProgram prog = PROGRAMS.get(shader);
		return prog == null ? OptionalInt.empty() : OptionalInt.of(prog.func_147986_h());
	}

	/**
	 * Returns without binding or calling back when the program is not loaded.
	 */
	public static void useShader(final MahouShaders shader, final ShaderCallback callback) {
		final ShaderProgram prog = PROGRAMS.get(shader);
		if (prog == null) {
			return;
		}
		useShader(prog.func_147986_h(), callback);
	}

	/**
	 * The callback runs after binding, so uniform calls inside it act on this program. A null
	 * callback just binds.
	 */
	public static void useShader(final int shader, final ShaderCallback callback) {
		if (!useShaders()){
			return;
		}
		ShaderLinkHelper.func_227804_a_(shader);
		if (callback != null) {
			callback.call(shader);
		}
	}

	public static void useShader(final MahouShaders shader) {
		if(useShaders()){
			useShader(shader, null);
		}
	}

	/**
	 * Passes 0 to the same binding call that useShader uses; in GL terms program 0 means none.
	 */
	public static void releaseShader() {
		if (useShaders()){
			ShaderLinkHelper.func_227804_a_(0);
		}
	}

	// shaders are off when OptiFine shaders are active or when disabled in the config
	public static boolean useShaders(){
		return checkIncompatibleMods();
	}
	/**
	 * The OptiFine result is cached but NO_SHADERS is read on every call, so a config change
	 * applies without detecting mods again.
	 */
	private static boolean checkIncompatibleMods(){
		if (!checkedIncompatibility){
			hasIncompatibleMods = shadersOn();
			checkedIncompatibility = true;
		}
		return !hasIncompatibleMods&&!MTConfig.NO_SHADERS;

	}

	/**
	 * Returns the result of OptiFine's static Config.isShaders when that class exists. Any
	 * reflection failure, bad cast or null result is caught and treated as false. When the class
	 * is absent, the result is false.
	 */
	public static boolean shadersOn(){
		String shaders = "net.optifine.shaders.Shaders";
		String config = "net.optifine.Config";
		if (isClass(config)){
			System.err.println("config found");
			try {
				Method isShadersMethod = Class
						.forName(config)
						.getMethod("isShaders");

				// invoke(null) works because isShaders is static; a null return would throw on
				// unboxing, and the catch below turns that into false.
				Boolean isShaders = (Boolean) isShadersMethod.invoke(null);
				if (!isShaders) {
					System.err.println("not isShaders");
					return false;
				} else {
					return true;
				}

			} catch (Exception e) {
				System.err.println(e.toString());
				return false;
			}
		}else{
			if (isClass(config)){
				System.err.println("no config");
			}
			if (isClass(shaders)){
				System.err.println("no shaders");
			}
		}

		return false;
	}

	/**
	 * Class.forName(String) also initializes the class when it is found.
	 */
	public static boolean isClass(String className){
		try{
			Class.forName(className);
			return true;
		}catch(ClassNotFoundException ignored){
			return false;
		}
	}

	/**
	 * The vertex stage is loaded first. If the fragment stage fails, func_148054_b is called on
	 * the vertex loader and the exception is rethrown. The outer catch prints it, so this shader
	 * gets no entry and the other shaders still load.
	 */
	private static void createProgram(final IResourceManager manager, final MahouShaders shader) {
		try {
			final ShaderLoader vert = createShader(manager, shader.vertexShaderPath, ShaderLoader.ShaderType.VERTEX);
			final ShaderLoader frag;
			try {
				frag = createShader(manager, shader.fragmentShaderPath, ShaderLoader.ShaderType.FRAGMENT);
			} catch (final IOException fragEx) {
				vert.func_148054_b();
				throw fragEx;
			}
			// The wrapper is passed to func_148075_b before it is stored, so only programs that
			// got past that call reach PROGRAMS.
			final int progId = ShaderLinkHelper.func_148078_c();
			final ShaderProgram prog = new ShaderProgram(progId, vert, frag);
			ShaderLinkHelper.func_148075_b(prog);
			PROGRAMS.put(shader, prog);

		} catch (final IOException ex) {
			System.out.println(ex.toString());
		}
	}

	private static ShaderLoader createShader(final IResourceManager manager, final String filename, final ShaderLoader.ShaderType shaderType) throws IOException {
		final ResourceLocation loc = new ResourceLocation("mahoutsukai", filename);
		// try-with-resources closes the stream even if parsing throws; an IOException propagates
		// to createProgram.
		try (InputStream is = new BufferedInputStream(manager.func_199002_a(loc).func_199027_b())) {
			return ShaderLoader.func_216534_a(shaderType, loc.toString(), is, shaderType.func_148062_a());
		}
	}

	/**
	 * Holds a program id with its two loaders so the release on reload can reach them;
	 * func_147985_d does nothing.
	 */
	private static class ShaderProgram implements IShaderManager {
		private final int program;
		private final ShaderLoader vert;
		private final ShaderLoader frag;

		private ShaderProgram(final int program, final ShaderLoader vert, final ShaderLoader frag) {
			this.program = program;
			this.vert = vert;
			this.frag = frag;
		}

		@Override
		public int func_147986_h() {
			return this.program;
		}

		@Override
		public void func_147985_d() {
			// Not used
		}

		@Override
		public ShaderLoader func_147989_e() {
			return this.vert;
		}

		@Override
		public ShaderLoader func_147994_f() {
			return this.frag;
		}
	}
}
