// Stand-in for brigadier's LiteralArgumentBuilder (host): a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public String getName() { return literal; }
    @Override public boolean isLiteral() { return true; }
    @Override public Object parse(String word) throws CommandSyntaxException {
        // Brigadier reports a mismatch as expecting this literal; here the message is fixed.
        if (!word.equals(literal)) throw new CommandSyntaxException("Incorrect argument for command");
        return word;
    }
}
