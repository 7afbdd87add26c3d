/*
 * Plots a swing's face angle over time, from swing start to impact, as a line chart laid over the
 * scene view, for a primary swing and an optional compare swing. onCreateView builds five chart
 * series and their renderers in matching order and adds the chart to the layout. setPrimarySwing
 * and setCompareSwing resample each swing into 100 points through native GolfSwingKit calls and
 * reset the Y range. onDrawScene then posts work to the UI handler that moves cursor points to the
 * scene controller's current times, draws a dashed level line and labels it with the value or the
 * primary-minus-compare difference. Chart fields exist only between onCreateView and
 * onDestroyView.
 */
package com.bravonia.spconsumer;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skyhawke.skypro.R;
import com.bravonia.jnicommon.JNICommon;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.spconsumer.swingparameters.MutableParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_float;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

//                                     =====================================================================
public class ParameterInfoFragment_PuttFaceAngleImpact extends ParameterInfoFragment_Default
{
						//=============================
						// private static class members
						//=============================
	private static final String							CLASS_SIMPLE_NAME		=
			new Object(){}.getClass().getEnclosingClass().getSimpleName();
	/**
	 * Log tag is the class's simple name, taken from an anonymous class's enclosing class so no
	 * literal has to be kept in step.
	 */
	private static final String							LOG_TAG					= CLASS_SIMPLE_NAME;
	
						//========================
						// private instance members
						//========================
	private MutableParameterFormatter					mFormatter;
	/**
	 * Resolved in onCreate, cleared in onDestroy; onResume hands it to the action bar setup, so it
	 * must be set by then.
	 */
	private ParameterInfoFragment.Parent				mParent;
	/**
	 * Created in onCreateView, so posted runnables run on the thread that built the view; it is
	 * emptied and dropped in onDestroyView.
	 */
	private Handler 									mUiThreadRunner			= null;
	private GraphicalView 								mGraphView				= null;
	/**
	 * The primary and compare curves each hold 100 samples; the two cursor series each hold one
	 * point and the line series holds two points plus the label.
	 */
	private XYSeries 									mPrimarySeries			= null;
	private XYSeries 									mCompareSeries			= null;
	private XYSeries									mPrimaryCursorSeries	= null;
	private XYSeries									mCompareCursorSeries	= null;
	private XYSeries									mCursorLineSeries		= null;
	/**
	 * Shared by all five series; its Y range is rewritten each time a swing's curve is rebuilt.
	 */
	private XYMultipleSeriesRenderer 					mRendererSet			= null;
	
			//*************************************************************************************************
			//                                                                      constructors
			//*************************************************************************************************
	ParameterInfoFragment_PuttFaceAngleImpact()
	{
		Bundle args = new Bundle();
		
		// The base fragment is given these layout and frame ids through its arguments bundle.
		args.putInt( "layoutId", R.layout.fragment_parameterinfo_clubheadspeed );
		args.putInt( "sceneFrameId", R.id.parameterinfo_swingviewframe );
		args.putInt( "timelineFrameId", R.id.parameterinfo_timelineframe );
		
		setArguments( args );
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		mParent = ParameterInfoFragment.getParent( this );
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		mParent = null;
	}
	
	//*****************************************************************************************************
	//                                                              fragment lifecycle method implementations
	//*****************************************************************************************************
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// The returned view must contain parameterinfo_swingviewcontainer, since the chart is
		// added to it further down.
		View retval = super.onCreateView( inflater, container, savedInstanceState );
		
		mUiThreadRunner = new Handler();
		
