// Stand-in for the Brigadier command library, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** How far one branch of the tree read the input: its arguments, nodes, command and the errors where it stopped. */
public class ParseResults<S> {
    record Parsed<S>(CommandNode<S> node, int start, int end) {
    }

    final S source;
    final Map<String, Object> arguments = new HashMap<>();
    final List<Parsed<S>> nodes = new ArrayList<>();
    Command<S> command;
    StringReader reader;
    Map<CommandNode<S>, CommandSyntaxException> exceptions = Map.of();

    ParseResults(S source, StringReader reader) {
        this.source = source;
        this.reader = reader;
    }

    ParseResults<S> copy() {
        ParseResults<S> copy = new ParseResults<>(source, reader);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        return copy;
    }

    public CommandContext<S> getContext() {
        return new CommandContext<>(source, Map.copyOf(arguments));
    }

    /** The input with its cursor where parsing stopped; input left to read means the parse failed. */
    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
