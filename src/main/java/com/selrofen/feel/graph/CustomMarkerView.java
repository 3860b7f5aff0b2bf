/*
 * Chart marker that shows the highlighted entry's y value as a whole number with a percent sign,
 * placed using an offset cached on first use.
 */
package com.selrofen.feel.graph;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.selrofen.feel.R;

public class CustomMarkerView extends MarkerView implements IMarker {

	private TextView mTvContent;
	private TextView mTvPercent;
	private MPPointF mOffset;


	public CustomMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);

		// The layout passed in must contain both ids. If either is missing, its field stays null
		// and refreshContent fails.
		mTvContent = findViewById(R.id.tvContentValue);
		mTvPercent = findViewById(R.id.tvPercent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		mTvContent.setText(Utils.formatNumber(e.getY(), 0, true));
		mTvPercent.setText("%");

		// Both texts are set before this call so that the superclass measures and lays out the
		// marker with its new content.
		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {

		if (mOffset == null) {
			// center the marker horizontally and place it above the entry
			mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
		}

		return mOffset;
	}
}
