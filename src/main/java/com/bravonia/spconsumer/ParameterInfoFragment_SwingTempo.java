/*
 * Shows a golf swing's tempo: a two-slice pie chart and text for backswing, downswing, ratio and
 * total time, an HTML page about the parameter in a WebView, and a value header pinned to the top
 * once scrolled past. Swing selections arrive through ChangeWatcher signals, either read back in
 * onResume or pushed to onDataChange; both paths go through setPrimarySwing or setCompareSwing
 * into updateWithSwingData, which reads native timestamps for the primary swing. The page's script
 * reports its height to onWebViewContentSizeChanged, which resizes the WebView on the UI thread. A
 * pre-draw listener records the header's resting offset, and onScrollChanged uses it to move the
 * header between the scroll content and the root view.
 */
package com.bravonia.spconsumer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.jnicommon.JNICommon;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class ParameterInfoFragment_SwingTempo extends BugfixedFragment implements ChangeWatcher.ChangeListener, ViewTreeObserver.OnScrollChangedListener
{
	protected WebView mWebView;
	protected TextView mBackswingText;
	protected TextView mDownswingText;
	protected GraphicalView mGraphView;
	protected GolfSwing mPrimarySwing;
	protected GolfSwing mCompareSwing;
	protected TextView mBackswingUnits;
	protected TextView mDownswingUnits;
	protected TextView mRatioText;
	protected TextView mTotalTimeText;
	/**
	 * Holds two slices, backswing at index 0 and downswing at index 1, matching the order the
	 * series renderers are added.
	 */
	protected CategorySeries mCategorySeries;
	protected ViewTreeObserver.OnPreDrawListener mPreDrawListener;
	private TextView mSwingNameTextView;
	private TextView mValueTextView;
	private ImageView mRightCompareMarkerImageView;
	private ImageView mLeftCompareMarkerImageView;
	protected SwingParameterKey mParameterKey;
	private ParameterInfoFragment.Parent mParent;
	private Handler mUIThreadHandler;
	private FrameLayout mScrollViewContentView;
	private ScrollView mScrollView;
	/**
	 * The value container's resting translationY, captured once in onPreDraw; scroll offsets past
	 * it pin the container to the top.
	 */
	private float mDefaultY;
	
	
	public ParameterInfoFragment_SwingTempo()
	{
		// Gives onCreate a non-null argument Bundle; callers must still put "EXTRA_PARAMETER_KEY"
		// in it, or valueOf throws on the missing name.
		setArguments(new Bundle());
	}
	
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mParameterKey = SwingParameterKey.valueOf(getArguments().getString("EXTRA_PARAMETER_KEY"));
		mParent = ParameterInfoFragment.getParent(this);
		// Bound to the thread running onCreate, so runnables posted from the JavaScript callback
		// run on the UI thread.
		mUIThreadHandler = new Handler();
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		mParent = null;
		mUIThreadHandler = null;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_parameterinfo_swingtempo, container, false);
		
		mBackswingText = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_backswingvalue);
		mBackswingUnits = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_backswingunits);
		TextView backswingLabel = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_backswinglabel);
		mDownswingText = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_downswingvalue);
		mDownswingUnits = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_downswingunits);
		TextView downswingLabel = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_downswinglabel);
		mRatioText = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_ratiovalue);
		TextView ratioLabel = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_ratiolabel);
		mTotalTimeText = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_totaltimevalue);
		TextView totalTimeLabel = (TextView) view.findViewById(R.id.parameterinfo_swingtempo_totaltimelabel);

		mBackswingText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		mBackswingText.setTextColor(Color.rgb(180,110,0));
		mBackswingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		
		mBackswingUnits.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		mBackswingUnits.setTextColor(Color.rgb(180,110,0));
		mBackswingUnits.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		
		backswingLabel.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		backswingLabel.setTextColor(Color.rgb(40,40,40));
		backswingLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		mDownswingText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		mDownswingText.setTextColor(Color.rgb(170,70,20));
		mDownswingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		
		mDownswingUnits.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		mDownswingUnits.setTextColor(Color.rgb(170,70,20));
		mDownswingUnits.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		
		downswingLabel.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		downswingLabel.setTextColor(Color.rgb(40,40,40));
		downswingLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		ratioLabel.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
		ratioLabel.setTextColor(getResources().getColor(android.R.color.white));
		ratioLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		
		mRatioText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		mRatioText.setTextColor(getResources().getColor(android.R.color.white));
		mRatioText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		
		totalTimeLabel.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
		totalTimeLabel.setTextColor(getResources().getColor(android.R.color.white));
		totalTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		
		mTotalTimeText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		mTotalTimeText.setTextColor(getResources().getColor(android.R.color.white));
		mTotalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		
		// Build the graph
		mCategorySeries = new CategorySeries("");
		// Two equal placeholder values draw two half-slices until real swing data replaces them.
		mCategorySeries.add(1.0);
		mCategorySeries.add(1.0);
		
		DefaultRenderer renderer = new DefaultRenderer();

		SimpleSeriesRenderer backswingRenderer = new SimpleSeriesRenderer();
		SimpleSeriesRenderer downswingRenderer = new SimpleSeriesRenderer();
		
		backswingRenderer.setGradientEnabled(true);
		backswingRenderer.setGradientStart(0.0, Color.rgb(240,170,20));
		backswingRenderer.setGradientStop(1.0, Color.rgb(180,110,0));
		
		downswingRenderer.setGradientEnabled(true);
		downswingRenderer.setGradientStart(0.0, Color.rgb(170,70,40));
		downswingRenderer.setGradientStop(1.0, Color.rgb(150,50,20));
		
		renderer.addSeriesRenderer(backswingRenderer);
		renderer.addSeriesRenderer(downswingRenderer);
		
		// With equal slices, starting at 180 degrees splits the pie along its horizontal axis.
		renderer.setStartAngle(180.0f);
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setShowLegend(false);
		renderer.setShowLabels(false);
		
		mGraphView = ChartFactory.getPieChartView(getActivity().getApplicationContext(), mCategorySeries, renderer);
		ViewGroup backgroundGroup = (ViewGroup) view.findViewById(R.id.parameterinfo_swingtempo_background);
		backgroundGroup.addView(mGraphView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Consumes every touch on the chart's background group, so touches there go no further.
		backgroundGroup.setOnTouchListener(new View.OnTouchListener()
		{
			@Override public boolean onTouch(View view, MotionEvent motionEvent)
			{
				return true;
			}
		});

		// Grab the scrollview
		mScrollView = (ScrollView) view.findViewById(R.id.parameterinfo_scrollview);
		mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
		mScrollViewContentView = (FrameLayout) view.findViewById(R.id.parameterinfo_scrollviewcontentview);
		
		// Setup the web view
		mWebView = (WebView) view.findViewById(R.id.parameterinfo_webview);
		// Exposes this fragment to page script as "MyApp"; only onWebViewContentSizeChanged
		// carries the annotation that script can call.
		mWebView.addJavascriptInterface(this, "MyApp");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(ParameterInfoFragment.htmlPathForParameterKey(mParameterKey));
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override public void onPageFinished(WebView view, String url)
			{
				if (mWebView != null)
					mWebView.loadUrl("javascript:MyApp.onWebViewContentSizeChanged(document.body.getBoundingClientRect().height)");
				super.onPageFinished(view, url);
			}
		});
		
		mPreDrawListener = new ViewTreeObserver.OnPreDrawListener()
		{
			@Override public boolean onPreDraw()
			{
				// A measured height of zero means layout is not done yet, so the offset read here
				// would not be final; the listener stays until a real height appears.
				if (mWebView != null && mWebView.getMeasuredHeight() != 0)
				{
					// Store the normal location of the value display - this
					// value will be used to determine when we initiate the change
					// of this view to its weird crazy parent
					mDefaultY = getView().findViewById(R.id.parameterinfo_valuecontainer).getTranslationY();
					// Removing itself makes the capture happen once; returning true below lets the
					// pending draw proceed either way.
					mWebView.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				return true;
			}
		};
		mWebView.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
		
		// Grab all the controls that are up at the top
		mSwingNameTextView = (TextView) view.findViewById(R.id.parameterinfo_swingname);
		mLeftCompareMarkerImageView = (ImageView) view.findViewById(R.id.parameterinfo_comparemarkerleft);
		mRightCompareMarkerImageView = (ImageView) view.findViewById(R.id.parameterinfo_comparemarkerright);
		mValueTextView = (TextView) view.findViewById(R.id.parameterinfo_parameterValue);
		
		return view;
	}
	
	@Override public void onDestroyView()
	{
		// Listeners are removed while the views still exist; the fields are nulled only
		// afterwards.
		mScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
		mWebView.setWebViewClient(null);
		mWebView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
		// Drops any resize runnable still queued from the page callback so it cannot run against a
		// torn-down view.
		mUIThreadHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
		
		mPreDrawListener = null;
		mWebView = null;
		mGraphView = null;
		mCategorySeries = null;
		mBackswingText = null;
		mBackswingUnits = null;
		mDownswingText = null;
		mDownswingUnits = null;
		mRatioText = null;
		mTotalTimeText = null;
		mSwingNameTextView = null;
		mValueTextView = null;
		mRightCompareMarkerImageView = null;
		mLeftCompareMarkerImageView = null;
		mScrollView = null;
		mScrollViewContentView = null;
	}
	
	@Override public void onResume()
	{
		super.onResume();
		mWebView.onResume();
		// Listening only between onResume and onPause keeps signal updates away from a paused
		// fragment.
		ChangeWatcher.registerListener(this,
				"com.bravonia.spconsumer.swinglistfragment.primaryswingselected",
				"com.bravonia.spconsumer.swinglistfragment.compareswingselected");

		// Retrieve the initial data
		Object[] primarySwing = ChangeWatcher.getLastSignal("com.bravonia.spconsumer.swinglistfragment.primaryswingselected");
		if (primarySwing != null)
			setPrimarySwing((GolfSwing) primarySwing[0]);

		Object[] compareSwing = ChangeWatcher.getLastSignal("com.bravonia.spconsumer.swinglistfragment.compareswingselected");
		if (compareSwing != null)
			setCompareSwing((GolfSwing) compareSwing[0]);

		// Our upper-left label will reflect the name of the entry swing
		String swingName = (mPrimarySwing != null) ? mPrimarySwing.getName() : null;
		mSwingNameTextView.setText(swingName);

		// Decide whether the comparison markers should show or not (only if from-swing and compare-swing are both set)
		boolean showComparisonMarkers = (mPrimarySwing != null && mCompareSwing != null);
		if (showComparisonMarkers)
		{
			mLeftCompareMarkerImageView.setVisibility(View.VISIBLE);
			mRightCompareMarkerImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			mLeftCompareMarkerImageView.setVisibility(View.GONE);
			mRightCompareMarkerImageView.setVisibility(View.GONE);
		}

		// Update the current parameter value
		Float fromSwingValue = (mPrimarySwing != null)
				? mPrimarySwing.getSwingParameter(mParameterKey)
				: null;

		Float compareSwingValue = (mCompareSwing != null)
				? mCompareSwing.getSwingParameter(mParameterKey)
				: null;

		// The header shows the primary value with the compare value as context; a null result from
		// the formatter is shown as empty text.
		ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(mParameterKey);
		String formattedValue = formatter.formatCompareWithContext(fromSwingValue, compareSwingValue);
		mValueTextView.setText((formattedValue != null) ? formattedValue : "");
		
		ParameterInfoFragment.setupActionBar((MainActivity) getActivity(), mParent);
	}
	
	@Override public void onPause()
	{
		super.onPause();
		mWebView.onPause();
		ChangeWatcher.unregisterListener(this,
				"com.bravonia.spconsumer.swinglistfragment.primaryswingselected",
				"com.bravonia.spconsumer.swinglistfragment.compareswingselected");
	}

	@Override public void onDataChange(String signal, Object[] newData)
	{
		// Each signal carries the selected GolfSwing as element 0 of its data array.
		if (signal == "com.bravonia.spconsumer.swinglistfragment.primaryswingselected")
		{
			setPrimarySwing((GolfSwing) newData[0]);
		}
		else if (signal == "com.bravonia.spconsumer.swinglistfragment.compareswingselected")
		{
			setCompareSwing((GolfSwing) newData[0]);
		}
	}
	
	/**
	 * Called by page script on a non-UI thread, with height in CSS pixels.
	 */
	@JavascriptInterface public void onWebViewContentSizeChanged(final float height)
	{
		// We're getting this callback from a javascript-based thread.  All UI
		// work must be done on the UI thread, so we post to it.
		mUIThreadHandler.post(new Runnable()
		{
			@Override public void run()
			{
				// The runnable may run after the view is gone, so it bails out once the fragment
				// is detached or the views were nulled in onDestroyView.
				if (isDetached() || mWebView == null || mScrollViewContentView == null)
					return;
				
				// CSS pixels are scaled by screen density to device pixels; for example a height
				// of 600 on a density of 2.0 becomes 1200 pixels.
				int calculatedHeight = (int) (height * getResources().getDisplayMetrics().density);
				
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						calculatedHeight);
				mWebView.setLayoutParams(layoutParams);

				// The content frame must be taller by the WebView's vertical translation, or the
				// bottom of the page would be cut off by that offset.
				int topMargin = (int) mWebView.getTranslationY();
				layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						calculatedHeight + topMargin);
				mScrollViewContentView.updateViewLayout(mWebView, layoutParams);
			}
		});
	}
	
	/**
	 * Wraps the swing's native handle in the SWIG pointer type that the GolfSwingKit functions
	 * take; a null swing gives a null pointer.
	 */
	private SWIGTYPE_p_GSSwing_t_ getGSSwing(GolfSwing swing)
	{
		return (swing == null)
				? null 
				: JNICommon.typeFromCPtr(SWIGTYPE_p_GSSwing_t_.class, swing.getSwingHandle());
	}
	
	/**
	 * Only the primary swing feeds the chart and texts; the compare swing does not change what is
	 * computed here.
	 */
	private void updateWithSwingData()
	{
		try
		{
			SWIGTYPE_p_GSSwing_t_ swingPtr = getGSSwing(mPrimarySwing);

			// The tempo parameter is the backswing-to-downswing ratio, so backswing time is
			// derived by multiplying the downswing time by it.
			float ratio = mPrimarySwing.getSwingParameter(mParameterKey);
			
			// Timestamps are divided by one million to give seconds. For example impact minus top
			// of backswing equal to 750000 gives 0.75 s; with a ratio of 3.0 the backswing is 2.25
			// s and the total is 3.00 s.
			double downSwingSeconds = ((double) (GolfSwingKit.GSTimeImpact(swingPtr) - GolfSwingKit.GSTimeTopOfBackswing(swingPtr))) / 1000000.00;
			double backSwingSeconds = downSwingSeconds * ratio;
			
			// Clearing before adding keeps exactly two slices, in renderer order.
			mCategorySeries.clear();
			mCategorySeries.add(backSwingSeconds);
			mCategorySeries.add(downSwingSeconds);
			
			mBackswingText.setText(String.format("%.2f", backSwingSeconds));
			mDownswingText.setText(String.format("%.2f", downSwingSeconds));
			
			ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(mParameterKey);
			mRatioText.setText(formatter.formatWithoutContext((Float) ratio));
			mTotalTimeText.setText(String.format("%.2f", backSwingSeconds + downSwingSeconds));
		}
		catch(Exception e)
		{
			// Any failure, including a null primary swing reaching getSwingParameter, empties the
			// chart and blanks all four values rather than showing stale numbers.
			mCategorySeries.clear();
			
			mBackswingText.setText(null);
			mDownswingText.setText(null);
			mRatioText.setText(null);
			mTotalTimeText.setText(null);
		}
	}
	
	public void setPrimarySwing(GolfSwing swing)
	{
		mPrimarySwing = swing;
		updateWithSwingData();
		// Changing the primary swing also repaints the chart so the new slice sizes are drawn.
		mGraphView.repaint();
	}
	
	public void setCompareSwing(GolfSwing swing)
	{
		mCompareSwing = swing;
		updateWithSwingData();
	}


	/**
	 * Runs on every scroll; the parent checks below keep the container from being moved again once
	 * it already sits where it belongs.
	 */
	@Override public void onScrollChanged()
	{
		float scrollY = mScrollView.getScrollY();
		
		FrameLayout rootView = (FrameLayout) getView();
		ViewGroup valueContainer = (ViewGroup) getView().findViewById(R.id.parameterinfo_valuecontainer);
		
		boolean valueContainerIsInScrollview = (valueContainer.getParent() == mScrollViewContentView);
		boolean valueContainerIsuInPrimaryView = (valueContainer.getParent() == rootView); 
		// For example with mDefaultY of 300, scrolling to 301 pins the container and scrolling
		// back to 299 returns it; at exactly 300 neither branch runs.
		if (scrollY > mDefaultY && valueContainerIsInScrollview)
		{
			// Move the values to "float" above
			mScrollViewContentView.removeView(valueContainer);
			rootView.addView(valueContainer);
			// At the root level a translation of 0 puts the container at the top of the fragment.
			valueContainer.setTranslationY(0.0f);
		}
		else if (mDefaultY > scrollY && valueContainerIsuInPrimaryView)
		{
			// Move the values to their "natural" position
			rootView.removeView(valueContainer);
			mScrollViewContentView.addView(valueContainer);
			// Back inside the scroll content, the stored offset puts the container where it rested
			// before it was moved.
			valueContainer.setTranslationY(mDefaultY);
			getView().findViewById(R.id.parameterinfo_valuecontainer).setY(mDefaultY);
		}
	}
}
