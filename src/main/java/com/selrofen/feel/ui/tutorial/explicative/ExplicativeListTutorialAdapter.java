/*
 * Shows a list of tutorial models as rows with one title each, and reports the model of a clicked
 * row through a callback. The owner supplies the list and the callback through setters.
 * onBindViewHolder hands both to each ViewHolder, which keeps the latest pair so its click
 * listener reports the row it currently shows. A null list gives an empty list instead of an
 * error.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrofen.feel.R;
import com.selrofen.feel.injection.ActivityContext;

import java.util.List;

import javax.inject.Inject;

public class ExplicativeListTutorialAdapter extends RecyclerView.Adapter<ExplicativeListTutorialAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Null until setExplicativeListTutorialModels is called; the caller's list is held by
     * reference, so changes to it appear only after a notify call.
     */
    private List<ExplicativeListTutorialModel> mExplicativeListTutorialModels;
    /**
     * May stay null, in which case the ViewHolder ignores clicks.
     */
    private CallbackExplicativeTutorial mCallbackExplicativeTutorial;

    @Inject
    public ExplicativeListTutorialAdapter(@ActivityContext Context context) {
        mContext = context;
    }

    public void setCallbackExplicativeTutorial(CallbackExplicativeTutorial callbackExplicativeTutorial) {
        this.mCallbackExplicativeTutorial = callbackExplicativeTutorial;
    }

    public void setExplicativeListTutorialModels(List<ExplicativeListTutorialModel> explicativeListTutorialModels) {
        this.mExplicativeListTutorialModels = explicativeListTutorialModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies the row layout's LayoutParams.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_explicative_tutorial, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so the list is non-null whenever this is
        // called.
        holder.bind(mContext, mExplicativeListTutorialModels.get(position), mCallbackExplicativeTutorial);
    }

    @Override
    public int getItemCount() {
        if (mExplicativeListTutorialModels != null) {
            return mExplicativeListTutorialModels.size();
        } else {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.row_tutorial_title)
        TextView mTvTutorialTitle;
        private CallbackExplicativeTutorial mCallbackExplicativeTutorial;
        private ExplicativeListTutorialModel mExplicativeListTutorialModel;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The listener is registered once per holder; because holders are reused, onClick
            // reads the fields that bind set last instead of a model captured here.
            v.setOnClickListener(this);
        }

        public void bind(Context context, ExplicativeListTutorialModel explicativeListTutorialModel, CallbackExplicativeTutorial callbackExplicativeTutorial) {
            // The callback is re-read on every bind, so a callback set after rows were bound
            // reaches those rows only once they are bound again.
            mCallbackExplicativeTutorial = callbackExplicativeTutorial;
            mExplicativeListTutorialModel = explicativeListTutorialModel;

            SpannableStringBuilder title = new SpannableStringBuilder(explicativeListTutorialModel.getTitle());
            mTvTutorialTitle.setText(title);
        }

        @Override
        public void onClick(View v) {
            // A click before the first bind, or with no callback set, does nothing.
            if (mCallbackExplicativeTutorial != null) {
                mCallbackExplicativeTutorial.onClickTutorial(mExplicativeListTutorialModel);
            }
        }
    }

    /**
     * The activity implements this to pass the clicked model's key to the presenter.
     */
    public interface CallbackExplicativeTutorial {
        void onClickTutorial(ExplicativeListTutorialModel explicativeListTutorialModel);
    }

}