		XYMultipleSeriesDataset dataset;
		dataSet: {
			dataset = new XYMultipleSeriesDataset();
			
			// Titles stay empty because legend and labels are turned off below.
			mPrimarySeries = new XYSeries( "" );
			mCompareSeries = new XYSeries( "" );
			mPrimaryCursorSeries = new XYSeries( "" );
			mCompareCursorSeries = new XYSeries( "" );
			mCursorLineSeries = new XYSeries( "" );
			
			// The chart pairs series and renderers by index, so this order must match the
			// addSeriesRenderer order below; later series are drawn on top, leaving the primary
			// cursor uppermost.
			dataset.addSeries( mCompareSeries );
			dataset.addSeries( mPrimarySeries );	// push primary above compare
			dataset.addSeries( mCompareCursorSeries );
			dataset.addSeries( mCursorLineSeries );
			dataset.addSeries( mPrimaryCursorSeries );
		}
		XYSeriesRenderer primaryRenderer = null;
		XYSeriesRenderer compareRenderer = null;
		XYSeriesRenderer primaryCursorRenderer = null;
		XYSeriesRenderer compareCursorRenderer = null;
		XYSeriesRenderer cursorLineRenderer = null;
		mRendererSet = new XYMultipleSeriesRenderer();
		seriesRenderers: {
			primaryRenderer = new XYSeriesRenderer();
			compareRenderer = new XYSeriesRenderer();
			
			{
				// Each curve gets a fill in its own colour so the area bounded by the line is
				// shaded, with the primary fill painted over the compare fill.
				XYSeriesRenderer.FillOutsideLine primarySeriesFill = new XYSeriesRenderer.FillOutsideLine(
						XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL );
				XYSeriesRenderer.FillOutsideLine compareSeriesFill = new XYSeriesRenderer.FillOutsideLine(
						XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL );
				
				int color;
				
				color = getResources().getColor( R.color.sp_parameterinfo_clubheadspeed_primaryfill );
				primarySeriesFill.setColor( color );
				
				color = getResources().getColor( R.color.sp_parameterinfo_clubheadspeed_comparefill );
				compareSeriesFill.setColor( color );
				
				primaryRenderer.addFillOutsideLine( primarySeriesFill );
				compareRenderer.addFillOutsideLine( compareSeriesFill );
			}
			
			primaryRenderer.setLineWidth( 2.0f );
			compareRenderer.setLineWidth( 2.0f );
			
			{
				int color;
				
				color = getResources().getColor( R.color.sp_parameterinfo_clubheadspeed_primaryline );
				primaryRenderer.setColor( color );
				
				color = getResources().getColor( R.color.sp_parameterinfo_clubheadspeed_compareline );
				compareRenderer.setColor( color );
			}
			
			primaryCursorRenderer = new XYSeriesRenderer();
			compareCursorRenderer = new XYSeriesRenderer();
			
			// The cursors are drawn as filled circles sized by setPointSize further down.
			primaryCursorRenderer.setPointStyle( PointStyle.CIRCLE );
			compareCursorRenderer.setPointStyle( PointStyle.CIRCLE );
			primaryCursorRenderer.setFillPoints( true );
			compareCursorRenderer.setFillPoints( true );
			
			{
				int color;
				
				color = getResources().getColor( R.color.sp_parameterinfo_clubheadspeed_primarycursor );
				primaryCursorRenderer.setColor( color );
				
				color = getResources().getColor( R.color.sp_parameterinfo_clubheadspeed_comparecursor );
				compareCursorRenderer.setColor( color );
			}
			
			cursorLineRenderer = new XYSeriesRenderer();
			
			// This renderer also styles the text annotation that onDrawScene attaches to the
			// cursor-line series: white, left-aligned, with a dimension-based text size.
			cursorLineRenderer.setColor( Color.rgb( 150, 150, 150 ) );
			cursorLineRenderer.setStroke( BasicStroke.DASHED );
			cursorLineRenderer.setLineWidth(
					getResources().getDimensionPixelSize( R.dimen.parameterinfo_clubheadspeed_linewidth ) );
			cursorLineRenderer.setAnnotationsColor( 0xffffffff );
			cursorLineRenderer.setAnnotationsTextAlign( Paint.Align.LEFT );
			cursorLineRenderer.setAnnotationsTextSize(
					getResources().getDimensionPixelSize( R.dimen.parameterinfo_clubheadspeed_annotationheight ) );
			
			mRendererSet.addSeriesRenderer( compareRenderer );				// index 0
			mRendererSet.addSeriesRenderer( primaryRenderer );				// index 1
			mRendererSet.addSeriesRenderer( compareCursorRenderer );		// index 2
			mRendererSet.addSeriesRenderer( cursorLineRenderer );			// index 3
			mRendererSet.addSeriesRenderer( primaryCursorRenderer );		// index 4
		}
		graphConfig: {
			// Transparent background and zero margins let the scene show through, and let
			// getXFromDips and getYFromDips treat the whole measured view as the axis range.
			mRendererSet.setBackgroundColor( 0x00000000 );
		
			mRendererSet.setMargins( new int[] { 0, 0, 0, 0 } );

			mRendererSet.setShowAxes( false );

			mRendererSet.setShowLegend( false );
			mRendererSet.setShowLabels( false );

			int dimension = getResources().getDimensionPixelSize(
					R.dimen.parameterinfo_clubheadspeed_pointsize );
			mRendererSet.setPointSize( dimension );
			
			// Pan and zoom are off so the axis range stays the one updateSeriesForNewSwing sets.
			mRendererSet.setPanEnabled( false, false );
			mRendererSet.setZoomEnabled( false, false );
		}
		
