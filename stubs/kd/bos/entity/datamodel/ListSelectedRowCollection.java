// Stand-in: platform API.
package kd.bos.entity.datamodel;
public class ListSelectedRowCollection extends java.util.ArrayList<ListSelectedRow> { }
