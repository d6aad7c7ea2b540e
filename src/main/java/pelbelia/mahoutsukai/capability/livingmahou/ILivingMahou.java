package pelbelia.mahoutsukai.capability.livingmahou;

/**
 * The living entity's magic state under its 1.16-1.20 name.
 */
public interface ILivingMahou extends pelbelia.mahoutsukai.dataattachments.livingmahou.ILivingMahou {
}
