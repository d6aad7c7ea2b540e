package pelbelia.mahoutsukai.capability.caliburn;

/**
 * A Caliburn stack's grown attack damage.
 */
public interface ICaliburnMahou {
    void setAttackDamage(float damage);
}
