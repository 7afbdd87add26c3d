/*
 * Draws clubhead speed over time as a line chart beside the swing scene, for the primary swing and
 * an optional compare swing, with cursor dots and a dashed cursor line that follow the scene
 * controller's selected times. onCreateView builds five chart series with matching renderers.
 * setPrimarySwing and setCompareSwing resample each swing from swing start to impact. onDrawScene
 * posts a UI update that moves the cursors and writes the speed, or the primary-minus-compare
 * difference, as a label. Compare curves are shifted in x so their impact lines up with the
 * primary impact. The series, view and handler exist only between onCreateView and onDestroyView,
 * so the swing setters and onDrawScene need the view to be created first.
 */
package com.bravonia.spconsumer;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skyhawke.skypro.R;
import com.bravonia.jnicommon.JNICommon;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.spconsumer.swingparameters.MutableParameterFormatter;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;
import com.bravonia.swig.ppcommon.PPCommon;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ParameterInfoFragment_ClubheadSpeed extends ParameterInfoFragment_Default {
  /**
   * Takes the simple name from an anonymous class's enclosing class, so the log tag follows the
   * class name without a string literal.
   */
  private static final String CLASS_SIMPLE_NAME = new Object () { }.getClass ().getEnclosingClass ().getSimpleName ();
  private static final String LOG_TAG = CLASS_SIMPLE_NAME;

  /**
   * Created in onCreateView and bound to that thread's looper; onDrawScene posts chart updates to
   * it, and onDestroyView drops whatever is still queued.
   */
  private Handler mUiThreadRunner = null;

  private GraphicalView mGraphView = null;

  /**
   * Each swing has a speed curve series and a cursor series holding a single point; the cursor
   * line series also carries the text label.
   */
  private XYSeries mPrimarySeries = null;
  private XYSeries mCompareSeries = null;

  private XYSeries mPrimaryCursorSeries = null;
  private XYSeries mCompareCursorSeries = null;
  private XYSeries mCursorLineSeries = null;

  private MutableParameterFormatter mFormatter;

  private ParameterInfoFragment.Parent mParent;

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    mParent = ParameterInfoFragment.getParent (this);
  }

  /**
   * Passes the layout and the scene and timeline frame resource ids as default fragment arguments
   * under fixed keys.
   */
  ParameterInfoFragment_ClubheadSpeed () {
    Bundle defaultArgs = new Bundle ();
    defaultArgs.putInt ("layoutId", R.layout.fragment_parameterinfo_clubheadspeed);
    defaultArgs.putInt ("sceneFrameId", R.id.parameterinfo_swingviewframe);
    defaultArgs.putInt ("timelineFrameId", R.id.parameterinfo_timelineframe);
    setArguments (defaultArgs);
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View retView = super.onCreateView (inflater, container, savedInstanceState);

    mUiThreadRunner = new Handler ();

    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset ();
    mPrimarySeries = new XYSeries ("");
    mCompareSeries = new XYSeries ("");
    mPrimaryCursorSeries = new XYSeries ("");
    mCompareCursorSeries = new XYSeries ("");
    mCursorLineSeries = new XYSeries ("");

    // Series and renderers are added in the same order because the chart pairs them by index.
    // Compare goes first, so the primary curve is drawn over it, and the primary cursor is drawn
    // last, on top.
    dataset.addSeries (mCompareSeries);
    dataset.addSeries (mPrimarySeries);
    dataset.addSeries (mCompareCursorSeries);
    dataset.addSeries (mCursorLineSeries);
    dataset.addSeries (mPrimaryCursorSeries);

    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer ();
    XYSeriesRenderer primaryRenderer = new XYSeriesRenderer ();
    XYSeriesRenderer compareRenderer = new XYSeriesRenderer ();

    // BELOW fills the area under each speed curve; the fill colors differ from the line colors set
    // just after.
    XYSeriesRenderer.FillOutsideLine primaryFill = new XYSeriesRenderer.FillOutsideLine (XYSeriesRenderer.FillOutsideLine.Type.BELOW);
    XYSeriesRenderer.FillOutsideLine compareFill = new XYSeriesRenderer.FillOutsideLine (XYSeriesRenderer.FillOutsideLine.Type.BELOW);

    int primaryColor  = getResources ().getColor (R.color.sp_parameterinfo_clubheadspeed_primaryfill);
    int compareColor = getResources ().getColor (R.color.sp_parameterinfo_clubheadspeed_comparefill);

    primaryFill.setColor (primaryColor);
    compareFill.setColor (compareColor);
    primaryRenderer.addFillOutsideLine (primaryFill);
    compareRenderer.addFillOutsideLine (compareFill);
    primaryRenderer.setLineWidth (2.0f);
    compareRenderer.setLineWidth (2.0f);
    // The two color variables are reused: first fill colors, then line colors, then cursor colors.
    primaryColor = getResources ().getColor (R.color.sp_parameterinfo_clubheadspeed_primaryline);
    compareColor = getResources ().getColor (R.color.sp_parameterinfo_clubheadspeed_compareline);
    primaryRenderer.setColor (primaryColor);
    compareRenderer.setColor (compareColor);

    XYSeriesRenderer primaryCursorRenderer = new XYSeriesRenderer ();
    XYSeriesRenderer compareCursorRenderer = new XYSeriesRenderer ();

    primaryCursorRenderer.setPointStyle (PointStyle.CIRCLE);
    compareCursorRenderer.setPointStyle (PointStyle.CIRCLE);

    primaryCursorRenderer.setFillPoints (true);
    compareCursorRenderer.setFillPoints (true);

    primaryColor  = getResources ().getColor (R.color.sp_parameterinfo_clubheadspeed_primarycursor);
    compareColor = getResources ().getColor (R.color.sp_parameterinfo_clubheadspeed_comparecursor);

    primaryCursorRenderer.setColor (primaryColor);
    compareCursorRenderer.setColor (compareColor);

    // Besides the dashed horizontal line, this renderer styles the annotation text that
    // onDrawScene adds to the cursor line series.
    XYSeriesRenderer cursorLineRenderer = new XYSeriesRenderer ();
    cursorLineRenderer.setColor (Color.rgb (150, 150, 150));
    cursorLineRenderer.setStroke (BasicStroke.DASHED);
    cursorLineRenderer.setLineWidth (getResources ().getDimensionPixelSize (R.dimen.parameterinfo_clubheadspeed_linewidth));
    cursorLineRenderer.setAnnotationsColor (Color.WHITE);
    cursorLineRenderer.setAnnotationsTextAlign (Paint.Align.LEFT);
    cursorLineRenderer.setAnnotationsTextSize (getResources ().getDimensionPixelSize (R.dimen.parameterinfo_clubheadspeed_annotationheight));

    renderer.addSeriesRenderer (compareRenderer);
    renderer.addSeriesRenderer (primaryRenderer);
    renderer.addSeriesRenderer (compareCursorRenderer);
    renderer.addSeriesRenderer (cursorLineRenderer);
    renderer.addSeriesRenderer (primaryCursorRenderer);

    // With a transparent background, zero margins and no axes, legend, labels, pan or zoom, the
    // plot fills the container, which the dips conversions below depend on.
    renderer.setBackgroundColor (0);
    renderer.setMargins (new int[] { 0, 0, 0, 0 });
    renderer.setShowAxes (false);
    renderer.setShowLegend (false);
    renderer.setShowLabels (false);
    renderer.setPointSize (getResources ().getDimensionPixelSize (R.dimen.parameterinfo_clubheadspeed_pointsize));
    renderer.setPanEnabled (false, false);
    renderer.setZoomEnabled (false, false);

    mGraphView = ChartFactory.getLineChartView (getActivity (), dataset, renderer);
    mGraphView.setBackgroundColor (0);

    ViewGroup graphViewContainer = (ViewGroup)retView.findViewById (R.id.parameterinfo_swingviewcontainer);
    graphViewContainer.addView (mGraphView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Tweak the scene controller
    mParameterSceneController.setBackgroundElementDimmingAlpha (0.25f);

    // Get a formatter in our desired style
    mFormatter = MutableParameterFormatter.getFormatterForParamKey (mParameterKey);

    return retView;
  }

  @Override
  public void onDestroyView () {
    // Queued runnables are removed before the series and view are nulled, so a draw posted by
    // onDrawScene cannot run against them afterwards.
    mUiThreadRunner.removeCallbacksAndMessages (null);
    mUiThreadRunner = null;

    super.onDestroyView ();

    mGraphView = null;

    mPrimarySeries = null;
    mCompareSeries = null;

    mPrimaryCursorSeries = null;
    mCompareCursorSeries = null;
    mCursorLineSeries = null;

    mFormatter = null;
  }

  @Override
  public void onResume () {
    super.onResume ();
    ParameterInfoFragment.setupActionBar ( (MainActivity)getActivity (), mParent);
  }

  @Override
  public void setPrimarySwing (ISP3DSwingProtocol newSwing) {
    super.setPrimarySwing (newSwing);

    // The compare curve is rebuilt too, because compare x values are offset by the primary swing's
    // impact time.
    updateSeriesForNewSwing (mPrimarySeries, mPrimaryCursorSeries, newSwing);
    updateSeriesForNewSwing (mCompareSeries, mCompareCursorSeries, mCompareSwing);
    mGraphView.repaint ();
  }

  @Override
  public void setCompareSwing (ISP3DSwingProtocol newSwing) {
    super.setCompareSwing (newSwing);

    updateSeriesForNewSwing (mCompareSeries, mCompareCursorSeries, newSwing);
    mGraphView.repaint ();
  }

  /**
   * Wraps the native swing handle in its typed pointer; a null protocol gives null.
   */
  private SWIGTYPE_p_GSSwing_t_ getGSSwing (ISP3DSwingProtocol spp) {
    if (spp == null) {
      return null;
    }

    return JNICommon.typeFromCPtr (SWIGTYPE_p_GSSwing_t_.class, spp.getSwingHandle ());
  }

  /**
   * x is time since swing start, turned from microseconds into seconds. For the compare swing,
   * adding primary impact minus compare impact lines the impacts up: primary start 0, impact
   * 900000; compare start 0, impact 1000000 gives compare impact x = (1000000 + (900000 -
   * 1000000)) / 1E6 = 0.9 s, the same as the primary.
   */
  private double getXValueForSwing (SWIGTYPE_p_GSSwing_t_ swingHandle, int time) {
    double result = (time - GolfSwingKit.GSTimeSwingStart (swingHandle));

    // If our swing handle matches our compare swing handle, then push this
    // value out to match the impact point as defined by the primary swing
    if ((mCompareSwing != null) && (mPrimarySwing != null) && (JNICommon.getCPtr (swingHandle) == mCompareSwing.getSwingHandle ())) {
      int primaryImpactTime = GolfSwingKit.GSTimeImpact (getGSSwing (mPrimarySwing));
      int compareImpactTime = GolfSwingKit.GSTimeImpact (swingHandle);

      result = result + (primaryImpactTime - compareImpactTime);
    }

    // Microseconds to seconds
    return result / 1E06;
  }

  /**
   * y is the magnitude of the 3-component lab-frame clubhead velocity at the given time.
   */
  private double getYValueForSwing (SWIGTYPE_p_GSSwing_t_ swingHandle, int time) {
    double[] vector = new double[3];
    GolfSwingKit.GSGetClubHeadVelocityLab (swingHandle, vector, time);

    return PPCommon.GSVectorMagnitudeD (vector, 3);
  }

  /**
   * A null swing empties both series. Otherwise the cursor starts at swing start and the curve
   * gets 100 samples, evenly spaced from start to impact, both ends included.
   */
  private void updateSeriesForNewSwing (XYSeries primaryValueSeries, XYSeries primaryCursorSeries, ISP3DSwingProtocol newSwingProto) {
    if (newSwingProto == null) {
      primaryValueSeries.clear ();
      primaryCursorSeries.clear ();
      return;
    }

    SWIGTYPE_p_GSSwing_t_ newSwingHandle = getGSSwing (newSwingProto);

    int impactTime = GolfSwingKit.GSTimeImpact (newSwingHandle);
    int swingStart = GolfSwingKit.GSTimeSwingStart (newSwingHandle);
    int swingLength = impactTime - swingStart;
    final int NUM_CURVE_POINTS = 100;

    primaryCursorSeries.clear ();
    primaryCursorSeries.add (getXValueForSwing (newSwingHandle, swingStart), getYValueForSwing (newSwingHandle, swingStart));

    primaryValueSeries.clear ();
    for (int i = 0; i < NUM_CURVE_POINTS; ++i) {
      // With a swing length of 990000, i = 1 gives t = round(990000 / 99) = 10000, and i = 99
      // lands exactly on the impact time.
      int t = Math.round (((float)swingLength * i) / (float)(NUM_CURVE_POINTS - 1));
      t += swingStart;

      primaryValueSeries.add (getXValueForSwing (newSwingHandle, t), getYValueForSwing (newSwingHandle, t));
    }
  }

  /**
   * The left edge is the smaller start of the two curves; the cursor line and the label start from
   * it.
   */
  private double getMinX () {
    double primaryValue = mPrimarySeries.getMinX ();
    double compareValue = mCompareSeries.getMinX ();

    return Math.min (primaryValue, compareValue);
  }

  private double getMaxX () {
    double primaryValue = mPrimarySeries.getMaxX ();
    double compareValue = mCompareSeries.getMaxX ();

    return Math.max (primaryValue, compareValue);
  }

  private double getMaxY () {
    double primaryValue = mPrimarySeries.getMaxY ();
    double compareValue = mCompareSeries.getMaxY ();

    return Math.max (primaryValue, compareValue);
  }

  /**
   * Scales dips into x data units, as if the x axis ran from 0 to getMaxX across the measured view
   * width. Example: width 300 dips and max x 1.2 s make 5 dips equal 0.02 s.
   */
  private double getXFromDips (double dips) {
    DisplayMetrics dm = getResources ().getDisplayMetrics ();
    double viewWidthDips = mGraphView.getMeasuredWidth () / dm.density;
    return (dips * getMaxX ()) / viewWidthDips;
  }

  /**
   * The same scaling for y, taking 0 to getMaxY over the measured view height.
   */
  private double getYFromDips (double dips) {
    DisplayMetrics dm = getResources ().getDisplayMetrics ();
    double viewHeightDips = mGraphView.getMeasuredHeight () / dm.density;

    return (dips * getMaxY ()) / viewHeightDips;
  }

  @Override
  protected void onDrawScene () {
    // The update runs later on the handler's thread, so the scene controller may have been cleared
    // by then; it is checked first.
    mUiThreadRunner.post (new Runnable () {
      @Override
      public void run () {
        if (mSceneController == null) {
          Log.w (LOG_TAG, "WARNING: ParameterInfoFragment_ClubheadSpeed executed runnable on UI thread with null mSceneController");
          return;
        }

        double primaryY = 0.0;
        double compareY = 0.0;

        if (mPrimarySwing != null) {
          SWIGTYPE_p_GSSwing_t_ primarySwing = getGSSwing (mPrimarySwing);
          int selectedTime = mSceneController.getPrimaryTime ();
          int swingStart = GolfSwingKit.GSTimeSwingStart (primarySwing);
          int swingEnd = GolfSwingKit.GSTimeImpact (primarySwing);

          // The selected time is clamped to swing start through impact, the only span the curve
          // covers, so a time after impact leaves the cursor at the curve's end.
          selectedTime = Math.max (swingStart, selectedTime);
          selectedTime = Math.min (swingEnd, selectedTime);

          double nearX = getXValueForSwing (primarySwing, selectedTime);
          primaryY = getYValueForSwing (primarySwing, selectedTime);

          mPrimaryCursorSeries.clear ();
          mPrimaryCursorSeries.add (nearX, primaryY);

          // The dashed line runs horizontally from the left edge to the primary cursor, at the
          // primary speed.
          mCursorLineSeries.clear ();
          mCursorLineSeries.add (getMinX (), primaryY);
          mCursorLineSeries.add (nearX, primaryY);
        } else {
          // With no primary swing only the line is cleared here; updateSeriesForNewSwing has
          // already emptied the primary cursor when the swing was set to null.
          mCursorLineSeries.clear ();
        }

        if (mCompareSwing != null) {
          SWIGTYPE_p_GSSwing_t_ compareSwing = getGSSwing (mCompareSwing);
          int selectedTime = mSceneController.getCompareTime ();
          int swingStart = GolfSwingKit.GSTimeSwingStart (compareSwing);
          int swingEnd = GolfSwingKit.GSTimeImpact (compareSwing);

          selectedTime = Math.max (swingStart, selectedTime);
          selectedTime = Math.min (swingEnd, selectedTime);

          double nearX = getXValueForSwing (compareSwing, selectedTime);
          compareY = getYValueForSwing (compareSwing, selectedTime);

          mCompareCursorSeries.clear ();
          mCompareCursorSeries.add (nearX, compareY);
        }

        if (mPrimarySwing != null) {
          // The annotation text size is turned from pixels into dips and then into y data units,
          // so the label can be kept from running off the top.
          double annotationHeight = getYFromDips (getResources ().getDimensionPixelSize (R.dimen.parameterinfo_clubheadspeed_annotationheight ) / getResources ().getDisplayMetrics ().density);
          String annotationText;

          // A lone swing shows its speed; with a compare swing the label shows primary minus
          // compare, with a "+" on positive values, so 40.0 against 37.5 shows as +2.5.
          if (mCompareSwing == null) {
            mFormatter.setPositivePrefix (null);
            annotationText = mFormatter.formatWithoutContext ((float)primaryY);
          } else {
            mFormatter.setPositivePrefix ("+");
            annotationText = mFormatter.formatWithoutContext ((float)(primaryY - compareY));
          }

          // The label sits 5 dips right of the left edge and 6 dips above the cursor line. It is
          // then held at least 5 dips above the bottom and at least its own height plus 5 dips
          // below the top; the top limit is applied last, so it wins if the two conflict.
          double labelX = getMinX () + getXFromDips (5.0);
          double labelY = primaryY + getYFromDips (6.0);
          labelY = Math.max (labelY, getYFromDips (5.0));
          labelY = Math.min (getMaxY () - annotationHeight - getYFromDips (5.0), labelY);

          mCursorLineSeries.addAnnotation (annotationText, labelX, labelY);
        }

        mGraphView.repaint ();
      }
    });
  }
}
