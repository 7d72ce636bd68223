/*
 * Edits a frm_amount_type bill, which belongs to one business system and holds an entry grid of
 * amount types keyed by typenumber. A new bill takes its bizapp from the caller's custom
 * parameter. Closing the form returns the bill's id to the caller. Before a save, type numbers
 * must be unique within the grid and must not appear in any other stored frm_amount_type bill of
 * the same bizapp. Before an entry row is deleted, the row is checked for references from
 * frm_recdatarule.
 */
package kd.fi.frm.formplugin;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.Save;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.formop.DeleteEntry;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @Description 取数类型表单插件
 */
public class AmountTypeFormPlugin extends AbstractFormPlugin {

    /**
     * @param e 事件参数
     * @see AbstractFormPlugin#afterCreateNewData(EventObject)
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        BillShowParameter param = (BillShowParameter) this.getView().getFormShowParameter();
        // A null pkId means the form was opened to create a bill, so only then is bizapp defaulted
        // from the caller.
        if (param.getPkId() == null) {
            this.getModel().setValue("bizapp", param.getCustomParam("bizapp"));
        }
    }

    /**
     * @param e 事件参数
     * @see AbstractFormPlugin#beforeClosed(BeforeClosedEvent)
     */
    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);
        // The id is returned on every close, saved or not, so the caller receives it in its close
        // callback.
        this.getView().setReturnData(this.getModel().getValue("id"));
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs e) {
        super.beforeDoOperation(e);
        if (e.getSource() instanceof Save) {
            List<QFilter> filters = new ArrayList<>();
            // 获取业务系统,加过滤条件
            Object bizApp = this.getModel().getValue("bizapp");
            // Stays empty when no bizapp is chosen, so duplicate messages then show empty brackets
            // for the system.
            String name = "";
            if (bizApp != null) {
                DynamicObject dyBizApp = (DynamicObject) bizApp;
                Object bizAppId = dyBizApp.getPkValue();
                name = dyBizApp.getString("name");
                // With no bizapp the query has no system filter, so matching type numbers in any
                // system's bills count as clashes.
                filters.add(new QFilter("bizapp", "=", bizAppId));
            }

            // 获取取数类型,加过滤条件
            DynamicObjectCollection dyEntries = this.getModel().getEntryEntity("entryentity");
            if (dyEntries != null) {
                List<String> typeNumbers = new ArrayList<>();
                String typeNumber = "";
                // Duplicates in the grid stop the save at the first repeat; for rows A01, B02, A01
                // the third row cancels the save with a message naming A01.
                for (DynamicObject dyItem : dyEntries) {
                    typeNumber = dyItem.getString("typenumber");
                    if (typeNumbers.contains(typeNumber)) {
                        String msg = String.format(ResManager.loadKDString("业务系统[%1$s]已存在编码为[%2$s]的取数类型，请检查。", "AmountTypeFormPlugin_2",
                                "fi-frm-formplugin", new Object[]{}), name, typeNumber);
                        e.setCancel(true);
                        e.setCancelMessage(msg);
                        this.getView().showErrorNotification(msg);
                        return;
                    }
                    typeNumbers.add(dyItem.getString("typenumber"));
                }
                // A stored record matches when any of its entry type numbers equals any number
                // collected here.
                filters.add(new QFilter("entryentity.typenumber", "in", typeNumbers));
            }

            // 判断数据库已存在的数据。
            Object idPk = this.getModel().getValue("id");
            // Excluding the bill's own id keeps re-saving an existing bill from clashing with
            // itself.
            if (idPk != null) {
                filters.add(new QFilter("id", "!=", idPk));
            }
            DynamicObject[] dyAmountArr = BusinessDataServiceHelper.load("frm_amount_type", "bizapp.name,entryentity.typenumber", filters.toArray(new QFilter[filters.size()]));
            // Only the first matching record supplies the system name and type number shown in the
            // error.
            if (dyAmountArr != null && dyAmountArr.length > 0) {
                String appName = dyAmountArr[0].getString("bizapp.name");
                String typeNumber = dyAmountArr[0].getString("entryentity.typenumber");
                String msg = String.format(ResManager.loadKDString("业务系统[%1$s]已存在编码为[%2$s]的取数类型，请检查。", "AmountTypeFormPlugin_3", "fi-frm-formplugin", new Object[]{}), appName, typeNumber);
                e.setCancel(true);
                e.setCancelMessage(msg);
                this.getView().showErrorNotification(msg);
            }
        } else if (e.getSource() instanceof DeleteEntry) {
            // Only the grid's current row is checked for references.
            int rowIndex = this.getModel().getEntryCurrentRowIndex("entryentity");
            DynamicObject dyAmountType = this.getModel().getEntryRowEntity("entryentity", rowIndex);
            if (dyAmountType != null) {
                // The entry row's primary key is looked up as amttype in frm_recdatarule entries;
                // any hit cancels the row deletion.
                QFilter[] filters = new QFilter[]{new QFilter("entryentity.amttype", "=", dyAmountType.getPkValue())};
                if (QueryServiceHelper.exists("frm_recdatarule", filters)) {
                    String msg = String.format(ResManager.loadKDString("编码[%s]取数类型存在引用，不允许删除。", "AmountTypeFormPlugin_1",
                            "fi-frm-formplugin", new Object[]{}), dyAmountType.getString("typenumber"));
                    e.setCancel(true);
                    e.setCancelMessage(msg);
                    this.getView().showErrorNotification(msg);
                }
            }
        }
    }
}
