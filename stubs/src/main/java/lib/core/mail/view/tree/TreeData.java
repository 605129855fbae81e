package lib.core.mail.view.tree;

import java.util.ArrayList;
import java.util.List;

import lib.core.mail.model.item.TreeItem;

/**
 * Stands in for the mail SDK's folder tree model (the mail client is not served): a tree of
 * nodes flattened into its visible rows; expanding a node shows its children, collapsing hides
 * all its descendants.
 */
public class TreeData {

    public static class TreeNode {
        public final TreeItem item;
        TreeNode parent;
        final List<TreeNode> children = new ArrayList<>();
        boolean expanded;

        public TreeNode(TreeItem item) {
            this.item = item;
        }

        public TreeNode addChild(TreeNode child) {
            child.parent = this;
            children.add(child);
            return child;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public boolean isExpanded() {
            return expanded;
        }

        public int getChildCount() {
            return children.size();
        }

        public int getItemType() {
            return item.itemType;
        }
    }

    private final List<TreeNode> visible = new ArrayList<>();

    /** The roots, collapsed, are the first visible rows. */
    public TreeData(List<TreeNode> roots) {
        visible.addAll(roots);
    }

    public static int getLevel(TreeNode node) {
        int level = 0;
        for (TreeNode p = node.parent; p != null; p = p.parent) level++;
        return level;
    }

    public TreeNode getNode(int position) {
        return visible.get(position);
    }

    public int indexOf(TreeNode node) {
        return visible.indexOf(node);
    }

    public int size() {
        return visible.size();
    }

    /** Shows the children of the row at index; returns how many rows were inserted after it. */
    public int expandNode(int index) {
        TreeNode node = visible.get(index);
        if (node.expanded) return 0;
        node.expanded = true;
        List<TreeNode> rows = new ArrayList<>();
        addVisible(node, rows);
        visible.addAll(index + 1, rows);
        return rows.size();
    }

    /** Hides the descendants of the row at index; returns how many rows were removed after it. */
    public int collapseNode(int index) {
        TreeNode node = visible.get(index);
        if (!node.expanded) return 0;
        List<TreeNode> rows = new ArrayList<>();
        addVisible(node, rows);
        node.expanded = false;
        visible.subList(index + 1, index + 1 + rows.size()).clear();
        return rows.size();
    }

    /** The visible descendants of an expanded node, in row order. */
    private static void addVisible(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.children) {
            out.add(child);
            if (child.expanded) addVisible(child, out);
        }
    }
}
