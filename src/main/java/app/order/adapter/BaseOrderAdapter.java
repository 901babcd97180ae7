/*
 * Abstract multi-item adapter over BaseFloor2 rows; the constructor calls initItems right after
 * the superclass takes the data, so subclasses register their item types there, before their own
 * field initializers have run.
 */
package app.order.adapter;

import app.order.holder.BaseFloor2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

import java.util.List;

public abstract class BaseOrderAdapter extends BaseMultiItemQuickAdapter<BaseFloor2, RecyclerView.ViewHolder> {

    public BaseOrderAdapter(List<BaseFloor2> data) {
        super(data);
        initItems();
    }

    public abstract void initItems();

    @Override
    protected RecyclerView.ViewHolder createBaseViewHolder(View view) {
        return null;
    }

}
