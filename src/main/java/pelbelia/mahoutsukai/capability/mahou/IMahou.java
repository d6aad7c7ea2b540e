package pelbelia.mahoutsukai.capability.mahou;

/**
 * The player magic state under its 1.16-1.20 name: the same state as the attachment's IMahou.
 */
public interface IMahou extends pelbelia.mahoutsukai.dataattachments.mahou.IMahou {
}
