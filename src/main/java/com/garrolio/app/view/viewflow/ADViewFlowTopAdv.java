/*
 * Builds a fixed-height banner from a ViewFlipper. setDataAndShow adds one image view per
 * advertisement, in list order, and starts automatic flipping only when asked and when there are
 * at least two. A tap reports the advertisement of the child being shown, so child index and list
 * index must stay aligned.
 */
package com.garrolio.app.view.viewflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.view.util.ADLoopPageData;
import com.garrolio.app.view.util.Advertising;

import java.util.List;

public class ADViewFlowTopAdv {
	private ViewFlipper flipper;
	private List<Advertising> advertisings;
	private selectLoopViewItemInterface selectInterface;

	public interface selectLoopViewItemInterface {
		void selectLoopViewItemOnClick(Advertising object);
	}

	public ADViewFlowTopAdv(Context context, int height) {
		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		// Tapping before both setSelectInterface and setDataAndShow have been called throws
		// NullPointerException.
		flipper.setOnClickListener(v -> selectInterface.selectLoopViewItemOnClick(advertisings.get(flipper.getDisplayedChild())));
	}

	public View getPageView() {
		return flipper;
	}

	public void setDataAndShow(ADLoopPageData data, boolean loop) {
		advertisings = data.loopPageData();
		for (Advertising advertising : advertisings) {
			ImageView imageView = new ImageView(flipper.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			flipper.addView(imageView);
			ImageManager2.from(flipper.getContext()).displayImage(imageView, advertising.getImgUrl(), 0);
		}
		// A single advertisement has nothing to flip to, so its image stays still.
		if (loop && advertisings.size() > 1) {
			flipper.startFlipping();
		}
	}

	public void show() {
		flipper.setVisibility(View.VISIBLE);
	}

	public void hide() {
		flipper.setVisibility(View.GONE);
	}

	public void setSelectInterface(selectLoopViewItemInterface selectInterface) {
		this.selectInterface = selectInterface;
	}
}
