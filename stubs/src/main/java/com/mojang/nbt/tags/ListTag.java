// Stand-in for the game's NBT library: a list of tags.
package com.mojang.nbt.tags;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends Tag<List<Tag<?>>> {

    public ListTag() {
        super(new ArrayList<>());
    }

    public void addTag(Tag<?> tag) {
        value.add(tag);
    }

    public int tagCount() {
        return value.size();
    }

    public Tag<?> tagAt(int index) {
        return value.get(index);
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        value.forEach(tag -> copy.addTag(tag.copy()));
        return copy;
    }
}
