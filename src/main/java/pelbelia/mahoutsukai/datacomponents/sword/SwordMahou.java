/*
 * Holds two mutable numbers and a codec that saves them as the named fields attack_damage and
 * innate_cap. Since the setters change the object in place, copy gives an independent instance,
 * and equals and hashCode both look at the two numbers.
 */
package pelbelia.mahoutsukai.datacomponents.sword;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * The grown state of a growable sword: the attack damage it has reached and the cap it may grow to.
 */
public class SwordMahou {
    public static final Codec<SwordMahou> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.fieldOf("attack_damage").forGetter(SwordMahou::getAttackDamage),
            Codec.DOUBLE.fieldOf("innate_cap").forGetter(SwordMahou::getInnateCap)
    ).apply(i, SwordMahou::new));

    private float attackDamage;
    private double innateCap;

    public SwordMahou(float attackDamage, double innateCap) {
        this.attackDamage = attackDamage;
        this.innateCap = innateCap;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public void setAttackDamage(float attackDamage) {
        this.attackDamage = attackDamage;
    }

    public double getInnateCap() {
        return innateCap;
    }

    public void setInnateCap(double innateCap) {
        this.innateCap = innateCap;
    }

    public SwordMahou copy() {
        return new SwordMahou(attackDamage, innateCap);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when both numbers match by ==, whichever instance they
        // come from.
        return o instanceof SwordMahou s && s.attackDamage == attackDamage && s.innateCap == innateCap;
    }

    @Override
    public int hashCode() {
        // Folds the damage hash times 31 into the cap hash; int overflow simply wraps.
        return Float.hashCode(attackDamage) * 31 + Double.hashCode(innateCap);
    }
}
