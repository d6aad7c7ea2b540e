package pelbelia.mahoutsukai.capability.scrollmahou;

import java.util.UUID;

/**
 * What a spell scroll carries besides its spell: the player who cast it.
 */
public interface IScrollMahou {
    void setCasterUUID(UUID casterUUID);
}
