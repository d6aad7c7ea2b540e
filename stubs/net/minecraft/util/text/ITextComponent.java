// Stand-in for the game's 1.12/1.16 text component, written for this project: a chat Component.
package net.minecraft.util.text;

import net.minecraft.network.chat.Component;

public interface ITextComponent extends Component {
}
