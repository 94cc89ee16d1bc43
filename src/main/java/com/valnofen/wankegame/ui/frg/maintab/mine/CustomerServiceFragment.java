/*
 * Lists customer service contacts fetched from ApiUrls.KEFU_URL on one page. Each row shows an
 * avatar, a name and a QQ number, with a button that opens a QQ chat. The base list fragment makes
 * the request and fills items. This class supplies the URL, the model class, the adapter and the
 * flags that turn off POST and load-more. The row button first checks that QQ is installed; if it
 * is not, it only shows a toast.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.mvp.CustomerServiceListModel;
import com.valnofen.wankegame.mvp.model.CustomerServiceItemModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BaseListFragment;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ValidationUtils;

import java.util.List;
import java.util.Map;

public class CustomerServiceFragment extends BaseListFragment<CustomerServiceItemModel, CustomerServiceListModel> {

    @Override
    protected MultiItemAdapter<CustomerServiceItemModel> createAdapter() {
        return new CustomerServiceAdapter(items);
    }

    @Override
    protected boolean isPostRequest() {
        // Returning false sends the base class down its non-POST path, and addRequestParams adds
        // nothing, so this class puts no parameters on the request.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.KEFU_URL;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {

    }

    private class CustomerServiceAdapter extends MultiItemAdapter<CustomerServiceItemModel> {

        private CustomerServiceAdapter(List<CustomerServiceItemModel> items) {
            super(items);
            addItemType(1, R.layout.item_customer_service);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerServiceItemModel item) {
            ImageLoader.loadImage(activity, helper.getView(R.id.iv_avatar), item.getImg());
            // The QQ number is wrapped in parentheses, so 12345 shows as (12345).
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_qq, "(" + item.getQq() + ")");
            // A new listener is set on each bind, so a recycled row opens the chat for the item it
            // now shows.
            helper.getView(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callQq(item);
                }
            });
        }

        private void callQq(CustomerServiceItemModel item) {
            if (!ValidationUtils.isQqInstalled(activity)) {
                toastMessage("本机未安装QQ应用");
                return;
            }
            PageJumper.openQqChat(activity, item.getQq());
        }
    }

    @Override
    public Class<CustomerServiceListModel> getModelClass() {
        return CustomerServiceListModel.class;
    }
}
