/*
 * Full-screen swipeable previewer for photos, GIFs and videos that a caller hands over through the
 * static imageList and startItem, which must be set before the activity starts. onCreate calls
 * initViews, which builds a ViewPager whose adapter inflates one page per list entry: still images
 * go to a zoomable subsampling view, while GIFs and videos go to a plain ImageView filled by
 * ImageHelper, and videos also get a play button. Tapping a page toggles the chrome (system bars,
 * title area and white or black backgrounds) through hideChrome and showChrome, which walk the
 * pageViews set of live pages. Page selection updates the "n / total" counter and currentItem, and
 * the delete button confirms before deleteCurrent removes the file and the list entry and rebuilds
 * the pages.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import bazinga.historyclean.R;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media.ImageHelper;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.core.media.PhotoItem;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.AdLogger;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.DateFormatter;
import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.util.ScanConstants;

import cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.bigfile.MyActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class ImagePreviewActivity extends MyActivity  {
	/**
	 * Set to true in onCreate once the views are built.
	 */
	public static boolean previewShown = false;

	/**
	 * Shared with the caller by reference, so deleteCurrent's removals shrink the caller's list
	 * object too.
	 */
	public static List<PhotoItem> imageList = null;

	/**
	 * Page shown first, used only when imageList contains it.
	 */
	public static PhotoItem startItem = null;

	public ViewPager viewPager;

	public PagerAdapter adapter;

	public OnPageChangeListener pageListener;

	public TextView titleView;

	/**
	 * True after hideChrome and false after showChrome; tap handlers read it to pick which one to
	 * call, and instantiateItem reads it so new pages get the matching background.
	 */
	public boolean chromeHidden = false;

	public PhotoItem currentItem;

	/**
	 * Reapplied by selectItem on every page change; hideChrome sets it back to false.
	 */
	public boolean infoVisible;

	/**
	 * Holds the "all" child of each page built in instantiateItem, so chrome changes can recolor
	 * every live page.
	 */
	public HashSet<View> pageViews = new HashSet<View>();

	/**
	 * Turns on immersive mode and paints the pager and each page black; it also hides the info
	 * panel.
	 */
	public final void hideChrome() {
		chromeHidden = true;
		infoVisible = false;
		setInfoVisible(false);
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

		// Each flag is ORed in only on the API levels where it exists, so older devices keep their
		// current flags.
		if (Build.VERSION.SDK_INT >= 11) {
			if (Build.VERSION.SDK_INT >= 14) {
				uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
			}
			if (Build.VERSION.SDK_INT >= 16) {
				uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
			}
			if (Build.VERSION.SDK_INT >= 18) {
				uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
		}


		// Static flag shared with ImageHelper, kept in step with the system bars.
		ImageHelper.barsShown = false;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		findViewById(R.id.titlearea).setVisibility(View.GONE);

		viewPager.setBackgroundColor(Color.BLACK);

		for (
				View v
				: pageViews) {

			if (v != null) {
				AdLogger.log("add"+v);
				v.setBackgroundColor(Color.BLACK);
				v.invalidate();
			}
		}

	}

	/**
	 * Updates the counter first, then currentItem. imageList.get throws if position is outside the
	 * list, so callers pass adapter positions.
	 */
	public final void selectItem(int position) {
		updateCounter(position);
		currentItem = imageList.get(position);
		if (currentItem != null) {
			setInfoVisible(infoVisible);


		}
	}

	public final void updateCounter(int position) {

		if (imageList != null) {
			// Counter is one-based, e.g. position 2 in a five-item list shows "3 / 5".
			String counterFormat = "" + (position + 1) + " / "
					+ imageList.size();

			String counter = String.format(counterFormat);

			titleView.setText(counter);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageHelper.barsShown = true;
		initViews();
		ImagePreviewActivity.previewShown = true;
	}

	@Override
	public void applyThemeColors() {
		super.applyThemeColors();

	}

	/**
	 * The index is read before removal so the pager can stay near the same spot afterwards.
	 */
	public void deleteCurrent() {
		if (currentItem != null) {
			int removedIndex = imageList.indexOf(currentItem);
			currentItem.deleteFile(this);
			imageList.remove(currentItem);

			// getItemPosition returns POSITION_NONE, so this rebuilds every page from the
			// shortened list.
			adapter.notifyDataSetChanged();
			// Closing the activity when the last item is deleted avoids selecting index -1.
			if (imageList.size() == 0) {
				finish();
				return;
			}
			// Clamp when the last entry was removed, e.g. deleting index 2 of 3 leaves size 2, so
			// index 1 is shown.
			if (removedIndex > imageList.size() - 1)
				removedIndex = imageList.size() - 1;
			viewPager.setCurrentItem(removedIndex, true);
			selectItem(removedIndex);


		}
	}

	/**
	 * Restores the chrome hidden by hideChrome and resets the zoom on every live page.
	 */
	public final void showChrome() {
		chromeHidden = false;
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		// XOR flips each flag, so it clears them only when they are currently set, as they are
		// after hideChrome.
		if (Build.VERSION.SDK_INT >= 11) {
			if (Build.VERSION.SDK_INT >= 14) {
				uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // toggle nav bar
			}
			if (Build.VERSION.SDK_INT >= 16) {
				uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN; // toggle status bar
			}
			if (Build.VERSION.SDK_INT >= 18) {
				uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
		}

		ImageHelper.barsShown = true;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		findViewById(R.id.titlearea).setVisibility(View.VISIBLE);
		viewPager.setBackgroundColor(Color.WHITE);
		for (View v : pageViews) {
			if (v != null) {
				v.setBackgroundColor(Color.WHITE);
			}
			// A null entry or a page without the zoom view throws here; the exception is printed
			// and the loop continues.
			try {
				SubsamplingScaleImageView view = v
						.findViewById(R.id.iv_show_image);
				view.resetScaleAndCenter();
				view.animateScale(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The counter is filled before the adapter exists so the title is right at first draw.
	 */
	public final void initViews() {

		titleView = findViewById(R.id.title);
		if (startItem != null && imageList != null
				&& imageList.contains(startItem))
			updateCounter(imageList.indexOf(startItem));

		findViewById(R.id.infopanel).setVisibility(View.GONE);

		viewPager = findViewById(R.id.gallery_viewpager);
		adapter =
				new ImagePagerAdapter();

		viewPager.setAdapter(
				adapter
		);

		// setCurrentItem runs before the listener is added, so selectItem is called by hand to set
		// currentItem and the counter for the start page.
		if (startItem != null && imageList != null
				&& imageList.contains(startItem)) {
			int pos = imageList.indexOf(startItem);
			viewPager.setCurrentItem(pos);

			selectItem(pos);
		}

		pageListener = new PageChangeListener();

		viewPager.addOnPageChangeListener(pageListener);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isDestroyed exists only from API 17, so older devices check isFinishing alone
				// before showing the dialog.
				if (!isFinishing()
						&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {

					AlertDialog.Builder build = new AlertDialog.Builder(
							ImagePreviewActivity.this);
					build.setMessage(R.string.confirmdelete);
					build.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									deleteCurrent();
								}
							});
					build.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
								}
							});

					build.show();

				}
			}
		});
		
	}

	public class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Zoom is reset when the user moves to another page, not on every pager pass.
			for (View page : pageViews) {
				((SubsamplingScaleImageView) page.findViewById(R.id.iv_show_image)).resetScaleAndCenter();
			}
			// Sets currentItem and the counter for the newly selected page.
			selectItem(position);
		}
	}

	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			// A null list gives an empty pager instead of a crash.
			if (imageList == null)
				return 0;
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Builds one page: it inflates the item layout, picks the viewer by media type, wires the
		 * tap toggles, then attaches the page and records its "all" child in pageViews.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = android.view.View.inflate(
					ImagePreviewActivity.this,
					R.layout.preview_image_item, null);
			// Pages created while the chrome is hidden start black to match the pages already
			// shown.
			view.setBackgroundColor(chromeHidden ? Color.BLACK
					: android.graphics.Color.TRANSPARENT);
			final PhotoItem item =  imageList.get(position);
			final SubsamplingScaleImageView imageView = view
					.findViewById(R.id.iv_show_image);
			imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
			final ImageView iv_forvideo = view
					.findViewById(R.id.iv_show_image_commoniv_forvideoandgif);
			final ImageView iv_forplayvideo = view
					.findViewById(R.id.playvideo);
			iv_forplayvideo.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
			iv_forplayvideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ScanConstants.playVideo(
							ImagePreviewActivity.this,
							item.source);
				}
			});

			// Videos and GIFs share the plain ImageView; every other item uses the zoomable
			// subsampling view.
			if (item.isVideo()) {
				iv_forvideo.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);

			} else if (item.isGif()) {
				iv_forvideo.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);

			} else {
				iv_forvideo.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);

			}
			// Visibility set above decides which viewer to wire and load.
			if (imageView.getVisibility() == View.VISIBLE) {

				// Rotates the decoded image according to its EXIF orientation tag.
				imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
				imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener(){
					@Override
					public void onReady() {

					}

					@Override
					public void onImageLoaded() {

					}

					@Override
					public void onPreviewLoadError(Exception e) {

					}

					@Override
					public void onImageLoadError(Exception e) {

					}

					@Override
					public void onTileLoadError(Exception e) {

					}

					@Override
					public void onPreviewReleased() {

					}
				});

				// When the chrome is hidden, the zoom is reset before showing it so the image
				// returns to fit-inside scale.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!chromeHidden)
							hideChrome();
						else {
							imageView.resetScaleAndCenter();
							showChrome();

							imageView.resetScaleAndCenter();

						}
					}});
					// Loads from the item's path as a URI; the subsampling view decodes it in
					// tiles.
					imageView.setImage(ImageSource.uri(item.getPath()));
			 }else
			 {
				 iv_forvideo.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 if (!chromeHidden)
							 hideChrome();
						 else {
							 showChrome();
						 }
					 }
				 });
				 ImageHelper.loadImage(ImagePreviewActivity.this, iv_forvideo, item.getPath());
			 }


			container.addView(view);
			// The "all" child is stored instead of the page root; hideChrome and showChrome
			// recolor these.
			pageViews.add(view.findViewById(R.id.all));

			view.findViewById(R.id.all).setBackgroundColor(
					!chromeHidden ? Color.WHITE : Color.BLACK);
			AdLogger.log("add"+view.findViewById(R.id.all));

			return view;
		}

		/**
		 * Detaches the page and calls recycle on its zoom view to release decoded image memory;
		 * pages without that view fail silently in the catch.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			pageViews.remove(object);
			try {
				SubsamplingScaleImageView v = ((View) object)
						.findViewById(R.id.iv_show_image);
				v.recycle();
			} catch (Exception e) {
			}

		}

		// forces every page to be recreated after notifyDataSetChanged
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Shows or hides the info panel; when shown, loadInfo runs first so the path, size, resolution
	 * and date read below are filled in.
	 */
	public void setInfoVisible(boolean infoVisible) {

		if (infoVisible) {
			if (currentItem != null) {
				currentItem.loadInfo(this);
				AdLogger.log("info="+currentItem);
				findViewById(R.id.infopanel).setVisibility(View.VISIBLE);

				TextView path = findViewById(R.id.path);
				TextView reso = findViewById(R.id.resulution);
				TextView filesize = findViewById(R.id.filesize);
				TextView date = findViewById(R.id.date);
				path.setText(currentItem.getPath());
				reso.setText(currentItem.getWidth() + " * "
						+ currentItem.getHeight());
				filesize.setText(DateFormatter.formatFileSize(this,
						currentItem.getSize()));
				// getDateAdded is passed to Date, so it is read as milliseconds since the epoch
				// and shown in the device locale at medium length.
				date.setText(SimpleDateFormat.getDateTimeInstance(
						SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM,
						Locale.getDefault()).format(
						new Date(currentItem.getDateAdded())));
			}
		} else {
			findViewById(R.id.infopanel).setVisibility(View.GONE);
		}
	}


    /**
     * Layout resource the MyActivity base class uses for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public boolean keepStatusBar() {
        return true;
    }
}
