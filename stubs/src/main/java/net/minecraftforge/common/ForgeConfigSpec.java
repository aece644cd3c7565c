// Stand-in for Forge's ForgeConfigSpec (host): values by dotted path with defaults and ranges, held in memory.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    public final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /**
     * Forge's isCorrect checks a passed config, not held values.
     */
    public boolean isCorrect() { return values.values().stream().allMatch(ConfigValue::isCorrect); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * Discards the comment; Forge attaches it to the next defined value.
         */
        public Builder comment(String... comment) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            values.put(String.join(".", p), value);
            return value;
        }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, v -> v >= min && v <= max));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final Predicate<T> validator;
        private T value;

        ConfigValue(T defaultValue, Predicate<T> validator) {
            this.value = defaultValue;
            this.validator = validator;
        }
        public T get() { return value; }
        /**
         * Only changes memory; Forge's set writes into the loaded config.
         */
        public void set(T value) { this.value = value; }
        boolean isCorrect() { return validator.test(value); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, Predicate<Integer> validator) { super(defaultValue, validator); }
    }
}
