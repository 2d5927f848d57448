// Stand-in for Forge's LazyOptional: a capability that an object may or may not have.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    /**
     * This takes the value itself, unlike Forge, whose of takes a supplier resolved lazily.
     */
    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
