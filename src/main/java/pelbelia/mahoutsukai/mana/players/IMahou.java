package pelbelia.mahoutsukai.mana.players;

/**
 * The player magic state under its 1.12 name: the same state as the attachment's IMahou.
 */
public interface IMahou extends pelbelia.mahoutsukai.capability.mahou.IMahou {
}
