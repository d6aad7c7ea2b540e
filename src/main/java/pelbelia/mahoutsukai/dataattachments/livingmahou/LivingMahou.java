/*
 * Keeps just the acting-target id, starting at -1; clearBuffs puts it back to -1, so clearing
 * buffs also drops the target.
 */
package pelbelia.mahoutsukai.dataattachments.livingmahou;

public class LivingMahou implements pelbelia.mahoutsukai.capability.livingmahou.ILivingMahou {
    private int acting = -1;

    @Override
    public int getActing() {
        return acting;
    }

    @Override
    public void setActing(int id) {
        acting = id;
    }

    @Override
    public void clearBuffs() {
        acting = -1;
    }
}
