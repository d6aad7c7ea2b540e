package pelbelia.mahoutsukai.items.spells.boundary;

/**
 * The boundary scroll that raises a tangible barrier; its circle hands it to its caster.
 */
public class TangibleBoundarySpellScroll extends BoundarySpellScroll {
    public TangibleBoundarySpellScroll(String name) {
        super(name);
    }
}
