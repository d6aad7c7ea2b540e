package pelbelia.mahoutsukai.capability.mahou;

/**
 * The default player magic state under its 1.16-1.20 name.
 */
public class Mahou extends pelbelia.mahoutsukai.dataattachments.mahou.Mahou {
}
