package pelbelia.mahoutsukai.capability.gemmahou;

/**
 * The mana an attuned gem holds.
 */
public interface IGemMahou {
    int getStoredMana();
    void setStoredMana(int mana);
}
