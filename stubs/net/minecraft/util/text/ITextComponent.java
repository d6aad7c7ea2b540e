// Stand-in for the game's 1.16 text component, written for this project: a link of the chat component chain.
package net.minecraft.util.text;

public interface ITextComponent extends net.minecraft.network.chat.Component {
}
