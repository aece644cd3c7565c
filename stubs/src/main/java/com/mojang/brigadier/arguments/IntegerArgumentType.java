// Stand-in for brigadier's IntegerArgumentType (host): a bounded integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        int result;
        try {
            // Integer.parseInt takes a leading plus sign; brigadier reads only digits, '-' and
            // '.'.
            result = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException(word.isEmpty() ? "Expected integer" : "Invalid integer '" + word + "'");
        }
        if (result < minimum) throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + result);
        if (result > maximum) throw new CommandSyntaxException("Integer must not be more than " + maximum + ", found " + result);
        return result;
    }
}
