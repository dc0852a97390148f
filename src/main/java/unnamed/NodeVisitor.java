package unnamed;

/** Called on each node of a depth-first traversal: head on entry, tail after its children. */
public interface NodeVisitor {
    void head(Node node, int depth);

    void tail(Node node, int depth);
}
