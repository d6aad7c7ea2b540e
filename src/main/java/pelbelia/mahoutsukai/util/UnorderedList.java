package pelbelia.mahoutsukai.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of names that compares equal to any other list holding the same names in any order, so
 * it can key recipes; getOrder gives the names in the order they were added.
 */
public class UnorderedList {
    private final List<String> order;
    private final List<String> sorted;

    public UnorderedList(List<String> items) {
        this.order = new ArrayList<>(items);
        this.sorted = new ArrayList<>(items);
        Collections.sort(sorted);
    }

    public int size() {
        return order.size();
    }

    public List<String> getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnorderedList u && sorted.equals(u.sorted);
    }

    @Override
    public int hashCode() {
        return sorted.hashCode();
    }
}
