/*
 * Manages the list of frm_rec_common_filter records, either as a plain list or as the
 * frm_rec_common_filterf7 picker. Toolbar items go through itemClick and label clicks go through
 * click. Together they open the modal editor, delete the selected rows, refresh the list or return
 * the selection to the calling form. The editor receives the four custom parameters this list was
 * opened with. Closing the editor lands in closedCallBack, which refreshes the list so saved or
 * deleted rows show up.
 */
package kd.fi.frm.formplugin;

import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.list.BillList;
import kd.bos.list.IListView;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class AiRecCommonFilterList extends AbstractListPlugin {

    private static final String BTNRETURNDATA = "btnreturndata";
    private static final String BTNDEL = "btndel";
    private static final String BTNREFRESH = "btnrefresh";

    /**
     * Bill form id, used both as the modal editor's form and as the entity the delete operation
     * runs against.
     */
    private static final String AI_REC_COMMON_FILTER = "frm_rec_common_filter";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Labels must be registered here to reach click; toolbar items reach itemClick without
        // this.
        this.addClickListeners(new String[]{BTNRETURNDATA, BTNDEL, BTNREFRESH, "clicknew", "clickdelete"});
    }


    @Override
    public void itemClick(ItemClickEvent e) {
        super.itemClick(e);
        String key = e.getItemKey();
        // Only the return and refresh items act here; any other item key does nothing beyond the
        // base handling.
        switch (key) {
            case BTNRETURNDATA:
                returnData();
                break;
            case BTNREFRESH:
                refreshData();
                break;

        }
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);

        // Only Label sources are dispatched, so other controls registered above fall through
        // silently.
        if (evt.getSource() instanceof Label) {

            Label label = (Label) evt.getSource();
            String key = label.getKey();

            switch (key) {
                case "clicknew":
                    // An id of 0 makes showEditView open the editor in new-record mode.
                    showEditView(0L);
                    break;
                case "clickdelete":
                    delData();
                    break;
            }
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        // The close action id is not checked, so closing the editor always reloads the list,
        // whether or not anything was saved.
        refreshData();
    }

    /**
     * Forwards amountTypeIdNameCol, amountTypeDims, amtTypePk and datatype from this list's own
     * show parameter, so the editor works in the same context the caller gave the list.
     */
    private void showEditView(long id) {
        IFormView view = this.getView();
        Object amountTypeIdNameCol = view.getFormShowParameter().getCustomParam("amountTypeIdNameCol");
        Object amountTypeDims = view.getFormShowParameter().getCustomParam("amountTypeDims");
        Object amtTypePk = view.getFormShowParameter().getCustomParam("amtTypePk");
        Object dataType = view.getFormShowParameter().getCustomParam("datatype");
        BillShowParameter parameter = new BillShowParameter();

        HashMap<String, Object> dataMap = new HashMap<>();

        // Only a non-zero id is set as the primary key; without one the bill opens as a new
        // record.
        if(id != 0L) {
            parameter.setPkId(id);
        }
        // The id is passed as a string in every case, for example "0" when creating.
        dataMap.put("id", String.valueOf(id));

        parameter.setCustomParams(dataMap);
        parameter.setFormId(AI_REC_COMMON_FILTER);

        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParam("amountTypeIdNameCol", amountTypeIdNameCol);
        parameter.setCustomParam("amountTypeDims", amountTypeDims);
        parameter.setCustomParam("amtTypePk", amtTypePk);
        parameter.setCustomParam("datatype", dataType);
        // The "closeform" callback routes the editor's close back to closedCallBack.
        parameter.setCloseCallBack(new CloseCallBack(this, "closeform"));
        this.getView().showForm(parameter);
    }


    private void delData() {
        IListView listView = (IListView) getView();
        BillList list = (BillList) this.getControl("billlistap");
        ListSelectedRowCollection collection = listView.getSelectedRows();

        // An empty selection stops here with a business exception, before any delete is attempted.
        if(collection.size()==0){
            throw  new KDBizException(ResManager.loadKDString("请先选择要删除的数据。", "AiRecCommonFilterList_0", "fi-frm-formplugin", new Object[0]));
        }

        // A set keeps each primary key only once, and each key is cast to Long.
        Set<Object> removeIds = new HashSet<>();
        for (ListSelectedRow viewRow : collection) {
            Long viewId = (Long) viewRow.getPrimaryKeyValue();
            removeIds.add(viewId);
        }

        // Any failed result ends in the same "rule already in use" message, whatever the actual
        // cause was.
        OperationResult result = OperationServiceHelper.executeOperate("delete", AI_REC_COMMON_FILTER,removeIds.toArray(),null);
        if(result.isSuccess()){
            // On success the selection is cleared on both the view and the list control, so
            // deleted keys are not kept selected after the refresh.
            listView.clearSelection();
            this.getView().showSuccessNotification(ResManager.loadKDString("删除成功。", "AiRecCommonFilterList_1", "fi-frm-formplugin", new Object[0]));
            listView.refresh();
            list.clearSelection();
        }else{
            throw  new KDBizException(ResManager.loadKDString("规则已被使用无法删除。", "AiRecCommonFilterList_2", "fi-frm-formplugin", new Object[0]));
        }


    }

    private void returnData() {
        IListView listView = (IListView) getView();
        ListSelectedRowCollection collection = new ListSelectedRowCollection();
        // If the current list holds no rows at all, an empty collection is returned instead of the
        // selection.
        if(!listView.getCurrentListAllRowCollection().isEmpty()){
            collection = listView.getSelectedRows();
        }
        this.getView().returnDataToParent(collection);
        // Closing right after returnDataToParent hands the rows to the parent's close callback.
        this.getView().close();
    }

    private void refreshData() {
        IListView listView = (IListView)getView();
        BillList list = (BillList)this.getControl("billlistap");
        listView.refresh();
        list.clearSelection();
    }

    /**
     * In the f7 picker list, the default hyperlink action is cancelled and the focused row opens
     * in the editor; other list forms keep the default behaviour.
     */
    public void billListHyperLinkClick(HyperLinkClickArgs e) {
        HyperLinkClickEvent hyperLinkClickEvent = e.getHyperLinkClickEvent();
        BillList list = (BillList)hyperLinkClickEvent.getSource();
        IListView view = (IListView)list.getView();
        String formId = view.getFormShowParameter().getFormId();
        if ("frm_rec_common_filterf7".equals(formId)) {
            e.setCancel(true);
            // The focus row's primary key is unboxed to long, so a non-zero key opens that
            // existing bill.
            long pkid = (Long)((IListView)this.getView()).getFocusRowPkId();
            showEditView(pkid);
        }
    }
}
