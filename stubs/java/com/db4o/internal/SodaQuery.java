/*
 * Stand-in for db4o (not served by any registry): SODA query over the stored objects of a client.
 * constrain(Class) on the root limits the candidates to instances of the class; descend walks
 * fields (inherited ones too, and on into key objects); the constraints made are all ANDed (and()
 * groups two so that not() can negate the group); sortBy orders the result.
 */
package com.db4o.internal;

import com.db4o.ObjectSet;
import com.db4o.query.Constraint;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class SodaQuery implements Query {

    private final EmbeddedClient client;
    private final SodaQuery root;
    private final String[] path;
    /** Root only: the constraints that must all hold, and the order. */
    private final List<Node> constraints = new ArrayList<>();
    private Comparator<Object> comparator;

    SodaQuery(EmbeddedClient client) {
        this.client = client;
        this.root = this;
        this.path = new String[0];
    }

    private SodaQuery(SodaQuery parent, String field) {
        this.client = parent.client;
        this.root = parent.root;
        this.path = Arrays.copyOf(parent.path, parent.path.length + 1);
        this.path[parent.path.length] = field;
    }

    @Override
    public Constraint constrain(Object value) {
        Node node = new Leaf(path, value);
        root.constraints.add(node);
        return node;
    }

    @Override
    public Query descend(String fieldName) {
        return new SodaQuery(this, fieldName);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Query sortBy(final QueryComparator comparator) {
        root.comparator = comparator::compare;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Query sortBy(Comparator comparator) {
        root.comparator = comparator;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ObjectSet<T> execute() {
        List<Object> result = new ArrayList<>();
        for (Object candidate : client.candidates()) {
            boolean ok = true;
            for (Node c : root.constraints) {
                if (!c.holds(candidate)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                result.add(candidate);
            }
        }
        if (root.comparator != null) {
            result.sort(root.comparator);
        }
        return new ObjectSet<>((List<T>) result);
    }

    private abstract class Node implements Constraint {
        boolean negated;

        abstract boolean test(Object candidate);

        boolean holds(Object candidate) {
            return test(candidate) != negated;
        }

        @Override
        public Constraint and(Constraint with) {
            Node group = new And(this, (Node) with);
            root.constraints.remove(this);
            root.constraints.remove(with);
            root.constraints.add(group);
            return group;
        }

        @Override
        public Constraint not() {
            negated = !negated;
            return this;
        }

        @Override
        public Constraint greater() {
            return this;
        }

        @Override
        public Constraint equal() {
            return this;
        }
    }

    private final class And extends Node {
        private final Node first;
        private final Node second;

        And(Node first, Node second) {
            this.first = first;
            this.second = second;
        }

        @Override
        boolean test(Object candidate) {
            return first.holds(candidate) && second.holds(candidate);
        }
    }

    private final class Leaf extends Node {
        private final String[] path;
        private final Object value;
        private boolean greater;
        private boolean orEqual;

        Leaf(String[] path, Object value) {
            this.path = path;
            this.value = value;
        }

        @Override
        public Constraint greater() {
            greater = true;
            return this;
        }

        @Override
        public Constraint equal() {
            orEqual = true;
            return this;
        }

        @Override
        boolean holds(Object candidate) {
            Object actual = candidate;
            for (String field : path) {
                if (actual == null) {
                    break;
                }
                actual = Fields.read(actual, field);
                if (actual == Fields.MISSING) {
                    return false; // a candidate without the field is not part of this query
                }
            }
            return super.holds(actual);
        }

        @Override
        boolean test(Object actual) {
            if (value instanceof Class) {
                return ((Class<?>) value).isInstance(actual);
            }
            if (greater) {
                Integer order = Fields.compare(actual, value);
                return order != null && (order > 0 || orEqual && order == 0);
            }
            if (value == null || actual == null || Fields.isSimple(value)) {
                return Fields.simpleEquals(value, actual);
            }
            return Fields.matchesExample(value, actual);
        }
    }
}