		mGraphView = ChartFactory.getLineChartView( getActivity(), dataset, mRendererSet );
		mGraphView.setBackgroundColor( 0x00000000 );
		
		{
			ViewGroup familyLayout = (ViewGroup) retval.findViewById(
					R.id.parameterinfo_swingviewcontainer );
			
			familyLayout.addView( mGraphView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT );
		}

		// Dims the scene's background elements to a quarter alpha so the chart reads clearly over
		// them.
		mParameterSceneController.setBackgroundElementDimmingAlpha( 0.25f );
		mParameterSceneController.hackViewSnapPointsForPuttFaceAngleImpact();
		
		// The formatter is chosen by this fragment's parameter key and later formats the cursor
		// label.
		mFormatter = MutableParameterFormatter.getFormatterForParamKey( mParameterKey );

		return retval;
	}
	
	@Override
	public void onDestroyView()
	{
		// Pending draw runnables are discarded first, because they would otherwise run against the
		// chart fields cleared below.
		mUiThreadRunner.removeCallbacksAndMessages( null );
		mUiThreadRunner = null;
		
		super.onDestroyView();
		
		// From here on setPrimarySwing, setCompareSwing and onDrawScene need a new view before
		// they can run.
		mGraphView = null;
		mPrimarySeries = null;
		mCompareSeries = null;
		mPrimaryCursorSeries = null;
		mCompareCursorSeries = null;
		mCursorLineSeries = null;
		mRendererSet = null;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Requires the hosting activity to be a MainActivity.
		ParameterInfoFragment.setupActionBar( (MainActivity) getActivity(), mParent );
	}
	
	@Override
	public void setPrimarySwing( ISP3DSwingProtocol swing )
	{
		super.setPrimarySwing( swing );
		
		// The compare curve is rebuilt too, because its X values are shifted by the primary
		// swing's impact time in getXValueForSwing.
		updateSeriesForNewSwing( mPrimarySeries, mPrimaryCursorSeries, swing );
		updateSeriesForNewSwing( mCompareSeries, mCompareCursorSeries, mCompareSwing );
		mGraphView.repaint();
	}

	@Override
	public void setCompareSwing( ISP3DSwingProtocol swing )
	{
		super.setCompareSwing( swing );
		
		// Only the compare curve changes: primary X values never depend on the compare swing.
		updateSeriesForNewSwing( mCompareSeries, mCompareCursorSeries, swing );
		mGraphView.repaint();
	}
	
						//~~~~~~~~~
						// privates
						//~~~~~~~~~
	private SWIGTYPE_p_GSSwing_t_ getGSSwing( ISP3DSwingProtocol swing )
	{
		// A null swing gives a null native pointer; callers check for null before calling this.
		if( swing == null ) {
			return null;
		}
		else {
			// Wraps the swing's native handle in the SWIG pointer type that the GolfSwingKit calls
			// take.
			return JNICommon.typeFromCPtr(
					SWIGTYPE_p_GSSwing_t_.class, swing.getSwingHandle() );
		}
	}
	
	private double getXValueForSwing( SWIGTYPE_p_GSSwing_t_ swing, int swingTime )
	{
		// X is measured from the swing's own start time.
		final int deltaTime = swingTime - GolfSwingKit.GSTimeSwingStart( swing );
		final int timeToPlot;
		
		// if this is the compare swing, shift it so that its impact lines up with the primary swing's
		// impact time
		//
		if( mCompareSwing == null || mPrimarySwing == null ||
			JNICommon.getCPtr( swing ) != mCompareSwing.getSwingHandle() )
		{
			// The compare swing is recognised by comparing native pointers with the compare
			// handle; every other swing, or any swing when either swing is missing, is plotted
			// unshifted.
			timeToPlot = deltaTime;
		}
		else {
			SWIGTYPE_p_GSSwing_t_ primarySwing = getGSSwing( mPrimarySwing );
			// Example: compare start 100000, compare impact 700000, primary impact 900000; at
			// compare impact, 600000 + 900000 - 700000 = 800000, plotted as 0.8.
			timeToPlot = deltaTime
					+ GolfSwingKit.GSTimeImpact( primarySwing )
					- GolfSwingKit.GSTimeImpact( swing );
		}
		
		// Example: 250000 microseconds becomes 0.25 on the X axis.
		return ((double) timeToPlot) / 1e6d;	// gs time is microseconds
	}
	
	private double getYValueForSwing( SWIGTYPE_p_GSSwing_t_ swing, int swingTime )
	{
		SWIGTYPE_p_float returnedFaceAngle;
		byte[] faceAngleBytes;
		float faceAngleInRadians;
		
		// Native scratch space for one float (Float.SIZE 32 bits / 8 = 4 bytes) receives the
		// native call's output value.
		long faceAnglePtr = JNICommon.AllocMem( (int) Float.SIZE / 8 );
		returnedFaceAngle = JNICommon.typeFromCPtr( SWIGTYPE_p_float.class, faceAnglePtr );
		
		GolfSwingKit.GSGetFaceAngleToAddressFaceNormal( swing, returnedFaceAngle, null, swingTime );
		
		// The bytes are copied out before the memory is freed, so decoding below works on the Java
		// copy.
		faceAngleBytes = JNICommon.ReadMem( faceAnglePtr, (long) Float.SIZE / 8 );
		JNICommon.FreeMem( faceAnglePtr );
		
		// The four bytes are read as a little-endian float and returned unchanged, widened to
		// double.
		faceAngleInRadians = ByteBuffer.wrap( faceAngleBytes )
				.order( ByteOrder.LITTLE_ENDIAN ).getFloat();
		
		return faceAngleInRadians;
	}
	
	private void updateSeriesForNewSwing(
			final XYSeries targetSeries, final XYSeries cursorSeries, ISP3DSwingProtocol swing )
	{
		// A missing swing empties both series and leaves the Y axis range as it was.
		if( swing == null ) {
			targetSeries.clear();
			cursorSeries.clear();
			return;
		}
		else {
			final SWIGTYPE_p_GSSwing_t_ gsSwing = getGSSwing( swing );
			final int impactTime = GolfSwingKit.GSTimeImpact( gsSwing );
			final int impactAdjustedStart = GolfSwingKit.GSTimeSwingStart( gsSwing );
			final int duration = impactTime - impactAdjustedStart;
			
			cursorSeries.clear();
			// The cursor starts at swing start until onDrawScene moves it to the scene time.
			cursorSeries.add(
					getXValueForSwing( gsSwing, impactAdjustedStart ),
					getYValueForSwing( gsSwing, impactAdjustedStart ) );
			
			targetSeries.clear();
			
			final int SPLITS = 100;	// number of samples plotted from swing start to impact
			
			for( int i = 0 ; i < SPLITS ; i++ )
			{
				// Sample i sits at start + round(duration * i / 99), so i = 0 hits start and i =
				// 99 hits impact exactly; example: duration 990000 gives 10000 µs steps, and i =
				// 50 lands at start + 500000.
				final int currentTime = impactAdjustedStart
						+ Math.round( ((float) duration) * ((float) i) / ((float) (SPLITS - 1)) );
				
				targetSeries.add(
						getXValueForSwing( gsSwing, currentTime ),
						getYValueForSwing( gsSwing, currentTime ) );
			}
			// The range is the data's extremes across both curves padded by 10%, but never tighter
			// than -π/60 to π/20; example: min -0.1, max 0.02 gives -0.11 and π/20 (about 0.157).
			mRendererSet.setYAxisMin( Math.min(-Math.PI/60, getMinY() * 1.1) );
			mRendererSet.setYAxisMax( Math.max(Math.PI/20, getMaxY() * 1.1 ) );
		}
	}

	private double getMinX()
	{
		// These four extents span both curves, so labels and the cursor line sit relative to the
		// combined data.
		return Math.min( mPrimarySeries.getMinX(), mCompareSeries.getMinX() );
	}
	
	private double getMaxX()
	{
		return Math.max( mPrimarySeries.getMaxX(), mCompareSeries.getMaxX() );
	}
	
	private double getMinY()
	{
		return Math.min( mPrimarySeries.getMinY(), mCompareSeries.getMinY() );
	}
	
	private double getMaxY()
	{
		return Math.max( mPrimarySeries.getMaxY(), mCompareSeries.getMaxY() );
	}
	
	// dips to x-axis value
	private double getXFromDips( double dips )
	{
		// The span is taken from 0 to the largest X; example: 300 dp wide with max X 1.5 gives 5
		// dp = 0.025.
		double viewWidthInDp = mGraphView.getMeasuredWidth() /
				getResources().getDisplayMetrics().density;
		double timeSpan = getMaxX() - 0;
		
		return dips * timeSpan / viewWidthInDp;
	}
	
	// dips to y-axis value
	private double getYFromDips( double dips )
	{
		double viewHeightInDp = mGraphView.getMeasuredHeight() /
				getResources().getDisplayMetrics().density;
		// Example: 200 dp tall with a Y range of 0.2 gives 5 dp = 0.005.
		double valueRange = mRendererSet.getYAxisMax() - mRendererSet.getYAxisMin();
		
		return dips * valueRange / viewHeightInDp;
	}
	
	@Override
	protected void onDrawScene()
	{
		// The runnable reads the swings, times and series when it runs, not when it is posted.
		mUiThreadRunner.post( new Runnable()
		{
			public void run()
			{
				// With no scene controller the cursor times can't be read, so the frame is skipped
				// after a warning.
				if( mSceneController == null )
				{
					Log.w( LOG_TAG, "WARNING: " + CLASS_SIMPLE_NAME
							+ " executed runnable on UI thread with null mSceneController" );
				}
				else {
					// These stay 0 when a swing is absent; the compare value is only used in the
					// label when a compare swing exists.
					final double[] primaryCursorXY = new double[] { 0, 0 };
					final double[] compareCursorXY = new double[] { 0, 0 };
					
					if( mPrimarySwing != null )
					{
						final SWIGTYPE_p_GSSwing_t_ gsSwing = getGSSwing( mPrimarySwing );
						final int primaryTime = mSceneController.getPrimaryTime();
						final int impactAdjustedStart = GolfSwingKit.GSTimeSwingStart( gsSwing );
						final int impactTime = GolfSwingKit.GSTimeImpact( gsSwing );
						// clamp cursor time between swing start and impact
						final int adjustedPrimaryTime = Math.min(
								impactTime, Math.max( impactAdjustedStart, primaryTime ) );
						
						primaryCursorXY[0] = getXValueForSwing( gsSwing, adjustedPrimaryTime );
						primaryCursorXY[1] = getYValueForSwing( gsSwing, adjustedPrimaryTime );
						
						mPrimaryCursorSeries.clear();
						mPrimaryCursorSeries.add( primaryCursorXY[0], primaryCursorXY[1] );
						
						mCursorLineSeries.clear();
						// Two points at the same Y make a level dashed line from the data's left
						// edge to the cursor.
						mCursorLineSeries.add( getMinX(), primaryCursorXY[1] );	// line starts at the left edge of the data
						mCursorLineSeries.add( primaryCursorXY[0], primaryCursorXY[1] );
					}
					else {
						// Without a primary swing the level line and its label go away; the
						// primary cursor point is left as updateSeriesForNewSwing last set it.
						mCursorLineSeries.clear();
					}
					
					if( mCompareSwing != null ) {
						final SWIGTYPE_p_GSSwing_t_ gsSwing = getGSSwing( mCompareSwing );
						final int compareTime = mSceneController.getCompareTime();
						final int impactAdjustedStart = GolfSwingKit.GSTimeSwingStart( gsSwing );
						final int impactTime = GolfSwingKit.GSTimeImpact( gsSwing );
						// clamp cursor time between swing start and impact
						final int adjustedCompareTime = Math.min(
								impactTime, Math.max(
										impactAdjustedStart, compareTime ) );
						
						compareCursorXY[0] = getXValueForSwing( gsSwing, adjustedCompareTime );
						compareCursorXY[1] = getYValueForSwing( gsSwing, adjustedCompareTime );
						
						mCompareCursorSeries.clear();
						mCompareCursorSeries.add( compareCursorXY[0], compareCursorXY[1] );
					}
					
					if( mPrimarySwing != null )
					{
						// The annotation text size in pixels is turned into dp and then into
						// Y-axis units for the top-edge limit.
						final double labelHeightDips = getResources().getDimensionPixelSize(
								R.dimen.parameterinfo_clubheadspeed_annotationheight )
								/ getResources().getDisplayMetrics().density;
						// label height in y-axis value units
						final double labelHeightY = getYFromDips( labelHeightDips );
						
						final String displayedValueStr;
						
						if( mCompareSwing == null )
						{
							// A lone swing shows its own value; with a compare swing the label
							// shows primary minus compare, with "+" on positive values, e.g. 0.05
							// and 0.03 give +0.02.
							mFormatter.setPositivePrefix( null );
							
							displayedValueStr = mFormatter.formatWithoutContext(
									(float) primaryCursorXY[1] );
						}
						else {
							mFormatter.setPositivePrefix( "+" );
							
							displayedValueStr = mFormatter.formatWithoutContext(
									(float) (primaryCursorXY[1] - compareCursorXY[1]) );
						}
						
						// The label sits 5 dp right of the data's left edge and 6 dp above the
						// cursor, is raised to at least 5 dp above the lowest data, and the outer
						// min applied last keeps it below the top edge.
						mCursorLineSeries.addAnnotation(
								displayedValueStr,
								getMinX() + getXFromDips( 5.0d ),
								Math.min(
										// don't display label above top of data graph
										mRendererSet.getYAxisMax() - labelHeightY - getYFromDips( 5.0d ),
										Math.max(
												// don't pop label beneath graph data at low Y values
												getMinY() + getYFromDips( 5.0d ),
												primaryCursorXY[1] + getYFromDips( 6.0d ) ) ) );
					}
					
					mGraphView.repaint();
				}
			}
		} );
	}
	
	@Override
	protected boolean isSupported( SwingParameterKey key )
	{
		// Returns false for every key.
		return false;
	}
}
