// Stand-in for the helper library's creative inventory categories.
package turniplabs.halplibe.helper.creativeInventory;

public enum CreativeInventoryCategory {
    MISCELLANEOUS
}
