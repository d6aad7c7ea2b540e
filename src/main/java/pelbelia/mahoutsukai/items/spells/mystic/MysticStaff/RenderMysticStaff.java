/*
 * Declares a class with no fields whose only constructor does nothing.
 */
package pelbelia.mahoutsukai.items.spells.mystic.MysticStaff;

public class RenderMysticStaff {

    public RenderMysticStaff() {

    }
}
