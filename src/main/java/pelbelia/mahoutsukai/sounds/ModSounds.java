/*
 * Creates the mod's sound events, each under the "mahoutsukai" namespace with a registry name
 * equal to its id, and registers all eight of them with a Forge registry. register can be called
 * directly, or it runs through registerSounds when the Forge registry event is fired.
 * registerSounds is an instance method, so an instance of the class, not the class itself, has to
 * be subscribed to the event bus for it to run.
 */
package pelbelia.mahoutsukai.sounds;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

public class ModSounds {
    private static SoundEvent createSoundEvent(String soundName) {
        // The name becomes the path of the id, so "fae.chime1" is registered as
        // mahoutsukai:fae.chime1.
        ResourceLocation soundID = new ResourceLocation("mahoutsukai", soundName);
        return new SoundEvent(soundID).setRegistryName(soundID);
    }

    public static SoundEvent FAE_CHIME_1 = createSoundEvent("fae.chime1");
    public static SoundEvent FAE_CHIME_2 = createSoundEvent("fae.chime2");
    public static SoundEvent FAE_CHIME_3 = createSoundEvent("fae.chime3");
    public static SoundEvent FAE_CHIME_4 = createSoundEvent("fae.chime4");

    public static SoundEvent BEAM_TWINKLE = createSoundEvent("beam.twinkle");
    public static SoundEvent CHAINS = createSoundEvent("chain.pull");
    public static SoundEvent SMITE = createSoundEvent("caliburn.smite");
    private static final SoundEvent EXPLOSION_SOUND = createSoundEvent("explosion");
    /**
     * The supplier always returns the single EXPLOSION_SOUND instance, which is the object that
     * gets registered.
     */
    public static final Supplier<SoundEvent> EXPLOSION = () -> EXPLOSION_SOUND;

    @SubscribeEvent
    public void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        register(event.getRegistry());
    }

    public static void register(IForgeRegistry<SoundEvent> registry) {
        // A new sound field is registered only if it is also added to this array.
        final SoundEvent[] soundEvents = {
                FAE_CHIME_1,
                FAE_CHIME_2,
                FAE_CHIME_3,
                FAE_CHIME_4,
                BEAM_TWINKLE,
                CHAINS,
                SMITE,
                EXPLOSION_SOUND
        };
        registry.registerAll(soundEvents);
    }
}
