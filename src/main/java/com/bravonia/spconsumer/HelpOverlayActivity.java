/*
 * Shows a fixed sequence of five full-screen overlay images with the action bar hidden. Each
 * advance click shows the next image, and clicking past the last one closes the activity.
 */
package com.bravonia.spconsumer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.skyhawke.skypro.R;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class HelpOverlayActivity extends Activity
{
    Button mAdvanceButton;
    Button mQuitButton;
    ImageView mImageView;

    int mCurrentImageIndex;
    List<Integer> mImageResources;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.getActionBar().hide();
        setContentView(R.layout.activity_help_overlay);

        mAdvanceButton = (Button)this.findViewById(R.id.help_overlay_advance_button);
        mImageView = (ImageView)this.findViewById(R.id.help_overlay_imageview);

        mImageResources = new ArrayList<Integer>();
        mImageResources.add(R.drawable.overlay_01);
        mImageResources.add(R.drawable.overlay_02);
        mImageResources.add(R.drawable.overlay_03);
        mImageResources.add(R.drawable.overlay_04);
        mImageResources.add(R.drawable.overlay_05);

        // Starts on the first image; mCurrentImageIndex tracks which image is on screen.
        mCurrentImageIndex = 0;
        mImageView.setImageResource(mImageResources.get(mCurrentImageIndex));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mAdvanceButton = null;
        mImageView = null;
        mImageResources.clear();
        mImageResources = null;
    }

    /**
     * Public with a single View parameter, the form that an android:onClick layout attribute
     * calls. On the fifth image the index becomes 5, which is not below the list size, so the
     * activity finishes instead of loading another image.
     */
    public void onAdvanceButtonClicked(View view)
    {
        Assert.assertTrue(view == mAdvanceButton);

        mCurrentImageIndex++;

        if (mCurrentImageIndex < mImageResources.size())
        {
            mImageView.setImageResource(mImageResources.get(mCurrentImageIndex));
        }
        else
        {
            this.finish();
        }
    }
}
