// Stand-in: platform API.
package kd.bos.list;
public class ListShowParameter extends kd.bos.form.FormShowParameter {
	private String billFormId;
	public String getBillFormId() { return billFormId; }
	public void setBillFormId(String billFormId) { this.billFormId = billFormId; }
}
