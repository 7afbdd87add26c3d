/*
 * Supplies the rows of the device drawer list, choosing between two fixed menus depending on
 * whether a current device session exists. Each row type carries its own id, enabled state, view
 * type and view-building code, and the adapter methods simply delegate to the row at a given
 * index. getCount is where the menu is chosen and stored, so the other adapter methods depend on
 * it having run first.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skyhawke.skypro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DevicesMenuAdapter extends ResourceAdapter {
	/**
	 * Base for all drawer rows. Rows that cannot be tapped use id -1, and getView builds or
	 * rebinds a view through the adapter's loadView.
	 */
	private abstract static class Item {
		private int mId;

		Item (int pId) {
			mId = pId;
		}

		public int getId () {
			return mId;
		}

		public abstract int getViewType ();

		public boolean isEnabled () {
			return true;
		}

		public abstract View getView (ResourceAdapter pThis, View pConvertView, ViewGroup pParent);
	}

	/**
	 * The row that lets the user switch devices. Its subtitle count is re-read from
	 * SatelliteManager every time the row is bound.
	 */
	private static class SelectDeviceRow extends Item {
		SelectDeviceRow (int pId) {
			super(pId);
		}

		@Override
		public int getViewType () {
			return ItemType.SELECTDEVICE_ROW.ordinal();
		}

		@Override
		public View getView (ResourceAdapter pThis, View pConvertView, ViewGroup pParent) {
			View view = pThis.loadView(pConvertView, R.layout.drawerlist_selectdevice, pParent);
			TextView title =    (TextView)view.findViewById(R.id.drawerlist_selectdevice_title);
			TextView subtitle = (TextView)view.findViewById(R.id.drawerlist_selectdevice_subtitle);

			title.setText("Select Another SkyPro");
			title.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());

			// For example, with three connected sessions the subtitle reads "3 ... nearby".
			// getCount shows this row only when more than one session is connected.
			subtitle.setText(String.format("%d SkyPros nearby", Globals.I.SatelliteManager.getConnectedSessions().size()));
			subtitle.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());

			return view;
		}
	}

	/**
	 * A non-tappable image row, used both for the illustrations and for the dividers in the
	 * pairing steps.
	 */
	private static class ImageRow extends Item {
		private int mDrawableId;

		ImageRow (int pDrawableId) {
			super(-1);
			mDrawableId = pDrawableId;
		}

		@Override
		public int getViewType () {
			return ItemType.IMAGE_ROW.ordinal();
		}

		@Override
		public boolean isEnabled () {
			return false;
		}

		@Override
		public View getView (ResourceAdapter pThis, View pConvertView, ViewGroup pParent) {
			ImageView imageView = (ImageView)pThis.loadView(pConvertView, R.layout.drawerlist_imagerow, pParent);
			imageView.setImageResource(mDrawableId);
			return imageView;
		}
	}

	/**
	 * A non-tappable row of instruction text, which uses the same layout as SimpleRow.
	 */
	private static class TextRow extends Item {
		String mText;

		TextRow (String pText) {
			super(-1);
			mText = pText;
		}

		@Override
		public int getViewType () {
			return ItemType.TEXT_ROW.ordinal();
		}

		@Override
		public boolean isEnabled () {
			return false;
		}

		@Override
		public View getView (ResourceAdapter pThis, View pConvertView, ViewGroup pParent) {
			TextView view = (TextView)pThis.loadView(pConvertView, R.layout.drawerlist_row, pParent);
			view.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
			// The size and line spacing are set on every bind, because this row shares its layout
			// with SimpleRow, which sets neither.
			view.setTextSize(14.0f);
			view.setLineSpacing(4.0f, 1.0f);
			view.setText(mText);
			return view;
		}
	}

	/**
	 * A tappable text row whose id is one of the ITEM_ constants.
	 */
	private static class SimpleRow extends Item {
		private String mText;

		SimpleRow (int pId, String pText) {
			super (pId);
			mText = pText;
		}

		@Override
		public int getViewType () {
			return ItemType.SIMPLE_ROW.ordinal();
		}

		@Override
		public View getView (ResourceAdapter pThis, View pConvertView, ViewGroup pParent) {
			TextView view = (TextView)pThis.loadView(pConvertView, R.layout.drawerlist_row, pParent);
			view.setText(mText);
			view.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
			return view;
		}
	}

	/**
	 * A non-tappable section heading.
	 */
	private static class HeaderRow extends Item {
		private String mText;

		HeaderRow (String pText) {
			super(-1);
			mText = pText;
		}

		@Override
		public boolean isEnabled () {
			return false;
		}

		@Override
		public int getViewType () {
			return ItemType.HEADER_ROW.ordinal();
		}

		@Override
		public View getView (ResourceAdapter pThis, View pConvertView, ViewGroup pParent) {
			TextView view = (TextView)pThis.loadView(pConvertView, R.layout.drawerlist_header, pParent);
			view.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
			view.setText(mText);
			return view;
		}
	}

	/**
	 * Row ids returned by getItemId. Rows without an action use -1 instead.
	 */
	public static final int ITEM_CONNECT =     	0;
	public static final int ITEM_CALIBRATE =   	1;
	public static final int ITEM_RENAME =      	2;
	public static final int ITEM_REGISTER =    	3;
	public static final int ITEM_RESET   =     	4;
	public static final int ITEM_SCANPAIRED =  	5;
	public static final int ITEM_SETTINGS =    	6;

	SimpleRow mRegisterRow = new SimpleRow(ITEM_REGISTER, "Register Device");
	/**
	 * This is held as a field so getCount can remove this exact instance from its copy of the
	 * menu; removal matches by reference because Item does not override equals.
	 */
	SelectDeviceRow mSelectDeviceRow = new SelectDeviceRow(ITEM_CONNECT);

	/**
	 * Arrays.asList gives a fixed-size list, which is why getCount copies it before removing a
	 * row.
	 */
	private List<Item> mItems = Arrays.asList(new Item[]{
			new HeaderRow("Control my SkyPro"),
			new SimpleRow(ITEM_CALIBRATE, "Calibrate Club"),
			new SimpleRow(ITEM_RENAME, "Rename SkyPro"),
			mRegisterRow,
			new SimpleRow(ITEM_RESET, "Reset SkyPro"),
			new HeaderRow("My SkyPro Connections"),
			new SimpleRow(ITEM_SCANPAIRED, "Connect Paired SkyPros"),
			new SimpleRow(ITEM_SETTINGS, "Open Bluetooth Settings"),
			mSelectDeviceRow
	});

	/**
	 * The menu shown when no device session is current: connection actions followed by numbered
	 * pairing instructions.
	 */
	private List<Item> mDisconnectedItems = Arrays.asList(new Item[]{
			new HeaderRow("My SkyPro Connections"),
			new SimpleRow(ITEM_SCANPAIRED, "Connect Paired SkyPros"),
			new SimpleRow(ITEM_SETTINGS, "Open Bluetooth Settings"),
			new HeaderRow("New Device?"),
			new TextRow("1.  To capture swings you will need to connect a SkyPro device"),
			new ImageRow(R.drawable.pairing_divider),
			new TextRow("2.  Make sure your SkyPro is nearby and fully charged."),
			new ImageRow(R.drawable.pairing_2),
			new ImageRow(R.drawable.pairing_divider),
			new TextRow("3.  Tap \"Open Bluetooth Settings\" above"),
			new ImageRow(R.drawable.pairing_divider),
			new TextRow("4.  Tap \"Scan for Devices\""),
			new ImageRow(R.drawable.pairing_4),
			new ImageRow(R.drawable.pairing_divider),
			new TextRow("5.  When a SkyPro device appears under the \"Available Devices\" tap it to connect"),
			new ImageRow(R.drawable.pairing_5),
			new ImageRow(R.drawable.pairing_divider),
			new TextRow("6.  Pairing is complete! This only needs to be done once. Your SkyPro will automatically connect next time."),
			new ImageRow(R.drawable.pairing_divider),
			new TextRow("7.  Leave Settings and return to the SkyPro application.")
	});

	/**
	 * Set by getCount and read by every other adapter method; it is null until getCount first
	 * runs.
	 */
	private List<Item> mCurrentlyPresentedMenu;

	/**
	 * Each ordinal is used as a list view type, so the order of these constants fixes the view
	 * type numbers.
	 */
	enum ItemType {
		HEADER_ROW,
		SIMPLE_ROW,
		SELECTDEVICE_ROW,
		DIVIDER_ROW,
		IMAGE_ROW,
		TEXT_ROW
	}

	public DevicesMenuAdapter (Context pContext) {
		super(pContext);
	}

	@Override
	public int getCount () {
		// The menu is chosen on every count, so after notifyDataSetChanged the list switches menus
		// as soon as a session starts or ends.
		if (Globals.I.SatelliteManager.getCurrentSession() == null) {
			mCurrentlyPresentedMenu = mDisconnectedItems;
		} else {
			// A fresh copy is taken each time so that removing a row never changes mItems itself.
			mCurrentlyPresentedMenu = new ArrayList<Item>(mItems);
			// With zero or one connected sessions there is nothing to switch to, so the
			// select-device row is dropped.
			if (Globals.I.SatelliteManager.getConnectedSessions().size() <= 1) {
				mCurrentlyPresentedMenu.remove(mSelectDeviceRow);
			}
		}

		return mCurrentlyPresentedMenu.size();
	}

	@Override
	public Object getItem (int pIndex) {
		// The index refers to the menu chosen by the latest getCount.
		return mCurrentlyPresentedMenu.get(pIndex);
	}

	@Override
	public long getItemId (int pIndex) {
		// Disabled rows report -1 here.
		return ((Item)getItem(pIndex)).getId();
	}

	@Override
	public int getItemViewType (int pIndex) {
		return ((Item)getItem(pIndex)).getViewType();
	}

	@Override
	public int getViewTypeCount () {
		// Returns 6, one per ItemType value, so every ordinal returned by getItemViewType lies in
		// the range 0 to 5 that the list expects.
		return ItemType.values().length;
	}

	@Override
	public boolean isEnabled (int pIndex) {
		// Header, text and image rows return false, so the list treats them as not clickable.
		return ((Item)getItem(pIndex)).isEnabled();
	}

	@Override
	public View getView (int pIndex, View pConvertView, ViewGroup pParent) {
		// Because view types are per row class, the convertView passed on comes from a row of the
		// same class, which the casts in each getView rely on.
		return ((Item)getItem(pIndex)).getView(this, pConvertView, pParent);
	}
}
