// Stand-in for the helper library's creative inventory placement.
package turniplabs.halplibe.helper.creativeInventory;

public interface CreativeInventoryPlacement {

    record Category(CreativeInventoryCategory category) implements CreativeInventoryPlacement {
    }
}
