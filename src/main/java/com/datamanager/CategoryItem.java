/*
 * Holds one category name from the index; compareTo ignores case, so "love" and "LOVE" compare
 * equal and a TreeSet keeps whichever was added first.
 */
package com.datamanager;

/**
 * A category of the shipped index. Items are ordered by name, ignoring case, so that equal names
 * fold into one in a sorted set.
 */
public class CategoryItem implements Comparable<CategoryItem> {
    private final String name;

    CategoryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(CategoryItem other) {
        return name.compareToIgnoreCase(other.name);
    }
}
