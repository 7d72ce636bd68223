// Stand-in: platform API.
package kd.bos.dataentity.metadata;
public class Property {
	private final String name, refEntity;
	public Property(String name, String refEntity) { this.name = name; this.refEntity = refEntity; }
	public String getName() { return name; }
	public String getRefEntity() { return refEntity; }
}
