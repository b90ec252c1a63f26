/*
 * Runs a first-launch guide and consent step. Three inflated pages are shown in a ViewPager. The
 * close button on the third page opens a dialog that cannot be dismissed by back or outside taps.
 * The dialog's text has two tappable spans that open web pages in WebViewActivity. The agree
 * button stores "false" under GUIDE_KEY in the shared preferences HomeActivity reads, then opens
 * MainActivity. The other button only closes the dialog and the guide.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GuideActivity extends Activity {

	private ViewPager vp;

	private ImageView imageView;

	private ImageView[] imageViews;

	private ArrayList<View> pageviews;

	private AlertDialog mDialog;

	/**
	 * Built as a field initializer, so it exists before onCreate and before any page is
	 * instantiated. Each tap builds and shows a new dialog.
	 */
	private View.OnClickListener close_btn_listenner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog();
		}
	};

	/**
	 * Same file name and key strings as in HomeActivity. They must stay equal, or the consent
	 * written here is never seen there.
	 */
	private static final String PREF_NAME = "my_pref";
	private static final String GUIDE_KEY = "guide_activity";

	private ViewGroup viewPictures;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = this.getLayoutInflater();
		// Pages are inflated once and kept for the activity's life. The adapter adds and removes
		// these same view objects instead of inflating new ones.
		this.pageviews = new ArrayList<>();
		pageviews.add(inflater.inflate(R.layout.viewpager_page1, null));
		pageviews.add(inflater.inflate(R.layout.viewpager_page2, null));
		pageviews.add(inflater.inflate(R.layout.viewpager_page3, null));
		this.imageViews = new ImageView[pageviews.size()];

		this.viewPictures = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
		this.vp = (ViewPager) viewPictures.findViewById(R.id.guidePages);

		setContentView(viewPictures);
		vp.setAdapter(new GuideListPagerAdapter());
		vp.setOnPageChangeListener(new PageListener());
	}

	class GuideListPagerAdapter extends PagerAdapter {

		/**
		 * Detaches the page from the pager but keeps it in pageviews, so instantiateItem can add
		 * the same view back when the user swipes near it again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) GuideActivity.this.pageviews
					.get(arg1));
		}

		@Override
		public int getCount() {
			return GuideActivity.this.pageviews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);

		}

		/**
		 * Returns the page view itself as the item key, which is why isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView((View) GuideActivity.this.pageviews
					.get(arg1));

			// the last page carries the button that closes the guide
			if (arg1 == 2) {
				// The lookup runs on the pager, which holds the third page because it was added
				// just above. The listener is set again whenever that page is re-added, which only
				// replaces it.
				Button btn_close = (Button) arg0
						.findViewById(R.id.btn_close_guide);
				btn_close.setOnClickListener(close_btn_listenner);
			}

			return GuideActivity.this.pageviews.get(arg1);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Returning null means the pager keeps no adapter state across recreation, and
		 * restoreState ignores what it is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}

	}

	/**
	 * Builds a new dialog on every call and stores it in mDialog, which both button listeners
	 * cancel.
	 */
	private void showDialog() {

		mDialog = new AlertDialog.Builder(this).create();
		// The window's content is replaced only after show(), once the dialog has built its
		// default layout. Doing it earlier would let that layout take over.
		mDialog.show();
		// With cancelable off, the back key and outside taps leave the dialog open, so one of the
		// two buttons must be pressed.
		mDialog.setCancelable(false);
		Window window = mDialog.getWindow();
		// With no window there is nothing to lay out, so the bare dialog stays shown and the
		// method stops.
		if (window == null) {
			return;
		}
		window.setContentView(R.layout.dialog_privacy);
		window.setGravity(Gravity.CENTER);
		// Colour 0 is fully transparent, so only the custom layout's own background is drawn.
		window.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// This assignment replaces every existing window flag with dim-behind alone. A dimAmount
		// of 0.5 darkens the screen behind by half.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		window.setAttributes(params);
		TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
		// Going by the ids, the view with id tv_cancel gets cancleClickListener, which only
		// closes. The view with id tv_agree gets retryClickListener, which records consent.
		TextView tv_retry = (TextView) window.findViewById(R.id.tv_cancel);
		TextView tv_cancle = (TextView) window.findViewById(R.id.tv_agree);
		tv_retry.setOnClickListener(cancleClickListener);
		tv_cancle.setOnClickListener(retryClickListener);

		String textHelp = "请仔细阅读《隐私政策》和《用户协议》内的所有条款，您点击\"同意并继续\"的行为即表示您已阅读完毕并同意以上协议的全部内容。请点击\"同意并继续\"，开始使用不土不木规范!";
		tv_1.setText(textHelp);

		// The span offsets below are character indexes into textHelp with an exclusive end, so
		// they must be recomputed whenever the text changes.
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		spanBuilder.append(textHelp);
		ClickableSpan privacy = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				openWebPage(0);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// super applies the default link style first, then the colour is set to blue and
				// the underline removed.
				ds.setColor(getResources().getColor(R.color.blue));
				ds.setUnderlineText(false);
			}

		};
		// covers the privacy policy title in the text above
		spanBuilder.setSpan(privacy, 5, 11, 0);

		ClickableSpan user = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				openWebPage(1);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue));
				ds.setUnderlineText(false);
			}

		};
		// covers the user agreement title in the text above
		spanBuilder.setSpan(user, 12, 18, 0);

		// Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
		tv_1.setMovementMethod(LinkMovementMethod.getInstance());
		tv_1.setText(spanBuilder, TextView.BufferType.SPANNABLE);
	}

	private View.OnClickListener retryClickListener = v -> {
		mDialog.cancel();

		SharedPreferences preferences = getSharedPreferences(PREF_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as the string "false", which HomeActivity compares case-insensitively. commit()
		// writes synchronously, so the value is saved before MainActivity starts.
		editor.putString(GUIDE_KEY, "false");
		editor.commit();

		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, MainActivity.class);
		startActivity(intent);

		// Finishing removes the guide from the back stack, so back from MainActivity does not
		// return here.
		finish();

	};

	/**
	 * Type 0 picks the privacy page and type 1 the user page. Any other value keeps the default
	 * site URL and title.
	 */
	private void openWebPage(int type) {
		String url = "https://www.norms.example";
		String title_name = "不土不木规范";
		if (type == 0) {
			url = "http://www.norms.example/claim/privacy.html";
			title_name = "隐私政策";

		}
		if (type == 1) {
			url = "http://www.norms.example/claim/user.html";
			title_name = "用户协议";

		}
		// Title and URL travel as string extras under the keys "title_activity" and "url".
		Intent intent_url = new Intent(this, WebViewActivity.class);
		intent_url.putExtra("title_activity", title_name);
		intent_url.putExtra("url", url);
		startActivity(intent_url);
	}

	/**
	 * No preference is written, so on the next launch HomeActivity still finds no "false" and
	 * opens the guide again.
	 */
	private View.OnClickListener cancleClickListener = v -> {
		mDialog.cancel();
		finish();

	};

}
