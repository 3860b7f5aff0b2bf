/*
 * Shows ModelForList rows with a checkbox and supports text search over their labels. It keeps the
 * full list, a displayed subset, and a checked-flag array indexed like the full list and shared
 * with the caller. Each row's flag is looked up through the model's position in the full list, so
 * checks survive filtering. getFilter builds a FiltersRecyclerFilter over the full list, whose
 * results replace the displayed list and trigger a full refresh.
 */
package com.selrofen.feel.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrofen.feel.R;

import java.util.ArrayList;
import java.util.List;

public class FiltersRecyclerAdapter extends RecyclerView.Adapter<FiltersRecyclerAdapter.ViewHolder>
         implements Filterable {
    private List<ModelForList> mObjectModel;
    /**
     * Starts as a copy of the full list; after a search it is the list produced by the filter.
     */
    private List<ModelForList> mFilteredList;
    private boolean[] mObjectModelChecked;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The flag array is stored, not copied, so changes the caller makes to it show on the next
     * bind.
     */
    public FiltersRecyclerAdapter(ArrayList<ModelForList> modelsArrayList, boolean[] modelCheckedArrayList) {
        this.mObjectModel = modelsArrayList;
        this.mObjectModelChecked = modelCheckedArrayList;
        mFilteredList = new ArrayList<>();
        for (ModelForList model : mObjectModel) {
            mFilteredList.add(model);
        }
    }

    @Override
    public FiltersRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multi_select_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelForList model = mFilteredList.get(position);
        // Checked states are indexed like the unfiltered list
        holder.bindView(model, mObjectModelChecked[mObjectModel.indexOf(model)]);
    }

    @Override
    public int getItemCount() {
        return mFilteredList != null ? mFilteredList.size() : 0;
    }

    /**
     * The checked array must be as long as the list; the new list is shown unfiltered.
     */
    public void setItems(List<ModelForList> modelsArrayList, boolean[] modelsCheckedArrayList) {
        mObjectModel = modelsArrayList;
        mObjectModelChecked = modelsCheckedArrayList;
        // The displayed list is copied so later filtering never alters the new full list.
        mFilteredList = new ArrayList<>(modelsArrayList);
        notifyDataSetChanged();
    }

    public void setItemsToFilter(List<ModelForList> modelsArrayList) {
        // Stores the given list itself as the displayed rows, without copying.
        mFilteredList = modelsArrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mModelText;
        public CheckBox mModelCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            mModelText = itemView.findViewById(R.id.row_text);
            mModelCheck = itemView.findViewById(R.id.row_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bindView(ModelForList model, boolean checked) {
            mModelText.setText(model.getLabel());
            mModelCheck.setChecked(checked);
        }

        @Override
        public void onClick(View view) {
            // A row tapped while its position is unknown (during a data change) is left as it is.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The checkbox is flipped before the listener is told, so isChecked carries the new
            // state; the adapter's own flag array is not written here.
            mModelCheck.setChecked(!mModelCheck.isChecked());
            if (mOnItemClickListener != null) {
                // Report the index in the unfiltered list
                int index = mObjectModel.indexOf(mFilteredList.get(position));
                mOnItemClickListener.onItemClick(view, index, mModelCheck.isChecked());
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, bound to the full list as it is at that moment.
        return new FiltersRecyclerFilter(this, mObjectModel);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, boolean isChecked);
    }

    public static class FiltersRecyclerFilter extends Filter {
        private final FiltersRecyclerAdapter adapter;
        private final List<ModelForList> mObjectModelOriginal;
        private final List<ModelForList> mFilteredList;

        public FiltersRecyclerFilter(FiltersRecyclerAdapter adapter, List<ModelForList> originalList) {
            super();
            this.adapter = adapter;
            this.mObjectModelOriginal = originalList;
            this.mFilteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The same result list is reused for each run of this filter, so it is emptied first.
            mFilteredList.clear();
            final FilterResults results = new FilterResults();

            // Empty text restores every model in full-list order.
            if (charSequence.length() == 0) {
                mFilteredList.addAll(mObjectModelOriginal);
            } else {
                // Pattern and labels are lower-cased and the pattern trimmed, so "  Rice " matches
                // a label such as "Brown rice".
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                // Keep the models whose label contains the pattern
                for (final ModelForList object : mObjectModelOriginal) {
                    if ((object.getLabel().toLowerCase()).contains(filterPattern)) {
                        mFilteredList.add(object);
                    }
                }
            }
            results.values = mFilteredList;
            results.count = mFilteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Android's Filter calls this on the UI thread after performFiltering runs on a worker
            // thread; the adapter then shows the filter's result list.
            adapter.mFilteredList.clear();
            //noinspection unchecked
            adapter.setItemsToFilter((List<ModelForList>) filterResults.values);
        }
    }
}
