package EDU.gallavan.cs.bloat.util;

import java.util.Stack;

/**
 * UnionFind manages a set of unsigned integers, partitioning them into
 * disjoint sets of equivalence classes. The number of disjoint sets is
 * variable, similarly the number of elements in a set are also variable. The
 * find operation finds the index of the "representative" element. All elements
 * in a set have the same representative element. The union operation combines
 * (the union of) two sets into one set. The cost of union() and find() taken
 * over n (n is the number of elements) consecutive operations (n =
 * sum( union()'s and find()'s)) is proportional to n * alpha, where alpha is
 * the functional inverse of the Ackerman function A(n,n). The inverse Ackerman
 * function grows extremely slowly such that for all intents and puposes alpha
 * can be considered a constant no larger than 5.
 * 
 * @see ResizeableArrayList
 */
public class UnionFind {
    ResizeableArrayList nodes;

    /**
     * Constructs a new, empty UnionFind.
     */
    public UnionFind() {
        nodes = new ResizeableArrayList();
    }

    /**
     * Constructs a new, empty UnionFind with an initial capacity of capacity.
     */
    public UnionFind(final int capacity) {
        nodes = new ResizeableArrayList(capacity);
    }

    /**
     * Finds the Node corresponding to the index i. If i is not in a set, then a
     * new set for i is created.
     * <p>
     * 
     * When i is not in a set:
     * 
     * <blockquote>
     * 
     * <pre>
     * nodes:      +--------+     +---------+
     * [ ... ] --> | (i, 0) | --&gt; | (i, -1) |
     *             |--------|     |---------|
     * </pre>
     * 
     * </blockquote>
     */
    public Node findNode(final int i) {
        // Grows the list so index i exists; an empty slot means i has not been seen yet and gets a
        // fresh one-element set.
        nodes.ensureSize(i + 1);
        Node n = (Node) nodes.get(i);
        if (n == null) {
            // New union.
            Node r = new Node(i);
            // A new set uses two nodes: r is the representative (its child is set) and n is the
            // set leader stored at index i. The caller gets r, never the stored node.
            n = r.child = new Node(i);
            n.parent = r;
            nodes.set(i, n);
            return r;
        }

        return findNode(n);
    }

    /**
     * Find the representative element of the set that i is in.
     */
    public int find(final int i) {
        // This is the value held by the representative, which union() overwrites with i2.
        return findNode(i).value;
    }

    /**
     * Find the representative Node of the set that n.value is in. All the Nodes
     * "iterated" over reuse the parent field to point directly to the
     * representative Node. Consider:
     * 
     * <blockquote>
     * 
     * <pre>
     *  +---------------+
     *  |               v
     * (i, 0) --&gt; (j, 1) --&gt; (k, -1)
     * </pre>
     * 
     * </blockquote>
     * 
     * After finding k:
     * 
     * <blockquote>
     * 
     * <pre>
     *          +----------------+
     *          |                v
     * (i, 0) --|--&gt; (j, 1) --&gt; (k, -1)
     *  |       v                 ^
     *  +------------------------+
     * </pre>
     * 
     * </blockquote>
     */
    private Node findNode(Node n) {
        Stack stack = new Stack();
        while (true) {
            // Only representative nodes ever have child set, so this stops at the set leader,
            // whose parent is the representative.
            if (n.parent.child != null) {
                break; // Found representative.
            }
            stack.push(n);
            n = n.parent; // Push on stack and go up one way.
        }

        while (!stack.empty()) {
            Node node = (Node) stack.pop();
            // Nodes are pointed at the leader, not the representative, so a later union that moves
            // only the leader's parent still covers them.
            node.parent = n; // Point everyone on stack at representative.
        }
        // At least the set leader must point to the representative.
        Assert.isTrue(n.parent.child != null);
        return n.parent;
    }

    /**
     * Return true iff i1 and i2 are in the same set, i.e. find(i1) == find(i2).
     */
    public boolean isEquiv(final int i1, final int i2) {
        return findNode(i1) == findNode(i2);
    }

    /**
     * Unions the two sets i1 and i2 are in into one set such that find(i) = i2.
     */
    public void union(final int i1, final int i2) {
        Node n1 = findNode(i1);
        Node n2 = findNode(i2);

        // Already in one set; going on would make a leader its own parent.
        if (n1 == n2) {
            return;
        }

        // The leader of the lower-rank tree is hung under the other leader. Rank grows only on a
        // tie. Either way the surviving representative takes value i2. Example: union(3, 5) on new
        // elements ties at rank 0, so leader 3 goes under leader 5, the rank becomes 1, and
        // find(3) returns 5.
        if (n1.rank > n2.rank) {
            n2.child.parent = n1.child;
            // n2.child --&gt; n1.child, n1 --&gt; i2
            n1.value = i2;
        } else {
            n1.child.parent = n2.child;
            // n1.child --&gt; n2.child, n2 --&gt; i2
            n2.value = i2;
            if (n1.rank == n2.rank) {
                n2.rank++;
            }
        }
    }

    class Node {
        /**
         * Always associated with the child (defined below). While uninitialized
         * (child == null), it is the node we end up at when we call
         * findNode(int v). i.e. when a new union is made, we create two nodes:
         * One that callers of findNode() actually end up with (the
         * representative) and one that is the actual start of the set.
         * Immediately following a call to findNode(int v), this represents the
         * representative (root of the set) of the node with the value 'value'.
         */
        int value;

        /**
         * Pointer to parent in the disjoint set.
         */
        Node parent;

        /**
         * The child pointer is used to hold a "state" on the Node. If the child
         * pointer is non-null, then it points to a child in the set and i is
         * therefore the representative for that set. If child is null, then the
         * Node is in the process of being initialized.
         */
        Node child;

        /**
         * The rank represents the "depth" of the set.
         */
        int rank;

        public Node(final int i) {
            this.value = i;
            this.rank = 0;
        }
    }
}
