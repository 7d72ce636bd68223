// Stand-in: platform API.
package kd.bos.dataentity.metadata.clr;
public class DataEntityPropertyCollection extends java.util.ArrayList<kd.bos.dataentity.metadata.Property> {
}
