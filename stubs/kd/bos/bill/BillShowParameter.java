// Stand-in: platform API.
package kd.bos.bill;
public class BillShowParameter extends kd.bos.form.FormShowParameter {
	private Object pkId;
	public Object getPkId() { return pkId; }
	public void setPkId(Object pkId) { this.pkId = pkId; }
}
