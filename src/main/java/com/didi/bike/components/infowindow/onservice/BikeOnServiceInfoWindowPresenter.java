/*
 * Builds a three-line ride summary window for an HTW bike during a ride, from events on
 * "htw_show_ride_info_window". Each event stores its tag and ride values, then rebuilds the
 * window. The lines show distance, ride time and price, and tapping the window opens the fee
 * detail web page. On removal the presenter unsubscribes and removes the window under the last tag
 * it showed.
 */
package com.didi.bike.components.infowindow.onservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.htw.biz.event.BikeOnServiceInfoWindowEvent;
import com.didi.bike.htw.util.HTWH5UrlUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.FormatUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;
import com.didi.onecar.component.infowindow.model.ThreeLineInfoWindowModel;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.webview.WebViewModel;
import com.didi.sdk.webview.tool.WebURLWriter;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class BikeOnServiceInfoWindowPresenter extends AbsInfoWindowPresenter {

	/**
	 * The tag of the last shown window, read by onRemove; time, price and metre keep the last
	 * event's values.
	 */
	private String tag;
	private long time;
	private double price;
	private double metre;

	public BikeOnServiceInfoWindowPresenter(Context context) {
		super(context);
	}

	private BaseEventPublisher.OnEventListener<BikeOnServiceInfoWindowEvent> eventListener = new BaseEventPublisher.OnEventListener<BikeOnServiceInfoWindowEvent>() {
		@Override
		public void onEvent(String key, BikeOnServiceInfoWindowEvent value) {
			handleRideInfoEvent(key, value);
		}

		public void handleRideInfoEvent(String key, BikeOnServiceInfoWindowEvent event) {
			// Each event replaces the stored values and redraws the whole window.
			showRideInfo(event.tag, event.time, event.price, event.metre);
		}
	};

	@Override
	protected void onAdd(Bundle savedInstanceState) {
		super.onAdd(savedInstanceState);
		subscribe("htw_show_ride_info_window", eventListener);
	}

	@Override
	protected void onRemove() {
		super.onRemove();
		unsubscribe("htw_show_ride_info_window", eventListener);
		// If no event arrived, tag is still null and there is no window to remove.
		if (!TextUtils.isEmpty(tag)) {
			mView.removeInfoWindow(tag);
		}
	}

	private void showRideInfo(String tag, long time, double price, double metre) {
		this.tag = tag;
		this.time = time;
		this.price = price;
		this.metre = metre;
		buildRideInfoWindow(tag, time, price, metre);
	}

	private void buildRideInfoWindow(final String tag, long time, double price, double metre) {
		final ThreeLineInfoWindowModel windowModel = new ThreeLineInfoWindowModel();
		TextBuilder textBuilder = new TextBuilder(mContext);

		// When the formatted distance is empty, the first line is never set and only time and
		// price appear.
		if (!TextUtils.isEmpty(FormatUtil.getMileOnService(mContext, metre))) {
			textBuilder.append(BikeResourceUtil.getString(mContext, R.string.bike_on_service_has_ride_distance), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
			textBuilder.append(FormatUtil.getMileOnService(mContext, metre), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
			windowModel.setFirstLine(textBuilder.build());
			// The builder is cleared after each line so its spans do not carry into the next line.
			textBuilder.clear();
		}
		textBuilder.append(BikeResourceUtil.getString(mContext, R.string.ofo_on_service_ride_time), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
		textBuilder.append(FormatUtil.getMinute(mContext, (int) time), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
		windowModel.setSecondLine(textBuilder.build());
		textBuilder.clear();

		// Price is divided by 100. Example: 150 becomes "1.50" because two fraction digits are the
		// minimum. At most three fraction digits are kept, rounded up, so 100.05 becomes "1.001".
		// Separators follow the default locale.
		final NumberFormat priceFormat = NumberFormat.getNumberInstance();
		priceFormat.setMinimumFractionDigits(2);
		priceFormat.setRoundingMode(RoundingMode.CEILING);
		textBuilder.append(priceFormat.format(price / 100), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
		textBuilder.append(BikeResourceUtil.getString(mContext, R.string.ofo_on_service_price_unit), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_orange);
		windowModel.setThirdLine(textBuilder.build());

		windowModel.setMarkerTag(tag);
		windowModel.setClickable(true);
		mView.setOnInfoWindowClickListener(tag, new Map.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				WebViewModel webViewModel = new WebViewModel();
				// The fee detail URL gets the query pairs from combineBaseWebInfoAsPairList
				// appended.
				webViewModel.url = WebURLWriter.appendUriQuery(Uri.parse(HTWH5UrlUtil.getFeeDetail()), WebURLWriter.combineBaseWebInfoAsPairList(mContext)).toString();

				Intent i = new Intent(mContext, FusionWebActivity.class);
				i.putExtra("web_view_model", webViewModel);
				startActivity(i);
			}

			@Override
			public void onInfoWindowClickLocation(int windowX, int windowY, int clickX, int clickY) {

			}
		});
		// The window is shown after the click listener is registered under the same tag.
		mView.showThreeLineInfoWindow(windowModel);
	}
}
