// Stand-in for the Brigadier command library, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.exceptions.size() == 1) throw parse.exceptions.values().iterator().next();
            throw new CommandSyntaxException(parse.nodes.isEmpty() ? "Unknown command" : "Incorrect argument for command",
                    reader.getString(), reader.getCursor());
        }
        // Input read to the end but stopping at a node with no command fails here; Brigadier
        // raises its unknown-command error at this point, with a different message.
        if (parse.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(), reader.getCursor());
        }
        return parse.command.run(parse.getContext());
    }

    /** Reads the input along every branch the source may use and keeps the best: all input read, then no errors. */
    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new ParseResults<>(source, null));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, ParseResults<S> state) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int start = original.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(state.source)) continue;
            ParseResults<S> branch = state.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, branch.arguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            branch.nodes.add(new ParseResults.Parsed<>(child, start, reader.getCursor()));
            branch.command = child.getCommand();
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, branch));
            } else {
                branch.reader = reader;
                potentials.add(branch);
            }
        }
        if (potentials.isEmpty()) {
            state.reader = new StringReader(original);
            state.exceptions = errors;
            return state;
        }
        potentials.sort(Comparator.<ParseResults<S>, Boolean>comparing(p -> p.reader.canRead())
                .thenComparing(p -> !p.exceptions.isEmpty()));
        return potentials.get(0);
    }

    /** Completions for the word at the end of the parsed input, from the children the source may use. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        CommandNode<S> parent = root;
        int start = 0;
        int count = parse.nodes.size();
        if (count > 0) {
            ParseResults.Parsed<S> last = parse.nodes.get(count - 1);
            if (last.end() == input.length()) {
                parent = count > 1 ? parse.nodes.get(count - 2).node() : root;
                start = last.start();
            } else {
                parent = last.node();
                start = last.end() + 1;
            }
        }
        CommandContext<S> context = parse.getContext();
        Set<String> texts = new LinkedHashSet<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source)) continue;
            try {
                // Each child's future is joined in turn here, whereas Brigadier combines the
                // futures without blocking.
                texts.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            } catch (CommandSyntaxException ignored) {
            }
        }
        // The texts are deduplicated and kept in the order the children gave them; Brigadier sorts
        // merged suggestions, ignoring case.
        return CompletableFuture.completedFuture(new Suggestions(start, new ArrayList<>(texts)));
    }
}
