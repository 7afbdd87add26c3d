/*
 * Shows the information page for one swing parameter, identified by mParameterKey, above a value
 * panel for the current swings. A WebView loads the parameter's HTML page and then calls back
 * through a JavaScript bridge with the page height, which resizes the WebView inside the scroll
 * content frame. As the user scrolls, the value panel is moved between the scroll content frame
 * and the root frame, so it stops scrolling once the scroll passes defaultY. setPrimarySwing and
 * setCompareSwing both re-render the panel through updateView. That method shows an invalid-swing
 * prompt instead of the values when a present swing has no value for the parameter.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.Arrays;

public class ParameterInfoFragment_Default
        extends ParameterSceneFragment
        implements ViewTreeObserver.OnScrollChangedListener
{
    /**
     * The anonymous subclass's enclosing class is this class, so the name resolves to
     * "ParameterInfoFragment_Default" without being typed as a literal.
     */
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = ParameterInfoFragment_Default.CLASS_SIMPLE_NAME;

    protected WebView         mWebView;
    private ScrollView        mScrollView;
    private TextView          mSwingNameTextView;
    private TextView          mValueTextView;
    private ImageView         mRightCompareMarkerImageView;
    private ImageView         mLeftCompareMarkerImageView;
    private ParameterInfoFragment.Parent mParent;
    private FrameLayout       mScrollViewContentView;
    private FrameLayout       mRootView;
    /**
     * The value container's translationY, read once on the first pre-draw after the WebView has a
     * non-zero measured height; onScrollChanged uses it as the scroll threshold and as the
     * translation restored when the container returns to the scroll content.
     */
    private float             defaultY;
    private LinearLayout      mParameterValueContainer;

    /**
     * Kept in a field so onDestroyView can unregister it if it has not already removed itself.
     */
    protected ViewTreeObserver.OnPreDrawListener mPreDrawListener;

    private TextView         mInvalidSwingText;
    private View             mInvalidSwingFrame;

    /**
     * Created in onCreate, so it posts to the thread that runs the fragment lifecycle; JavaScript
     * bridge calls arrive on a WebView thread and must be moved here before touching views.
     */
    private Handler mUIThreadHandler;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Used by onResume to set up the action bar and released in onDestroy.
        mParent = ParameterInfoFragment.getParent( this );
        mUIThreadHandler = new Handler();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mParent = null;
        mUIThreadHandler = null;
    }

    /**
     * The layout id and frame ids are supplied as fragment arguments under these keys; the
     * timeline frame id is set to 0.
     */
    ParameterInfoFragment_Default()
    {
        Bundle arguments = new Bundle();
        arguments.putInt( "layoutId",        R.layout.fragment_parameterinfo );
        arguments.putInt( "sceneFrameId",    R.id.parameterinfo_swingviewframe );
        arguments.putInt( "timelineFrameId", 0 );
        setArguments( arguments );
    }

    /**
     * Called from page JavaScript with the body height in CSS pixels. All view work is posted to
     * the UI thread because bridge methods do not run on it.
     */
    @JavascriptInterface
    public void onWebViewContentSizeChanged( final float height )
    {
        mUIThreadHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                // The posted work can run after the views are torn down, so it checks that the
                // fragment and the cached views still exist.
                if ( !isDetached() && mWebView != null && mScrollViewContentView != null )
                {
                    // CSS pixels are scaled by display density, e.g. a height of 600 at density
                    // 2.0 gives 1200 pixels.
                    int h = (int)(height * getResources().getDisplayMetrics().density);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, h );
                    mWebView.setLayoutParams( layoutParams );

                    // The WebView may be shifted down by its translation, so the frame layout uses
                    // height plus translation, e.g. 1200 + 150 = 1350, to keep the bottom of the
                    // page inside the scrollable content.
                    int translation = (int)mWebView.getTranslationY();
                    layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, h+translation );
                    mScrollViewContentView.updateViewLayout( mWebView, layoutParams );
                }
            }
        } );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Setup the superclass views
        //
        View v = super.onCreateView( inflater, container, savedInstanceState );
        mRootView = (FrameLayout)v;

        // Scrolling all the views
        //
        mScrollView = (ScrollView)v.findViewById( R.id.parameterinfo_scrollview );
        // Every scroll of the ScrollView calls onScrollChanged; the listener is removed in
        // onDestroyView.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener( this );

        // Find the content view for the scrollview
        //
        mScrollViewContentView = (FrameLayout)v.findViewById( R.id.parameterinfo_scrollviewcontentview );

        // Configure the webview
        //
        mWebView = (WebView)v.findViewById( R.id.parameterinfo_webview );
        // The name "MyApp" must match the object used in the javascript: URL in onPageFinished,
        // and JavaScript must be enabled for that call to run.
        mWebView.addJavascriptInterface( this, "MyApp" );
        mWebView.getSettings().setJavaScriptEnabled( true );
        mWebView.loadUrl( ParameterInfoFragment.htmlPathForParameterKey( mParameterKey ) );
        mWebView.setWebViewClient( new WebViewClient()
        {
            @Override
            public void onPageFinished( WebView view, String url )
            {
                if ( null != mWebView )
                {
                    // Runs a script in the loaded page that measures the body and passes the
                    // height back to onWebViewContentSizeChanged through the bridge.
                    mWebView.loadUrl( "javascript:MyApp.onWebViewContentSizeChanged(document.body.getBoundingClientRect().height)" );
                }

                super.onPageFinished( view, url );
            }
        } );

        /*  We only grab the default Y any time after we load a page and it's scaled to measured
         *  size so that we get the default Y for the case when scrollview = content view. This
         *  value is used by onScrollChanged to reparent the value view to the container view for
         *  "frozen" display.
         */
        mPreDrawListener = new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Waits until the WebView has been measured with real content, then captures the
                // value once and unregisters itself. Returning true lets every draw proceed.
                if ( null != mWebView && 0 != mWebView.getMeasuredHeight() )
                {
                    // mParameterValueContainer is assigned later in this method, but before any
                    // draw, so the view is looked up by id here.
                    defaultY = getView().findViewById( R.id.parameterinfo_valuecontainer ).getTranslationY();
                    mWebView.getViewTreeObserver().removeOnPreDrawListener( this );
                }
                return( true );
            }
        };
        // Registered on the WebView's tree observer, so onDestroyView removes it from the same
        // observer.
        mWebView.getViewTreeObserver().addOnPreDrawListener( mPreDrawListener );

        // Value views
        //
        mParameterValueContainer    = (LinearLayout)v.findViewById( R.id.parameterinfo_valuecontainer );
        mSwingNameTextView          = (TextView)     v.findViewById( R.id.parameterinfo_swingname );
        mLeftCompareMarkerImageView  = (ImageView)   v.findViewById( R.id.parameterinfo_comparemarkerleft );
        mRightCompareMarkerImageView = (ImageView)   v.findViewById( R.id.parameterinfo_comparemarkerright );
        mValueTextView              = (TextView)     v.findViewById( R.id.parameterinfo_parameterValue  );
        mInvalidSwingFrame          = v.findViewById( R.id.parameterinfo_invalidswingframe );
        mInvalidSwingText           = (TextView)v.findViewById( R.id.parameterinfo_invalidswingtext );
        TextView invalidSwingPrompt = (TextView)v.findViewById( R.id.parameterinfo_invalidswingprompt );

        mInvalidSwingText.setTypeface( Globals.I.Fonts.getITCAvantGardeStdBoldCn() );
        invalidSwingPrompt.setTypeface( Globals.I.Fonts.getITCAvantGardeStdBkCn() );

        // Use a half-transparent scene dimming behind the parameter values
        //
        mParameterSceneController.setBackgroundElementDimmingAlpha( .5f );

        return( v );
    }

    @Override
    public void onDestroyView() {
        // Listeners, the web client and pending posted runnables are removed before the view
        // references are nulled, so no late callback reaches the cleared fields.
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener( this );
        mWebView.getViewTreeObserver().removeOnPreDrawListener( mPreDrawListener );
        mWebView.setWebViewClient( null );
        mUIThreadHandler.removeCallbacksAndMessages( null );
        super.onDestroyView();

        mPreDrawListener             = null;
        mWebView                     = null;
        mScrollView                  = null;
        mSwingNameTextView           = null;
        mValueTextView               = null;
        mRightCompareMarkerImageView = null;
        mLeftCompareMarkerImageView  = null;
        mScrollViewContentView       = null;
        mRootView                    = null;
        mParameterValueContainer     = null;
        mInvalidSwingFrame           = null;
        mInvalidSwingText            = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The WebView's own pause and resume follow the fragment's lifecycle.
        mWebView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mWebView.onResume();
        // Sets up the action bar again each time the fragment returns to the foreground.
        ParameterInfoFragment.setupActionBar( (MainActivity)getActivity(), mParent );
    }

    @Override
    public void onScrollChanged()
    {
        // Example with defaultY = 300: scrolling to 350 while the panel is in the scroll content
        // moves it to the root frame with translation 0. Scrolling back to 250 while it is in the
        // root returns it with translation 300. At exactly 300 neither branch runs.
        float y = mScrollView.getScrollY();
        // The parent checks make each move happen once per crossing instead of on every scroll
        // event.
        boolean valueViewInContentView = mParameterValueContainer.getParent() == mScrollViewContentView;
        boolean valueViewInRootView    = mParameterValueContainer.getParent() == mRootView;

        // Scrolled down
        //
        if ( y > defaultY && valueViewInContentView )
        {
            // Remove value view from scrollview frame and add it to the root view so it won't scroll
            //
            mScrollViewContentView.removeView( mParameterValueContainer );
            mRootView.addView( mParameterValueContainer );
            mParameterValueContainer.setTranslationY( 0 );
        }
        // Scrolled up
        //
        else if ( defaultY > y && valueViewInRootView )
        {
            // Remove value view from root view and add it back into the scroll frame
            //
            mRootView.removeView( mParameterValueContainer );
            mScrollViewContentView.addView( mParameterValueContainer );
            mParameterValueContainer.setTranslationY( defaultY );

            // Also reset the Y position of the reparented value view
            //
            getView().findViewById( R.id.parameterinfo_valuecontainer ).setY( defaultY );
        }
    }

    @Override
    public void setPrimarySwing( ISP3DSwingProtocol primarySwing )
    {
        super.setPrimarySwing( primarySwing );
        // Both swing setters re-render, so the panel follows whichever swing changed.
        updateView();
    }

    @Override
    public void setCompareSwing( ISP3DSwingProtocol compareSwing )
    {
        super.setCompareSwing( compareSwing );
        updateView();
    }

    private void updateView()
    {
        // Swing is invalid if any of the swings required don't have calculated values for the parameter
        //
        boolean invalidSwing = ( mPrimarySwing != null && mPrimarySwing.getSwingParameter( mParameterKey ) == null ) ||
                ( mCompareSwing != null && mCompareSwing.getSwingParameter( mParameterKey ) == null );

        // Make the invalid prompt view visible or hidden based on if the swings have the selected parameter
        //
        mInvalidSwingFrame.setVisibility( invalidSwing ? View.VISIBLE : View.INVISIBLE );
        // INVISIBLE rather than GONE keeps the prompt frame's layout space when it is hidden.
        if ( invalidSwing )
        {
            // Parameters in this list get the short-backswing prompt; any other key gets the
            // generic one. Both prompts are formatted with the parameter's title.
            SwingParameterKey shortBackswingParams[] = {
                SwingParameterKey.FaceAngleTop,
                SwingParameterKey.ShaftDirectionTop,
                SwingParameterKey.FaceAngleHalfBack,
                SwingParameterKey.FaceAngleHalfDown,
                SwingParameterKey.InsidePlaneAngleHalfBack,
                SwingParameterKey.InsidePlaneAngleHalfDown
            };

            int promptRes =
                Arrays.asList( shortBackswingParams ).contains( mParameterKey ) ?
                    R.string.parameterinfo_invalid_shortbackswingformat:
                    R.string.parameterinfo_invalid_genericformat;


            String formattedError = getResources().getString( promptRes, ParameterInfoManager.getTitleForKey( mParameterKey ) );
            mInvalidSwingText.setText( formattedError );
            // Returning here leaves the swing name, markers and value text from the previous
            // update unchanged.
            return;
        }

        // Populate the swing name
        //
        if ( mPrimarySwing != null )
        {
            // With no primary swing, the name text keeps whatever it last showed.
            String swingName = mPrimarySwing.getName();
            mSwingNameTextView.setText( swingName );
        }

        // Make the compare markers appear or hide depending on if the view is in compare mode
        //
        boolean isCompareMode = mPrimarySwing != null && mCompareSwing != null;
        // Compare mode needs both swings. GONE removes the markers from layout entirely.
        if ( isCompareMode )
        {
            this.mLeftCompareMarkerImageView.setVisibility( View.VISIBLE );
            this.mRightCompareMarkerImageView.setVisibility( View.VISIBLE );
        } else {
            this.mLeftCompareMarkerImageView.setVisibility( View.GONE );
            this.mRightCompareMarkerImageView.setVisibility( View.GONE );
        }

        // Load the values for compare view with each value in the respective value fields
        //
        Float primaryValue = null;
        Float compareValue = null;
        if ( mPrimarySwing != null )
        {
            primaryValue = mPrimarySwing.getSwingParameter( mParameterKey );
        }

        if ( mCompareSwing != null )
        {
            compareValue = mCompareSwing.getSwingParameter( mParameterKey );
        }

        // Grab the value text for the context ( single value or compare values ) and set it
        //
        String valueText = ParameterFormatter.getFormatterForParamKey( mParameterKey ).formatCompareWithContext( primaryValue, compareValue );
        // A null result from the formatter is shown as empty text.
        this.mValueTextView.setText( valueText == null ? "" : valueText );
    }
}
