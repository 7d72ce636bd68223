// Stand-in: platform metadata service.
package kd.bos.servicehelper;
import java.util.*;
import kd.bos.dataentity.metadata.EntityType;
import kd.bos.dataentity.serialization.SerializationUtils;
public class MetadataServiceHelper {
	private static final Map<String, Map<String, Object>> META = SerializationUtils.read(MetadataServiceHelper.class.getResource("/metadata.json"), Map.class);
	public static EntityType getDataEntityType(String entity) {
		return new EntityType(entity, (Map<String, Object>) meta(entity).getOrDefault("fields", Collections.emptyMap()));
	}
	public static String getPlugin(String entity, String kind) { return (String) meta(entity).get(kind); }
	private static Map<String, Object> meta(String entity) { return META.getOrDefault(entity, Collections.emptyMap()); }
}
