/*
 * Shows the list of advices for the "Feel" category, fetched through the injected presenter, and
 * opens a detail screen when a row is tapped. When online, onCreateView attaches the view, shows a
 * progress dialog and starts the request. The presenter later calls updateList and
 * dismissProgress, and the inner adapter reads the shared mAdvices list. When offline, only a
 * placeholder message is shown and no request is made. onDestroyView detaches the presenter, which
 * cancels a pending request, and closes any dialog.
 */
package com.selrofen.feel.ui.fragment.advice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrofen.feel.R;
import com.selrofen.feel.data.remote.models.advice.Advice;
import com.selrofen.feel.data.remote.models.advice.Advices;
import com.selrofen.feel.ui.advices.AdviceDetail;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.utils.IntentSingleton;
import com.selrofen.feel.utils.NetworkHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentZenAdvice extends BaseFragment implements FragmentZenAdviceView {
    ListView listViewAdvices;
    SimpleArrayAdapter adapter;
    @Inject FragmentZenAdvicePresenter mPresenter;

    private View v;
    /**
     * The one list that the adapter, the click listener and updateList all read. It is refilled in
     * place, so the adapter's view of it stays current without being replaced.
     */
    private ArrayList<Advice> mAdvices = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Injecting in onCreate means mPresenter is set before onCreateView uses it.
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        v = inflater.inflate(R.layout.fragment_zen_advice, container, false);
        // The view is attached before the request starts, so the presenter's callbacks have a view
        // to call.
        mPresenter.attachView(this);

        /* Setup text and network */
        if (NetworkHelper.isOnline(getActivity())) {
            TextView tv = v.findViewById(R.id.textPlaceHolder);
            tv.setVisibility(View.GONE);
            // The dialog is created only on the online branch, so offline progressDialog stays
            // null.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getString(R.string.loading));
            progressDialog.show();
            progressDialog.setIndeterminate(true);
            // Query API from presenter
            mPresenter.getAdvices("Feel");
            //Fill listView
            listViewAdvices = v.findViewById(R.id.listViewAdvices);
            // The String array is ignored; rows come from mAdvices. Results are delivered through
            // the main thread's queue after onCreateView returns, so listViewAdvices and adapter
            // are set before updateList can use them.
            adapter = new SimpleArrayAdapter(getActivity(), new String[0]);
            listViewAdvices.setAdapter(adapter);
            listViewAdvices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mAdvices directly, the same list that getCount and getItem
                    // report, so a tapped row maps to its advice.
                    Intent intent = new Intent(getActivity().getApplicationContext(), AdviceDetail.class);
                    // Delete all intent on back
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Add single params using extra
                    intent.putExtra("advice", IntentSingleton.getInstance().setLargeData(mAdvices.get(position)));
                    // The same category tag that the request used.
                    intent.putExtra("catTag", "Feel");
                    intent.putExtra("fragmentId",4);
                    startActivity(intent);
                }
            });
        } else {
            TextView tv = v.findViewById(R.id.textPlaceHolder);
            // Offline, listViewAdvices and adapter stay null and no dialog exists, so nothing else
            // in this branch needs cleanup.
            tv.setText(getString(R.string.error_loading_advices)+"\n"+getString(R.string.error_check_network));
            tv.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        // A request cancelled here never reaches dismissProgress, so the dialog is closed too.
        // Offline there is no dialog.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void updateList(Advices advices) {
        // The list is cleared before it is refilled, so a repeated delivery replaces the rows
        // instead of appending duplicates.
        mAdvices.clear();
        mAdvices.addAll(advices.getAdvices());
        // This makes the ListView query getCount and getView again against the refilled list.
        adapter.notifyDataSetChanged();
        listViewAdvices.invalidate();
    }

    @Override
    public void dismissProgress(){
        // onNext, onCompleted and onError call this, so the guard makes a repeated dismiss harmless.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A row adapter backed by the outer mAdvices list, so any change to that list plus a notify is
     * enough to redraw.
     */
    private class SimpleArrayAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public SimpleArrayAdapter(Context context, String[] objects) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // An empty list gives zero rows, so getView is not asked for rows before data arrives.
            return mAdvices.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdvices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click listener relies on position rather than id.
            return 0;
        }

        /**
         * Make a view to hold each row of the list view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not reused.
            View row = mInflater.inflate(R.layout.list_item_advice, parent, false);
            TextView adviceName = row.findViewById(R.id.textViewListItemAdviceName);
            ImageView adviceBlur = row.findViewById(R.id.imageViewListItemAdviceBlur);

            // A guard against reading from an empty list; when it fails, the row is returned
            // blank.
            if ( (mAdvices != null) && mAdvices.size() > 0){ //check list is loaded
                adviceName.setText(mAdvices.get(position).getTitle());
                // Use universal-image-loader to grab picture
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The image is fetched and set asynchronously by the shared ImageLoader instance,
                // so the row can appear before its picture.
                imageLoader.displayImage(mAdvices.get(position).getImageBlurUrl(), adviceBlur);
            }
            return row;
        }
    }
}
