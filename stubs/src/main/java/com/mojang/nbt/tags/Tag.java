// Stand-in for the game's NBT library: a tag holding one value.
package com.mojang.nbt.tags;

import java.util.Objects;

public class Tag<T> {

    protected final T value;

    public Tag(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** Numbers and strings can't change, so a plain tag copies as itself. */
    public Tag<T> copy() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(value, ((Tag<?>) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
