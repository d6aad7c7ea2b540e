package pelbelia.mahoutsukai.entity.familiar;

/**
 * The particles MTParticleSpawner can spawn.
 */
public enum MTParticleTypes {
    PETAL, FOG, WIND
}
