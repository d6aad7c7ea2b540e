package pelbelia.mahoutsukai.capability.lance;

/**
 * A Rhongomyniad stack's attack damage (the damage of its smites) and its weight.
 */
public interface ILanceMahou {
    float getAttackDamage();

    void setAttackDamage(float damage);

    float getWeight();

    void setWeight(float weight);
}
