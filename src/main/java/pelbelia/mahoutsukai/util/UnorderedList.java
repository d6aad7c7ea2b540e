package pelbelia.mahoutsukai.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A multiset of names: two lists holding the same names the same number of times are equal in any
 * order, so it can key recipes. getOrder gives the names in the order they were added.
 */
public class UnorderedList {
    private final ArrayList<String> order = new ArrayList<>();
    private final HashMap<String, Integer> counts = new HashMap<>();

    public UnorderedList() {
    }

    public UnorderedList(List<String> items) {
        for (String item : items) add(item);
    }

    public void add(String name) {
        order.add(name);
        counts.merge(name, 1, Integer::sum);
    }

    public ArrayList<String> getOrder() {
        return order;
    }

    public Set<String> getKeys() {
        return counts.keySet();
    }

    /** How often the name was added; 0 when never. */
    public int get(String name) {
        return counts.getOrDefault(name, 0);
    }

    public int size() {
        return order.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnorderedList u && counts.equals(u.counts);
    }

    @Override
    public int hashCode() {
        return counts.hashCode();
    }
}
