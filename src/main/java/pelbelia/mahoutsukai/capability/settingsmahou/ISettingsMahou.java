package pelbelia.mahoutsukai.capability.settingsmahou;

/**
 * The player's spell settings under their 1.16-1.20 name: the same settings as the attachment's.
 */
public interface ISettingsMahou extends pelbelia.mahoutsukai.dataattachments.settingsmahou.ISettingsMahou {
}
