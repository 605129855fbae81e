package lib.core.mail.model.item;

/**
 * Stands in for the mail SDK's tree item (a folder row of the mail client, not served): what a
 * row shows and which row layout it takes.
 */
public class TreeItem {
    public String name;
    public int itemType;

    public TreeItem(String name, int itemType) {
        this.name = name;
        this.itemType = itemType;
    }
}
