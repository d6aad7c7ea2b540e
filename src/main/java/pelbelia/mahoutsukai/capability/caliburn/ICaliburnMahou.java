package pelbelia.mahoutsukai.capability.caliburn;

/**
 * A grown sword's state under its 1.16 capability name: the sword component's attack damage.
 */
public interface ICaliburnMahou {
    float getAttackDamage();

    void setAttackDamage(float attackDamage);
}
