/*
 * Shows one advice item: its title, header image, a category label and a body rendered as HTML in
 * a WebView. On first launch the advice object is fetched from IntentSingleton with the integer
 * key passed in the "advice" extra, while the category tag and the fragment id to return to come
 * straight from the intent. After recreation all three come from the bundle written by
 * onSaveInstanceState. Both the toolbar Up arrow and Back start ZenActivity with that fragment id
 * and finish this screen.
 */
package com.selrofen.feel.ui.advices;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrofen.feel.R;
import com.selrofen.feel.data.remote.models.advice.Advice;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.utils.IntentSingleton;

public class AdviceDetail extends BaseActivity {

    @BindView(R.id.toolbar)         Toolbar mToolbar;
    @BindView(R.id.textViewAdviceDetailTitle)       TextView mTvTitle;
    @BindView(R.id.textViewAdviceDetailCategory)    TextView mTvCategory;
    @BindView(R.id.webViewAdviceDetailBody)         WebView mWvBody;
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, which clears the four
     * bound view fields.
     */
    private Unbinder mUnbinder;

    private int returnFragmentId;
    private Advice advice;
    private String catTag;
    private ImageLoader imageLoader;
    /**
     * Key under which the advice was looked up in IntentSingleton; -1 when the intent has no
     * "advice" extra. Only set on first creation, not on restore.
     */
    private int mSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_detail);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; the toolbar setup below needs mToolbar filled.
        mUnbinder = ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(savedInstanceState == null) {
            Intent i = getIntent();
            mSync = i.getIntExtra("advice", -1);
            advice = (Advice) IntentSingleton.getInstance().getLargeData(mSync);
            catTag = i.getStringExtra("catTag");
            // Defaults to 4 when the caller passes no fragment id; this value is handed back to
            // ZenActivity when leaving.
            returnFragmentId = i.getIntExtra("fragmentId", 4);
        }
        else {
            // After recreation the advice comes from the saved parcel, not from IntentSingleton.
            advice = savedInstanceState.getParcelable("advice");
            catTag = savedInstanceState.getString("catTag");
            returnFragmentId = savedInstanceState.getInt("fragmentId", 4);
        }

        imageLoader = ImageLoader.getInstance();

        // If no advice was found, for example because the lookup returned null, the layout stays
        // empty and nothing is drawn.
        if (advice != null) {
            displayAdviceDetail();
        }
    }

    private void displayAdviceDetail() {
        mTvTitle.setText(advice.getTitle());

        imageLoader.displayImage(advice.getImageDefaultUrl(), (ImageView) findViewById(R.id.imageViewAdviceDetail));

        // The category label is emptied and only its text color is set, to the greenMercu
        // resource.
        Integer categoryColor = R.color.greenMercu;
        mTvCategory.setText("");
        mTvCategory.setTextColor(getResources().getColor(categoryColor));

        displayBody();
    }

    /**
     * Each of body and detail is wrapped in its own paragraph and skipped when null or empty: body
     * "A" with detail "B" gives "<p>A</p><p>B</p>", detail "B" alone gives "<p>B</p>". A style
     * block is put in front that zeroes padding and margin, sets 170% line height and gives
     * paragraphs a 10px vertical margin.
     */
    private void displayBody() {
        String htmlContent = "";

        if(advice.getBody() != null && !advice.getBody().isEmpty())
            htmlContent = "<p>"+ advice.getBody() +"</p>";

        if(advice.getDetail() != null && !advice.getDetail().isEmpty())
            htmlContent += "<p>"+ advice.getDetail() +"</p>";

        if(htmlContent != "") {
            String text = "<style>" +
                    "* { " +
                    "padding: 0px; " +
                    "margin: 0px; " +
                    "line-height: 170%;" +
                    "} " +
                    "p { " +
                    "margin: 10px 0px " +
                    "}" +
                    "</style>" +
                    htmlContent ;
            // Null base URL and history URL; the string is loaded as UTF-8 HTML.
            mWvBody.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled on the action bar in onCreate.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(getApplicationContext(), ZenActivity.class);
            i.putExtra("fragmentId", returnFragmentId);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("catTag", catTag);
        // Stored as a Parcelable, so the restore branch of onCreate reads the advice back from the
        // bundle instead of IntentSingleton.
        outState.putParcelable("advice", advice);
        outState.putInt("fragmentId", returnFragmentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), ZenActivity.class);
        i.putExtra("fragmentId", returnFragmentId);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        // Runs on every destroy, including a configuration change; the recreated activity then
        // takes the advice from the saved bundle.
        IntentSingleton.getInstance().removeSync();
        super.onDestroy();
    }
}
