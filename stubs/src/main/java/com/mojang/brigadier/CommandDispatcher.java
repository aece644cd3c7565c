// Stand-in for brigadier's CommandDispatcher (host): walks the command tree word by word and runs the last node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    /**
     * Keeps the builder and returns nothing, where brigadier builds a node and returns it.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = root;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.split(" ", -1)) {
            List<ArgumentBuilder<S, ?>> relevant = children.stream().filter(c -> c.isLiteral() && c.getName().equals(word)).toList();
            if (relevant.isEmpty()) relevant = children.stream().filter(c -> !c.isLiteral()).toList();
            ArgumentBuilder<S, ?> next = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            // The first child that parses wins; brigadier parses every relevant child and keeps
            // the best result.
            for (ArgumentBuilder<S, ?> child : relevant) {
                if (!child.requirement.test(source)) continue;
                try {
                    arguments.put(child.getName(), child.parse(word));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) {
                if (errors.size() == 1) throw errors.get(0);
                throw new CommandSyntaxException(node == null ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command");
            }
            node = next;
            children = next.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
