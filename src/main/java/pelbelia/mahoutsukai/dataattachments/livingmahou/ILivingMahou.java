package pelbelia.mahoutsukai.dataattachments.livingmahou;

/**
 * The magic state of any living entity: the buffs spells leave on it.
 */
public interface ILivingMahou {
    /** The id of the entity this one is made to act against, or -1. */
    int getActing();
    void setActing(int id);

    void clearBuffs();
}
