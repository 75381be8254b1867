// Stand-in for the game's NBT library: named tags.
package com.mojang.nbt.tags;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag extends Tag<Map<String, Tag<?>>> {

    public CompoundTag() {
        super(new LinkedHashMap<>());
    }

    public boolean containsKey(String key) {
        return value.containsKey(key);
    }

    public void put(String key, Tag<?> tag) {
        value.put(key, tag);
    }

    public void putByte(String key, byte b) {
        put(key, new Tag<>(b));
    }

    public void putShort(String key, short s) {
        put(key, new Tag<>(s));
    }

    public void putInt(String key, int i) {
        put(key, new Tag<>(i));
    }

    public void putString(String key, String s) {
        put(key, new Tag<>(s));
    }

    public byte getByte(String key) {
        return value.get(key) != null && value.get(key).getValue() instanceof Byte b ? b : 0;
    }

    public short getShort(String key) {
        return value.get(key) != null && value.get(key).getValue() instanceof Short s ? s : 0;
    }

    public int getInt(String key) {
        return value.get(key) != null && value.get(key).getValue() instanceof Integer i ? i : 0;
    }

    public String getString(String key) {
        return value.get(key) != null && value.get(key).getValue() instanceof String s ? s : "";
    }

    public ListTag getList(String key) {
        return value.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public CompoundTag getCompound(String key) {
        return value.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        value.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }
}
