// Stand-in: platform API.
package kd.bos.dataentity.metadata;
import java.util.Map;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.TreeEntryProp;
public class EntityType {
	private final String name;
	private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();
	public EntityType(String name, Map<String, Object> fields) {
		this.name = name;
		fields.forEach((k, v) -> properties.add(v instanceof Map ? new TreeEntryProp(k, new EntityType(k, (Map<String, Object>) v)) : new Property(k, "".equals(v) ? null : (String) v)));
	}
	public String getName() { return name; }
	public DataEntityPropertyCollection getProperties() { return properties; }
	public Property getProperty(String name) { return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }
}
