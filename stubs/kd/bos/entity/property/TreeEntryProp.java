// Stand-in: platform API.
package kd.bos.entity.property;
import kd.bos.dataentity.metadata.*;
public class TreeEntryProp extends Property {
	private final EntityType itemType;
	public TreeEntryProp(String name, EntityType itemType) { super(name, null); this.itemType = itemType; }
	public EntityType getDynamicCollectionItemPropertyType() { return itemType; }
}
