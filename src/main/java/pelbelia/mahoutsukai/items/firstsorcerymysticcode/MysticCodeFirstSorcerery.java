package pelbelia.mahoutsukai.items.firstsorcerymysticcode;

import pelbelia.mahoutsukai.items.mysticcode.MysticCode;

/**
 * The First Sorcery's mystic code: a mystic code of its own look, with the same three scroll
 * slots, wheel and casting.
 */
public class MysticCodeFirstSorcerery extends MysticCode {
    public MysticCodeFirstSorcerery() {
        super("mystic_code_first_sorcery", new Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.MysticCodeFirstSorceryRenderer::new));
    }
}
