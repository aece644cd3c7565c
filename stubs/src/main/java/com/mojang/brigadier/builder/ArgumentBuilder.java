// Stand-in for brigadier's ArgumentBuilder (host): a command tree node with children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /**
     * Brigadier's builders have none of these; the dispatcher here uses builders as nodes.
     */
    public abstract String getName();
    public abstract boolean isLiteral();
    public abstract Object parse(String word) throws CommandSyntaxException;
}
