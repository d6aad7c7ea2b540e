/*
 * Builds 25 effect instances when the class initialises, so every field exists before anything is
 * registered and code elsewhere can test for an effect by comparing against these fields. Fourteen
 * have their own classes; the other eleven are neutral ScrollPotions told apart only by colour.
 * register then gives each instance an id in the mahoutsukai namespace and hands it to the Forge
 * effect registry.
 */
package pelbelia.mahoutsukai.potion;

import net.minecraft.potion.Effect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The mod's effects. Each is one shared instance; register hands them to the effect registry under
 * their names.
 */
public class ModEffects {
	/**
	 * Each instance is created once here, and register must be handed these same objects, since
	 * the registry holds the instance itself.
	 */
	public static final Effect BOUND = new BoundPotion();
	public static final Effect CONFUSION = new ConfusionPotion();
	public static final Effect FAY_SIGHT_EYES = new FaySightEyesPotion();
	public static final Effect CLAIRVOYANCE = new ClairvoyanceEyesPotion();
	public static final Effect DEATH_COLLECTION_EYES = new DeathCollectionEyesPotion();
	public static final Effect BORROWED_AUTHORITY = new BorrowedAuthorityPotion();
	public static final Effect BINDING_EYES = new BindingEyesPotion();
	public static final Effect REVERSION_EYES = new ReversionEyesPotion();
	public static final Effect BLACK_FLAME_EYES = new BlackFlameEyesPotion();
	public static final Effect INSIGHT = new InsightEyesPotion();
	public static final Effect FEAR = new FearPotion();
	public static final Effect IMMUNITY_EXCHANGE = new ImmunityExchangePotion();
	public static final Effect RIPPER_INVIS = new RipperInvisPotion();
	public static final Effect CM_COOLDOWN = new CaliburnMorganCooldownPotion();
	/**
	 * From here on each effect differs only by colour; for example (138, 3, 3) packs to 0x8A0303.
	 */
	public static final Effect BLEEDING = new ScrollPotion(getColorNumber(138, 3, 3));
	public static final Effect BA_COOLDOWN = new ScrollPotion(getColorNumber(128, 128, 25));
	public static final Effect FORESIGHT = new ScrollPotion(getColorNumber(230, 140, 255));
	public static final Effect RAGE = new ScrollPotion(getColorNumber(200, 20, 20));
	public static final Effect ZAP_COOLDOWN = new ScrollPotion(getColorNumber(120, 200, 255));
	public static final Effect MANA_TAKEN_COOLDOWN = new ScrollPotion(getColorNumber(40, 60, 160));
	public static final Effect PEACEFUL_GARDEN = new ScrollPotion(getColorNumber(91, 209, 252));
	public static final Effect INTERESTING_BLOCK = new ScrollPotion(getColorNumber(255, 215, 0));
	public static final Effect ABYSS = new ScrollPotion(getColorNumber(20, 0, 40));
	public static final Effect ACTING = new ScrollPotion(getColorNumber(255, 120, 180));
	public static final Effect PROBABILITY_ALTER = new ScrollPotion(getColorNumber(90, 255, 160));

	/**
	 * Packs 0-255 channels into the 0xRRGGBB colour an effect takes: (252, 45, 225) gives
	 * 0xFC2DE1.
	 */
	public static int getColorNumber(int r, int g, int b) {
		// Each channel is masked to its low 8 bits before shifting, so an out-of-range value wraps
		// instead of spilling into the next channel: 256 becomes 0 and -1 becomes 255.
		return (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

	/**
	 * Registers all 25 shared instances. Each name becomes the path of the id, so "cm_cooldown" is
	 * registered as mahoutsukai:cm_cooldown.
	 */
	public static void register(IForgeRegistry<Effect> registry) {
		register(registry, BOUND, "bound");
		register(registry, CONFUSION, "confusion");
		register(registry, FAY_SIGHT_EYES, "fay_sight_eyes");
		register(registry, CLAIRVOYANCE, "clairvoyance");
		register(registry, DEATH_COLLECTION_EYES, "death_collection_eyes");
		register(registry, BORROWED_AUTHORITY, "borrowed_authority");
		register(registry, BINDING_EYES, "binding_eyes");
		register(registry, REVERSION_EYES, "reversion_eyes");
		register(registry, BLACK_FLAME_EYES, "black_flame_eyes");
		register(registry, INSIGHT, "insight");
		register(registry, FEAR, "fear");
		register(registry, IMMUNITY_EXCHANGE, "immunity_exchange");
		register(registry, RIPPER_INVIS, "ripper_invis");
		register(registry, CM_COOLDOWN, "cm_cooldown");
		register(registry, BLEEDING, "bleeding");
		register(registry, BA_COOLDOWN, "ba_cooldown");
		register(registry, FORESIGHT, "foresight");
		register(registry, RAGE, "rage");
		register(registry, ZAP_COOLDOWN, "zap_cooldown");
		register(registry, MANA_TAKEN_COOLDOWN, "mana_taken_cooldown");
		register(registry, PEACEFUL_GARDEN, "peaceful_garden");
		register(registry, INTERESTING_BLOCK, "interesting_block");
		register(registry, ABYSS, "abyss");
		register(registry, ACTING, "acting");
		register(registry, PROBABILITY_ALTER, "probability_alter");
	}

	/**
	 * The name is set on the effect before it is handed over, because the registry takes the name
	 * from the entry. setRegistryName returns the effect itself, which lets the two calls chain.
	 */
	private static void register(IForgeRegistry<Effect> registry, Effect effect, String name) {
		registry.register(effect.setRegistryName(new ResourceLocation("mahoutsukai", name)));
	}
}
